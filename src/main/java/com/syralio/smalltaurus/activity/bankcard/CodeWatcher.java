/*
 * Tracks the code field on the unbind screen: non-empty text shows the clear icon and sets
 * nameValid, while empty text clears that flag and disables nextButton.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CodeWatcher implements TextWatcher {
    final BankCardUnbindActivity activity;

    CodeWatcher(BankCardUnbindActivity activity) {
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
            activity.codeClearView.setVisibility(View.VISIBLE);
            activity.nameValid = true;
            // Enabling needs all three flags, each set by a different field watcher; e.g. with
            // name and identity already filled, typing the first code character enables
            // nextButton.
            if (activity.nameValid && activity.identityValid && activity.codeValid) {
                activity.nextButton.setEnabled(true);
            }
        } else {
            activity.nameValid = false;
            activity.codeClearView.setVisibility(View.GONE);
            activity.nextButton.setEnabled(false);
        }
    }
}
