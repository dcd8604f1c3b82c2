/*
 * Runs on the given looper and routes posted messages for the web page by their text prefix. Text
 * starting with javascript: is loaded into the page's web view as a script URL. title: messages
 * update the title text, icon, back button and the static iconLink and defaultTarget that
 * NavigateListener reads. navi: messages toggle the host activity's tab bar, and setlayer messages
 * show or hide the progress dialog, all by reading and writing the page's fields directly.
 */
package com.syralio.crossapp.activity.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.syralio.crossapp.util.image.ImageLoader;
import com.syralio.smalltaurus.activity.PayPhoneNumActivity;

/**
 * dispatch js message
 */
class JsMessageHandler extends Handler {

    final WebFragment page;

    JsMessageHandler(WebFragment page, Looper looper) {
        super(looper);
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // String.valueOf turns a null obj into the text "null", which matches no prefix, so the
        // message is ignored.
        String result = String.valueOf(msg.obj);
        if (result.startsWith("javascript:")) {
            if (result.startsWith("javascript:FN.ctrl.gotoSpecific")) {
                if (page.isInvest) {
                    if (!page.session.isLoggedIn()) {
                        Intent intent = new Intent(page.context, PayPhoneNumActivity.class);
                        // For an invest page with no logged-in session, the phone-number activity
                        // is started with request code 496, and the goto call is replaced by one
                        // built from {'type':'1'}.
                        page.startActivityForResult(intent, 496);
                        result = page.buildGotoScript("{'type':'1'}");
                    }
                }
            }

            if (page.progressDialog != null && page.progressDialog.isShowing()) {
                page.progressDialog.dismiss();
            }

            page.webView.loadUrl(result);
        } else if (result.startsWith("title:")) {
            // fields are separated by ";;", key and value by "::"
            String[] fields = result.split(";;");

            // Expects at least five ;;-separated key::value fields in fixed order; for example,
            // title::Home;;logo::a.png;;... sets the title to Home.
            String title = fields[0].split("::")[1];
            page.titleView.setText(title);

            String logo = fields[1].split("::")[1];
            ImageLoader.loadImage(page.context, page.messageIcon, logo);

            String callback = fields[2].split("::")[1];
            if (!callback.equals("null")) {
                WebFragment.iconLink = callback;
            }

            String target = fields[3].split("::")[1];
            if (!target.equals("null")) {
                WebFragment.defaultTarget = target;
            }

            String backUrl = "";
            // An empty back value such as back:: splits into one element, so backUrl stays empty
            // and the back button is hidden.
            if (fields[4].split("::").length > 1) {
                backUrl = fields[4].split("::")[1];
            }

            if (!backUrl.equals("")) {
                page.backView.setVisibility(View.VISIBLE);
            } else {
                page.backView.setVisibility(View.GONE);
            }

        } else if (result.startsWith("navi:")) {
            boolean showNavi = false;
            String[] fields = result.split(";");
            // For example, navi:1;tab:home shows the tab bar with tab name home; any flag other
            // than 1 hides it.
            String naviFlag = fields[0].split(":")[1];
            if (naviFlag.equals("1")) {
                showNavi = true;
            }
            String tabField = fields[1];
            String tabName = "";
            if (tabField.split(":").length > 1) {
                tabName = tabField.split(":")[1];
            }
            page.homeActivity.setTabBarVisible(showNavi, tabName);
        } else if (result.startsWith("setlayer")){
            // Boolean.parseBoolean returns false for anything but a case-insensitive true, so
            // setlayer:true dismisses the dialog and any other value shows it.
            boolean show = Boolean.parseBoolean(result.split(":")[1]);
            if (show){
                page.progressDialog.dismiss();
            } else {
                page.progressDialog.show();
            }
        }
    }

}
