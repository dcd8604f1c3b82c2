/*
 * Error callback for the banner request: it sets a fixed label as the crash report user id and
 * then posts the Volley error through CrashReport. It leaves the current banners unchanged.
 */
package com.syralio.smalltaurus.more;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.bugly.crashreport.CrashReport;

class BannerErrorListener implements Response.ErrorListener {

    final MoreFragment fragment;

    BannerErrorListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CrashReport.setUserId("morefragment get banner");

        CrashReport.postCatchedException(error);
    }
}
