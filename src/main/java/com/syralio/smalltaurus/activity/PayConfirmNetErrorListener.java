/*
 * Network failure handler for the order request. It records the failed purchase through
 * reportBuyFail, closes the payment progress dialog, re-enables OK, shows the network error
 * message and reports the error to CrashReport.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.smalltaurus.R;

class PayConfirmNetErrorListener implements Response.ErrorListener {
    final PayConfirmActivity activity;
    PayConfirmNetErrorListener(PayConfirmActivity a){
        activity =a;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        activity.reportBuyFail();
        // submitDialog is created only in PayConfirmSubmitListener, so it may be null here.
        if(activity.submitDialog!=null&&activity.submitDialog.isShowing()){
            activity.submitDialog.dismiss();
        }
        activity.okButton.setEnabled(true);
        activity.showMessage(activity.getResources().getString(R.string.err_net_msg));
        CrashReport.postCatchedException(error);

    }
}
