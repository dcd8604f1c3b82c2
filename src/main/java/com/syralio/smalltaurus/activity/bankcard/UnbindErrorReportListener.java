/*
 * Reports a failed unbind-screen request to Bugly as a caught exception; like
 * UnbindCrashErrorListener, it leaves dialogs and buttons as they are.
 */
package com.syralio.smalltaurus.activity.bankcard;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.bugly.crashreport.CrashReport;

class UnbindErrorReportListener implements Response.ErrorListener {
    final BankCardUnbindActivity activity;

    UnbindErrorReportListener(BankCardUnbindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CrashReport.postCatchedException(error);
    }
}
