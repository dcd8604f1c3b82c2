/*
 * Clears the pwdEdit field, hides its delete icon and disables OK, so an empty required field
 * cannot be submitted.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class TranFirstClearClickListener implements View.OnClickListener {

    final ResetTranCodeActivity activity;

    TranFirstClearClickListener(ResetTranCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pwdEdit.setText("");
        activity.pwdDeleteIcon.setVisibility(View.GONE);
        activity.okButton.setEnabled(false);
    }
}
