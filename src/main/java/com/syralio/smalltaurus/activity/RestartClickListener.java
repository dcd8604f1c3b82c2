/*
 * Click handler that opens the relogin dialog through showReloginDialog;
 * DialogDismissClickListener closes it again.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class RestartClickListener implements View.OnClickListener {
    final ResatrtActivity activity;

    RestartClickListener(ResatrtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showReloginDialog();
    }
}
