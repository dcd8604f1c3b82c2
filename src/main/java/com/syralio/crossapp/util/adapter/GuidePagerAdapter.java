/*
 * Backs a ViewPager with a fixed list of views, one page per entry, so getCount follows the list
 * size. instantiateItem adds the view at that position to the container and returns that same view
 * as the page key. That is why isViewFromObject is a plain identity check and destroyItem can cast
 * the key back to a View to remove it. Every list entry must be a View, or the cast fails.
 */
package com.syralio.crossapp.util.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over the given views, one view a page.
 */
public class GuidePagerAdapter extends PagerAdapter {

    private final List views;
    private final Activity activity;

    public GuidePagerAdapter(List views, Activity activity) {
        this.views = views;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
