/*
 * Cancel button on the amount dialog. It closes the dialog and empties the amount field.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class PayInputCancelListener implements View.OnClickListener {
    final PayInputActivity activity;
    PayInputCancelListener(PayInputActivity a){
        activity =a;
    }
    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.numEdit.setText("");
    }
}
