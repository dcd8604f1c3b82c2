/*
 * Volley error listener for the phone check request. It re-enables the next button that submit
 * disabled and dismisses the progress dialog. Then it posts the error to the crash reporter.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.bugly.crashreport.CrashReport;

class PayPhoneNumErrorListener implements Response.ErrorListener{
    final PayPhoneNumActivity activity;
    PayPhoneNumErrorListener(PayPhoneNumActivity activity){
        this.activity=activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        activity.nextBtn.setEnabled(true);
        activity.progressDialog.dismiss();
        CrashReport.postCatchedException(error);
    }
}
