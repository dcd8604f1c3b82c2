/*
 * Click handler that empties the original-password field on the modify-secret screen and leaves
 * the new-password field as it is.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class ClearOldPasswordListener implements View.OnClickListener {

    final ModifySecretActivity activity;

    ClearOldPasswordListener(ModifySecretActivity modifySecretActivity) {
        this.activity = modifySecretActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.originalPwdInput.setText("");
    }

}
