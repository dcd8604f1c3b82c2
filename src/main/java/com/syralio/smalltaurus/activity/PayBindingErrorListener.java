/*
 * Volley error callback for the card-binding request. It dismisses the progress dialog opened by
 * PayBindingSubmitListener, shows the err_net_msg string as a toast, and reports the error.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.VolleyError;
import com.b.a.g;
import com.tencent.b.i;
import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.smalltaurus.R;

class PayBindingErrorListener implements
        com.android.volley.Response.ErrorListener {
    final PayBindingActivity activity;

    PayBindingErrorListener(PayBindingActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError volleyerror) {
        g.a(activity, "showBankcardFail");
        i.a(activity, "showBankcardFail", new String[0]);
        activity.progressDialog.dismiss();
        activity.showToast(activity.getResources().getString(
                R.string.err_net_msg));
        // Hands the Volley error to the crash reporter as a caught exception, so it is recorded
        // while the screen stays usable.
        CrashReport.postCatchedException(volleyerror);
    }
}
