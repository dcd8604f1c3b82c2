/*
 * Click handler that sends the guest-modification back button through the activity's normal
 * back-press handling.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class ModifyGuestBackListener implements View.OnClickListener {

    final ModifyGuestActivity activity;

    ModifyGuestBackListener(ModifyGuestActivity modifyGuestActivity) {
        this.activity = modifyGuestActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }

}
