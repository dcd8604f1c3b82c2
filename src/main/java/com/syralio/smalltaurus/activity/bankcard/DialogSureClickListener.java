/*
 * Confirm handler for BankCardManagerActivity's service dialog. It closes the dialog and dials a
 * number taken from the bankcard_help_call_number string resource, not from an activity field.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.view.View;

import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.util.ViewUtil;

class DialogSureClickListener implements View.OnClickListener {
    final BankCardManagerActivity activity;

    DialogSureClickListener(BankCardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Confirms the service dialog: it closes and the service number is called.
        activity.serviceDialog.dismiss();
        ViewUtil.callPhone(activity.getString(R.string.bankcard_help_call_number), activity);
    }
}
