/*
 * Switches the home screen's bottom tabs. It compares the clicked view id with
 * HomeActivity.currentTab, updates currentTabName, and asks the activity to swap tab state. The
 * first three tabs keep the recommend fragment as host and load a page into it by name: recommend,
 * productList or myInvest. The more tab uses switchTab instead and makes the tab bar visible. Each
 * real switch then clears the fragment back stack, so a detail page opened under the old tab does
 * not stay on top.
 */
package com.syralio.smalltaurus.activity;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.syralio.smalltaurus.R;

class TabClickListener implements View.OnClickListener {
    final HomeActivity activity;

    TabClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_recommend:
                // Clicking the tab that is already current does nothing. Only the more tab still
                // refreshes its icon and text colour on a repeat click.
                if (R.id.tab_recommend != this.activity.currentTab) {
                    this.activity.currentTabName = "recommend";
                    // These three tabs share one host fragment. The first argument stays
                    // tab_recommend, and only the page name passed to navigateTo changes.
                    this.activity.switchTabWithIndex(R.id.tab_recommend, this.activity.currentTab, R.id.tab_recommend);
                    this.activity.recommendFragment.navigateTo("recommend");
                    // Only this branch calls popBackStack(null, POP_BACK_STACK_INCLUSIVE). The other tabs
                    // call popBackStackImmediate(null, 0).
                    this.activity.fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    return;
                }
                return;
            case R.id.tab_product:
                if (R.id.tab_product != this.activity.currentTab) {
                    this.activity.currentTabName = "productList";
                    // The second argument is the tab being left and the third is the one being
                    // opened. For example, going from recommend to product passes (tab_recommend,
                    // tab_recommend, tab_product).
                    this.activity.switchTabWithIndex(R.id.tab_recommend, this.activity.currentTab, R.id.tab_product);
                    this.activity.recommendFragment.navigateTo("productList");
                    this.activity.fragmentManager.popBackStackImmediate(null, 0);
                    return;
                }
                return;
            case R.id.tab_investment:
                if (R.id.tab_investment != this.activity.currentTab) {
                    // This branch leaves currentTabName as it was, so it keeps the name of the tab
                    // that was open before.
                    this.activity.switchTabWithIndex(R.id.tab_recommend, this.activity.currentTab, R.id.tab_investment);
                    this.activity.recommendFragment.navigateTo("myInvest");
                    this.activity.fragmentManager.popBackStackImmediate(null, 0);
                    return;
                }
                return;
            case R.id.tab_more:
                if (R.id.tab_more != this.activity.currentTab) {
                    this.activity.currentTabName = "more";
                    this.activity.tabBar.setVisibility(View.VISIBLE);
                    // Unlike the other tabs, the more tab uses switchTab, passing the target tab
                    // first and tab_recommend second.
                    this.activity.switchTab(R.id.tab_more, R.id.tab_recommend);
                    this.activity.fragmentManager.popBackStackImmediate(null, 0);
                }
                // These two calls sit outside the if, so they run on every click of the more tab.
                this.activity.setTabIconSelected(R.id.tab_more);
                this.activity.setTabTextColors(R.id.tab_more);
                return;
            default:
                return;
        }
    }
}
