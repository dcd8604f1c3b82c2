/*
 * Click handler that only dismisses the manager activity's serviceDialog, read at click time, so
 * that dialog must already exist by then.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final BankCardManagerActivity activity;

    CancelDialogClickListener(BankCardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.serviceDialog.dismiss();
    }
}
