/*
 * Tap handler for the banner pager. It opens EventWebActivity for the page now shown, passing that
 * banner's "url" as "weburl" and its "lotteryName" as "title".
 */
package com.syralio.smalltaurus.more;

import android.content.Intent;

import com.syralio.smalltaurus.activity.EventWebActivity;
import com.syralio.smalltaurus.util.OnSingleTouchListener;

import java.util.Map;

class BannerPageListener implements OnSingleTouchListener {

    final MoreFragment fragment;

    BannerPageListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleTouch() {
        Intent intent = new Intent(fragment.activity, EventWebActivity.class);
        // getCurrentItem() is used as an index into banners, which works because showBanners
        // builds one page per banner in list order.
        intent.putExtra("weburl", ((Map) fragment.banners.get(fragment.bannerPager.getCurrentItem())).get("url").toString());
        intent.putExtra("title", ((Map) fragment.banners.get(fragment.bannerPager.getCurrentItem())).get("lotteryName").toString());
        fragment.startActivity(intent);
    }
}
