/*
 * Back button handler: when the static currentBackUrl is non-null and non-empty, it asks the page
 * to run FN.page.go with it; otherwise the click does nothing.
 */
package com.syralio.crossapp.activity.fragment;

import android.view.View;

/**
 * 页面回退刷新
 */
class PageGoListener implements View.OnClickListener {

    final WebFragment page;

    PageGoListener(WebFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (WebFragment.currentBackUrl != null && !WebFragment.currentBackUrl.equals("")){
            page.loadJs("FN.page.go", WebFragment.currentBackUrl);
        }
    }
}
