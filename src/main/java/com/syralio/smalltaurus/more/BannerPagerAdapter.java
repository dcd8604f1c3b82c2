package com.syralio.smalltaurus.more;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Serves fragment.bannerViews. Each page's key is its own View, which is why isViewFromObject
 * compares identities.
 */
class BannerPagerAdapter extends PagerAdapter {

    final MoreFragment fragment;

    BannerPagerAdapter(MoreFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) fragment.bannerViews.get(position));
        // Adds the view at position to the pager and returns that same View as the key. The
        // removal for the same position is in destroyItem.
        return fragment.bannerViews.get(position);
    }

    @Override
    public int getCount() {
        // Follows bannerViews.size(), which showBanners rebuilds before creating each new adapter.
        return fragment.bannerViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader classloader) {

    }

    @Override
    public Parcelable saveState() {
        // Returns null and the restore method is empty, so no page state is kept between
        // instances.
        return null;
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) fragment.bannerViews.get(position));
    }
}
