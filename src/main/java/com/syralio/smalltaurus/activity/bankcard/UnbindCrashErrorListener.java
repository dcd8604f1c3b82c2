/*
 * Error listener for an unbind-screen request that reports the Volley error to Bugly as a caught
 * exception and changes nothing on screen.
 */
package com.syralio.smalltaurus.activity.bankcard;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.bugly.crashreport.CrashReport;

class UnbindCrashErrorListener implements Response.ErrorListener {
    final BankCardUnbindActivity activity;

    UnbindCrashErrorListener(BankCardUnbindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CrashReport.postCatchedException(error);
    }
}
