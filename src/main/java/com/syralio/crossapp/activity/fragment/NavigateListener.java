/*
 * Click handler for the title bar icon, acting on the static iconLink and defaultTarget set from
 * title: messages. With target new, it opens the link as a separate event page, making relative
 * links absolute first; otherwise it runs the link as script in the current web view.
 */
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
        String callback = WebFragment.iconLink;
        if (WebFragment.defaultTarget.equals("new")) {
            // relative paths are resolved against the base url
            if (!WebFragment.iconLink.startsWith("http://") && !WebFragment.iconLink.startsWith("https://")) {
                // For example, /a.html becomes baseUrl/a.html, while a.html gets the separating
                // slash added.
                if (WebFragment.iconLink.startsWith("/")) {
                    callback = SmalltaurusApplication.baseUrl + WebFragment.iconLink;
                } else {
                    callback = SmalltaurusApplication.baseUrl + "/" + WebFragment.iconLink;
                }
            }

            page.openEventPage(callback);
        } else {
            page.webView.loadUrl("javascript:" + callback);
        }
    }

}
