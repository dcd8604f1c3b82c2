/*
 * Click handler that closes AboutActivity's serviceDialog and does nothing else, leaving
 * AboutActivity itself open.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class DismissAboutDialogListener implements View.OnClickListener {
    final AboutActivity activity;

    DismissAboutDialogListener(AboutActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.serviceDialog.dismiss();
    }
}
