/*
 * Volley error callback for the unbind screen's hash-code request. It only reports the VolleyError
 * to Bugly crash reporting and changes no screen state, so the countdown and buttons stay as they
 * were.
 */
package com.syralio.smalltaurus.activity.bankcard;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.bugly.crashreport.CrashReport;

class UnbindErrorListener implements Response.ErrorListener {
    final BankCardUnbindActivity activity;

    UnbindErrorListener(BankCardUnbindActivity bankCardUnbindActivity) {
        this.activity = bankCardUnbindActivity;
    }

    public void onErrorResponse(VolleyError volleyError) {
        CrashReport.postCatchedException(volleyError);
    }
}
