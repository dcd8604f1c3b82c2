/*
 * Handles cancelling a manager dialog: while changeButton is still disabled
 * (ManagerResponseListener enables it after parsing card info), it toasts bankcard_network_error1
 * when the network is up or bankcard_network_error2 when it is down, then dismisses the dialog in
 * every case.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.content.DialogInterface;

import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.util.ToastUtil;
import com.syralio.smalltaurus.util.ViewUtil;

class ManagerCancelListener implements DialogInterface.OnCancelListener {
    final BankCardManagerActivity activity;

    ManagerCancelListener(BankCardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (!activity.changeButton.isEnabled()) {
            if (ViewUtil.isNetworkAvailable(activity))
                ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.bankcard_network_error1));
            else ToastUtil.show(activity, activity.getString(R.string.bankcard_network_error2));
        }
        dialog.dismiss();
    }
}
