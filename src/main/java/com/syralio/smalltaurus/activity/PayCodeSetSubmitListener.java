/*
 * Submit handler that checks the password length before sending the set-password request.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class PayCodeSetSubmitListener implements View.OnClickListener {
    final PayCodeSetActivity activity;
    PayCodeSetSubmitListener( PayCodeSetActivity a){
        activity =a;
    }
    @Override
    public void onClick(View v) {
        // The length limits are inclusive: 6 to 20 characters pass and 5 or 21 show the toast. The
        // button is disabled only on the sending path.
        if (activity.pwdEdit.getText().length() < 6 || activity.pwdEdit.getText().length() > 20) {
            activity.showToast("请输入6-20位密码");
        } else {
            activity.nextButton.setEnabled(false);
            activity.requestSetPwd();
        }
    }
}
