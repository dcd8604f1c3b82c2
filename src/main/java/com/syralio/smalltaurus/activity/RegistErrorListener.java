/*
 * Handles a failed registration request: closes the progress dialog, records a "showRegistFail"
 * event through two calls and reports the Volley error to Bugly without rethrowing.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.bugly.crashreport.CrashReport;

class RegistErrorListener implements Response.ErrorListener {

    final RegisteActivity activity;

    RegistErrorListener(RegisteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissed first, so the screen is usable again even if a later reporting call throws.
        activity.progressDialog.dismiss();
        //注册失败
        com.b.a.g.a(activity, "showRegistFail");
        com.tencent.b.i.a(activity, "showRegistFail", new String[0]);
        CrashReport.postCatchedException(error);
    }
}
