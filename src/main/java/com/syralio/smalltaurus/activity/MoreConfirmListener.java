/*
 * Confirm handler for DetailMoreActivity's service dialog. It reads the activity's serviceDialog
 * and officialTel when clicked, so both must be set before the dialog is shown.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

import com.syralio.smalltaurus.util.ViewUtil;

class MoreConfirmListener implements View.OnClickListener {
    final DetailMoreActivity activity;

    MoreConfirmListener(DetailMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Confirms the service dialog: it closes and the service number is called.
        activity.serviceDialog.dismiss();
        ViewUtil.callPhone(activity.officialTel, activity);
    }
}
