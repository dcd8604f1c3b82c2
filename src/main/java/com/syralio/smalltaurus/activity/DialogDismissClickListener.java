/*
 * Click handler that closes ResatrtActivity's relogin dialog; reloginDialog is dereferenced
 * directly, so it must already be set when the click arrives.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final ResatrtActivity activity;

    DialogDismissClickListener(ResatrtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reloginDialog.dismiss();
    }
}
