/*
 * Click handler that closes the activity's relogin dialog. The dialog must already exist, which
 * showReloginDialog provides.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class ModifyGuestDismissListener implements View.OnClickListener {

    final ModifyGuestActivity activity;

    ModifyGuestDismissListener(ModifyGuestActivity modifyGuestActivity) {
        this.activity = modifyGuestActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.reloginDialog.dismiss();
    }

}
