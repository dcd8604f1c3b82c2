/*
 * Clears the new-password field, hides its delete icon and disables OK, since OK is enabled only
 * when both the code and password fields hold text.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class ResetClearCodeClickListener implements View.OnClickListener {

    final ResetLoginCodeActivity activity;

    ResetClearCodeClickListener(ResetLoginCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pwdEdit.setText("");
        activity.pwdDeleteIcon.setVisibility(View.GONE);
        activity.okButton.setEnabled(false);
    }
}
