/*
 * Clears the nameEdit field, hides its delete icon and disables OK, so an empty required field
 * cannot be submitted.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class TranThirdClearClickListener implements View.OnClickListener {
    final ResetTranCodeActivity activity;

    TranThirdClearClickListener(ResetTranCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nameEdit.setText("");
        activity.nameDeleteIcon.setVisibility(View.GONE);
        activity.okButton.setEnabled(false);
    }
}
