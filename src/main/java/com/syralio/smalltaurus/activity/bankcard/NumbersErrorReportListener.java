/*
 * Error path for the rebind request: it reports the Volley error to Bugly as a caught exception
 * and changes no screen state.
 */
package com.syralio.smalltaurus.activity.bankcard;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.bugly.crashreport.CrashReport;

class NumbersErrorReportListener implements Response.ErrorListener {
    final BankCardNumbersActivity activity;

    NumbersErrorReportListener(BankCardNumbersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CrashReport.postCatchedException(error);
    }
}
