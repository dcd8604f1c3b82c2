/*
 * Dialog button handler that closes the dialog and opens BankCardUnbindActivity for a result under
 * request code 242, the same number UnbindCancelListener passes to setResult.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.content.DialogInterface;
import android.content.Intent;

class OpenUnbindClickListener implements DialogInterface.OnClickListener {
    final BankCardManagerActivity activity;

    OpenUnbindClickListener(BankCardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, BankCardUnbindActivity.class);
        activity.startActivityForResult(intent, 242);
    }
}
