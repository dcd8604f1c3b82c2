/*
 * Volley error callback for the loading screen. It only reports the error to the crash reporter,
 * shows the user nothing and does not retry.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.bugly.crashreport.CrashReport;

class LoadingErrorListener implements Response.ErrorListener {

    final LoadingActivity activity;

    LoadingErrorListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CrashReport.postCatchedException(error);
    }

}
