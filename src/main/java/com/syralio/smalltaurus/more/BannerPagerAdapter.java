package com.syralio.smalltaurus.more;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Serves fragment.bannerViews. Each page's key is its own View, which is why a(View, Object)
 * compares identities.
 */
class BannerPagerAdapter extends PagerAdapter {

    final MoreFragment fragment;

    BannerPagerAdapter(MoreFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void a(View container) {
    }

    @Override
    public Object a(View container, int position) {
        ((ViewPager) container).addView((View) fragment.bannerViews.get(position));
        // Adds the view at position to the pager and returns that same View as the key. The
        // removal for the same position is in a(View, int, Object).
        return fragment.bannerViews.get(position);
    }

    @Override
    public int a() {
        // Follows bannerViews.size(), which showBanners rebuilds before creating each new adapter.
        return fragment.bannerViews.size();
    }

    @Override
    public int a(Object object) {
        return super.a(object);
    }

    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }

    @Override
    public void a(Parcelable state, ClassLoader classloader) {

    }

    @Override
    public Parcelable b() {
        // Returns null and the restore method is empty, so no page state is kept between
        // instances.
        return null;
    }

    @Override
    public void b(View container) {
    }

    @Override
    public void a(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) fragment.bannerViews.get(position));
    }
}
