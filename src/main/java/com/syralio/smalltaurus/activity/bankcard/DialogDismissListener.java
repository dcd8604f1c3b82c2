/*
 * Dialog button handler that just dismisses the dialog it was pressed in, leaving the activity and
 * its state untouched.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final BankCardManagerActivity activity;

    DialogDismissListener(BankCardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
