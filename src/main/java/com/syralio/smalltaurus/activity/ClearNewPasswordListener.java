/*
 * Click handler that empties the new-password field on the modify-secret screen and leaves the
 * original-password field untouched.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class ClearNewPasswordListener implements View.OnClickListener {

    final ModifySecretActivity activity;

    ClearNewPasswordListener(ModifySecretActivity modifySecretActivity) {
        this.activity = modifySecretActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.newPwdInput.setText("");
    }

}
