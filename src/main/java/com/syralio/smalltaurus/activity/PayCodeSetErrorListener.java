/*
 * Volley failure handler for the pay-password request. It re-enables the next button that
 * PayCodeSetSubmitListener disabled, then reports the error to CrashReport, tagged with the user
 * tag and phone number.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.bugly.crashreport.CrashReport;

class PayCodeSetErrorListener implements Response.ErrorListener {
    final PayCodeSetActivity activity;
    PayCodeSetErrorListener(PayCodeSetActivity a){
        activity =a;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.nextButton.setEnabled(true);
        // The user id must be set before postCatchedException so that the report carries it.
        CrashReport.setUserId(activity.userTag+"|checkagain:"+ activity.phoneNum);
        CrashReport.postCatchedException(error);
    }
}
