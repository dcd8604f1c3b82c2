/*
 * Click handler for the guest-modification submit button. It does no validation and only asks the
 * activity to show its relogin dialog.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class ModifyGuestSubmitListener implements View.OnClickListener {

    final ModifyGuestActivity activity;

    ModifyGuestSubmitListener(ModifyGuestActivity modifyGuestActivity) {
        this.activity = modifyGuestActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showReloginDialog();
    }

}
