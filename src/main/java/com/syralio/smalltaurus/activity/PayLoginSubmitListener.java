/*
 * Debounced login submit handler. It calls requestLogin only when the password length is between 6
 * and 20 inclusive. Example: 5 characters shows an error, while 20 are sent.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

import com.syralio.smalltaurus.api.DebouncedClickListener;

class PayLoginSubmitListener extends DebouncedClickListener {
    final PayLoginActivity activity;
    PayLoginSubmitListener(PayLoginActivity activity){
        this.activity=activity;
    }
    @Override
    public void doOnClick(View v) {
        if (activity.pwdEdit.getText().length() < 6 || activity.pwdEdit.getText().length() > 20) {
            activity.showMessage("登录密码不正确");
            return;
        } else {
            activity.requestLogin();
        }
    }
}
