/*
 * Clears the idEdit field, hides its delete icon and disables OK, so an empty required field
 * cannot be submitted.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class TranSecondClearClickListener implements View.OnClickListener {

    final ResetTranCodeActivity activity;

    TranSecondClearClickListener(ResetTranCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.idEdit.setText("");
        activity.idDeleteIcon.setVisibility(View.GONE);
        activity.okButton.setEnabled(false);
    }
}
