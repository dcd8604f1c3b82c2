package com.syralio.crossapp.activity.fragment;

import android.view.View;

import com.syralio.smalltaurus.SmalltaurusApplication;

class NavigateListener implements View.OnClickListener {

    final WebFragment page;

    NavigateListener(WebFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        String callback = WebFragment.lastTitle;
        if (WebFragment.defaultTarget.equals("new")) {
            // relative paths are resolved against the base url
            if (!WebFragment.lastTitle.startsWith("http://") && !WebFragment.lastTitle.startsWith("https://")) {
                if (WebFragment.lastTitle.startsWith("/")) {
                    callback = SmalltaurusApplication.baseUrl + WebFragment.lastTitle;
                } else {
                    callback = SmalltaurusApplication.baseUrl + "/" + WebFragment.lastTitle;
                }
            }

            page.openEventPage(callback);
        } else {
            page.webView.loadUrl("javascript:" + callback);
        }
    }

}
