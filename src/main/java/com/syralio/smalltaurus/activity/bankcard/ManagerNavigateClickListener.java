/*
 * Click handler that only forwards to the manager activity's showServiceDialog;
 * CancelDialogClickListener later dismisses serviceDialog.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.view.View;

class ManagerNavigateClickListener implements View.OnClickListener {
    final BankCardManagerActivity activity;

    ManagerNavigateClickListener(BankCardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showServiceDialog();
    }
}
