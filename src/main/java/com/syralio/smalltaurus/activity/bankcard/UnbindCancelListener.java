/*
 * Handles cancelling a dialog on the unbind screen by showing a fixed toast, dismissing the
 * dialog, resetting the countdown and finishing with result 242 for the caller.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.content.DialogInterface;

import com.syralio.smalltaurus.util.ToastUtil;

class UnbindCancelListener implements DialogInterface.OnCancelListener {
    final BankCardUnbindActivity activity;

    UnbindCancelListener(BankCardUnbindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ToastUtil.show(activity.getApplicationContext(), "已取消");
        dialog.dismiss();
        activity.resetCountdown();
        activity.setResult(242);
        activity.finish();
    }
}
