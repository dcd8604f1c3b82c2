/*
 * Clears the SMS code field, hides its delete icon and disables OK, since OK is enabled only when
 * both that field and the password hold text.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class ResetClearPhoneClickListener implements View.OnClickListener {

    final ResetLoginCodeActivity activity;

    ResetClearPhoneClickListener(ResetLoginCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.smsEdit.setText("");
        activity.smsDeleteIcon.setVisibility(View.GONE);
        activity.okButton.setEnabled(false);
    }
}
