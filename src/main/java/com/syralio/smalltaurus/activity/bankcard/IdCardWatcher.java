/*
 * Tracks the identity number field: non-empty text shows its clear icon and sets codeValid, while
 * empty text clears that flag, hides the icon and disables nextButton.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class IdCardWatcher implements TextWatcher {
    final BankCardUnbindActivity activity;

    IdCardWatcher(BankCardUnbindActivity activity) {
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
            activity.identityClearView.setVisibility(View.VISIBLE);
            activity.codeValid = true;
            if (activity.nameValid && activity.identityValid && activity.codeValid) {
                activity.nextButton.setEnabled(true);
            }
        } else {
            // An empty field disables nextButton at once, whatever the other two flags hold; it is
            // enabled again only by a later edit that finds all three flags true.
            activity.codeValid = false;
            activity.identityClearView.setVisibility(View.GONE);
            activity.nextButton.setEnabled(false);
        }
    }
}
