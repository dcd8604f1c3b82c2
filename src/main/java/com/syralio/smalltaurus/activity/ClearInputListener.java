/*
 * Click handler that empties checkPwdInput on ModifySecretActivity; unlike the PayBinding clear
 * listeners, it changes no icon visibility.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class ClearInputListener implements View.OnClickListener {
    final ModifySecretActivity activity;

    ClearInputListener(ModifySecretActivity modifysecretactivity) {
        activity = modifysecretactivity;
    }

    public void onClick(View view) {
        activity.checkPwdInput.setText("");
    }
}
