/*
 * Confirm button on the amount dialog. It closes the dialog and copies the amount text into
 * buyNum.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class PayInputConfirmListener implements View.OnClickListener {
    final PayInputActivity activity;
    PayInputConfirmListener(PayInputActivity a){
        activity =a;
    }
    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        // buyNum is set before requestAuthentication so that the request and later steps see the
        // confirmed amount.
        activity.buyNum = activity.numEdit.getText().toString();
        activity.requestAuthentication();
    }
}
