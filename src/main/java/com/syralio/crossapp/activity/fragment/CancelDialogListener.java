/*
 * Dialog button handler for the cancel choice: pressing it only dismisses the dialog and starts no
 * other work.
 */
package com.syralio.crossapp.activity.fragment;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final WebFragment page;

    CancelDialogListener(WebFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
