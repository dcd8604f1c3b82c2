/*
 * Failure handler for the protocol load. It closes the loading dialog, shows a network error toast
 * and reports the error to CrashReport.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.smalltaurus.util.ToastUtil;

class PayConfirmErrorListener implements Response.ErrorListener {
    final PayConfirmActivity activity;
    PayConfirmErrorListener(PayConfirmActivity a){
        activity =a;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // loadingDialog must be non-null and already shown when this runs.
        activity.loadingDialog.dismiss();
        ToastUtil.showNetworkError(error,activity);
        CrashReport.postCatchedException(error);

    }
}
