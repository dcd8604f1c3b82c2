/*
 * Checks the reset form before sending: the code must be exactly 4 characters after trimming and
 * the password 6 to 20 characters, otherwise a toast names the first rule that failed.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

import com.syralio.smalltaurus.api.DebouncedClickListener;

class ResetSubmitClickListener extends DebouncedClickListener {

    final ResetLoginCodeActivity activity;

    ResetSubmitClickListener(ResetLoginCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doOnClick(View v) {
        if (activity.smsEdit.getText().toString().trim().length() == 4) {
            // Password length is counted untrimmed, so spaces count toward the 6 to 20.
            if (activity.pwdEdit.getText().length() >= 6 && activity.pwdEdit.getText().length() <= 20) {
                activity.resetPassword();
            } else {
                activity.showToast("请输入6-20位新密码");
            }
        } else {
            activity.showToast("请输入4位验证码");
        }
    }

}
