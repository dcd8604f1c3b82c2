/*
 * Watches ModifySecretActivity's new-password field and toggles deleteIcon2 after every edit. It
 * reads newPwdInput directly rather than the Editable passed in. The before and during callbacks
 * do nothing.
 */
package com.syralio.smalltaurus.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NewPasswordWatcher implements TextWatcher {
    final ModifySecretActivity activity;

    NewPasswordWatcher(ModifySecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The delete icon shows only while the field has text.
        activity.deleteIcon2.setVisibility(activity.newPwdInput.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }
}
