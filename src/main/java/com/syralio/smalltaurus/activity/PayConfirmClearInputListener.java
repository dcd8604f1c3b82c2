/*
 * Clear button for the pay-password field. It empties the field, hides the clear icon and disables
 * OK, since an empty password never allows submitting.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class PayConfirmClearInputListener implements View.OnClickListener {
    final PayConfirmActivity activity;
    PayConfirmClearInputListener(PayConfirmActivity a){
        activity =a;
    }
    @Override
    public void onClick(View v) {
        activity.pwdEdit.setText("");
        activity.deleteView.setVisibility(View.GONE);
        activity.okButton.setEnabled(false);
    }
}
