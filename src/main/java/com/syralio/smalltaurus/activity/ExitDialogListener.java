/*
 * Dialog button handler that first dismisses its dialog and then finishes the loading activity, so
 * nothing more happens on that screen.
 */
package com.syralio.smalltaurus.activity;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final LoadingActivity activity;

    ExitDialogListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        this.activity.finish();
    }

}
