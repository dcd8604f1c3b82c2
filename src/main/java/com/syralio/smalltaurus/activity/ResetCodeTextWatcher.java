/*
 * Watches the new-password field: any text shows its delete icon and enables OK only when the SMS
 * field is also non-empty, while an empty field hides the icon and disables OK.
 */
package com.syralio.smalltaurus.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ResetCodeTextWatcher implements TextWatcher {
    final ResetLoginCodeActivity activity;

    ResetCodeTextWatcher(ResetLoginCodeActivity activity) {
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
        if (activity.pwdEdit.getText().length() > 0) {
            activity.pwdDeleteIcon.setVisibility(View.VISIBLE);
            // Nothing here disables OK when the SMS field is empty; that relies on OK having been
            // disabled when the SMS field was cleared.
            if (activity.smsEdit.getText().length() > 0) {
                activity.okButton.setEnabled(true);
            }
        } else {
            activity.pwdDeleteIcon.setVisibility(View.GONE);
            activity.okButton.setEnabled(false);
        }
    }
}
