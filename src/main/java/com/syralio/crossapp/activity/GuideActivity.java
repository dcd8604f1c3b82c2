/*
 * Shows a four-page swipeable guide with a row of indicator dots. The pages and adapter are built
 * before the dots because the dot array is sized from the page list. Page selections from the
 * pager go to selectDot, which keeps exactly one dot disabled to mark the current page.
 */
package com.syralio.crossapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syralio.crossapp.util.adapter.GuidePagerAdapter;
import com.syralio.smalltaurus.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener{
    private ViewPager viewPager;
    private GuidePagerAdapter adapter;
    /**
     * Raw list of inflated page views, shared with the adapter and used for the dot count.
     */
    private List views;
    private ImageView[] dots;
    private int currentPosition;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.h5_guide_layout);
        initViews();
        initDots();
    }

    /**
     * set viewpager
     */
    private void initViews(){
        LayoutInflater inflater = LayoutInflater.from(this);
        views = new ArrayList();
        views.add(inflater.inflate(R.layout.what_new_one, null));
        views.add(inflater.inflate(R.layout.what_new_two, null));
        views.add(inflater.inflate(R.layout.what_new_three, null));
        views.add(inflater.inflate(R.layout.what_new_four, null));
        adapter = new GuidePagerAdapter(views,this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
    }
    /**
     * indicator
     */
    private void initDots(){
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);

        // Each dot is the container's child at the same index, so the container must hold at least
        // as many ImageView children as there are pages.
        dots = new ImageView[views.size()];
        for (int i = 0; i < views.size(); i++){
            dots[i] = (ImageView) ll.getChildAt(i);
            dots[i].setEnabled(true);
        }

        // A disabled dot marks the current page and every other dot is enabled.
        currentPosition = 0;
        dots[currentPosition].setEnabled(false);
    }

    /**
     * show selected position
     * @param position
     */
    private void selectDot(int position){
        // Out-of-range positions and a repeat of the current page are ignored. Moving from page 0
        // to page 2 disables dot 2, re-enables dot 0 and sets currentPosition to 2.
        if(position < 0 || position > views.size() - 1 || currentPosition == position) {
            return;
        }
        dots[position].setEnabled(false);
        dots[currentPosition].setEnabled(true);

        currentPosition = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        selectDot(position);
    }
}
