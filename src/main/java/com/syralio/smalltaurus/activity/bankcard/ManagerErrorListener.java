/*
 * Volley failure path for loading card info: hides the loading dialog, toasts a generic network
 * error and reports the error to Bugly as a caught exception.
 */
package com.syralio.smalltaurus.activity.bankcard;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.util.ToastUtil;

class ManagerErrorListener implements Response.ErrorListener {
    final BankCardManagerActivity activity;

    ManagerErrorListener(BankCardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissed first so a failed load does not leave the loader on screen.
        activity.loadingDialog.dismiss();
        ToastUtil.show(activity, activity.getString(R.string.bankcard_network_error));
        CrashReport.postCatchedException(error);
    }
}
