/*
 * Checks the password form before a change is sent. validateInput must pass, then the old and new
 * passwords must each be 6 to 20 characters long.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

import com.syralio.smalltaurus.util.ToastUtil;

class ModifySecretSubmitListener implements View.OnClickListener {

    final ModifySecretActivity activity;

    ModifySecretSubmitListener(ModifySecretActivity modifySecretActivity) {
        this.activity = modifySecretActivity;
    }

    @Override
    public void onClick(View v) {

        if (this.activity.validateInput()) {
            // An old password outside 6 to 20 characters is rejected locally, with the message
            // chosen by tag. For example, 5 characters with tag 0 shows the login-password message
            // and sends nothing.
            if (this.activity.originalPwdInput.getText().length() < 6 || this.activity.originalPwdInput.getText().length() > 20) {
                if (this.activity.tag == 0)
                    ToastUtil.show(this.activity, "原登录密码不正确");
                else
                    ToastUtil.show(this.activity, "原交易密码不正确");
            } else {
                if (this.activity.newPwdInput.getText().length() < 6 || this.activity.newPwdInput.getText().length() > 20) {
                    ToastUtil.show(this.activity, "请输入6-20位新密码");
                } else {
                    // Tag 0 selects the login-password request; any other value selects the
                    // pay-password request.
                    if (this.activity.tag == 0) {
                        this.activity.requestResetLoginPassword();
                    } else {
                        this.activity.requestResetPayPassword();
                    }
                }

            }

        }

    }

}
