/*
 * Tracks the name field: non-empty text shows its clear icon and sets identityValid, while empty
 * text clears that flag, hides the icon and disables nextButton.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class UserNameWatcher implements TextWatcher {
    final BankCardUnbindActivity activity;

    UserNameWatcher(BankCardUnbindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            activity.nameClearView.setVisibility(View.VISIBLE);
            activity.identityValid = true;
            // All three flags must be true, each owned by one of the field watchers; e.g. typing a
            // name last, with identity and code already filled, is what enables nextButton.
            if (activity.nameValid && activity.identityValid && activity.codeValid) {
                activity.nextButton.setEnabled(true);
            }
        } else {
            activity.identityValid = false;
            activity.nameClearView.setVisibility(View.GONE);
            activity.nextButton.setEnabled(false);
        }
    }
}
