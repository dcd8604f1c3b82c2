/*
 * Submit handler that runs validateInput and, only when it passes, shows a blocking progress
 * dialog and calls sendBindRequest. The dialog is stored on the activity so
 * PayBindingErrorListener can dismiss it.
 */
package com.syralio.smalltaurus.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.syralio.smalltaurus.R;

class PayBindingSubmitListener implements View.OnClickListener {
    final PayBindingActivity activity;

    PayBindingSubmitListener(PayBindingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.validateInput()) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setTitle(R.string.app_name);
            activity.progressDialog.setMessage("绑定中");
            activity.progressDialog.setCanceledOnTouchOutside(false);
            // Neither back nor an outside tap can cancel the dialog, so it stays up until a
            // callback dismisses it.
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();
            activity.sendBindRequest();
        }
    }
}
