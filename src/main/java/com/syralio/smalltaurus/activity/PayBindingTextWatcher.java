package com.syralio.smalltaurus.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Recomputes icon and button state after each watched edit, whichever field changed. The ID delete
 * icon shows only while the ID field has text. payButton is enabled only when ID, name and card
 * number are all non-empty and bankId is positive.
 */
class PayBindingTextWatcher implements TextWatcher {
    final PayBindingActivity activity;

    PayBindingTextWatcher(PayBindingActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
        if (activity.idNumberEdit.getText().length() > 0) {
            activity.idDeleteIcon.setVisibility(View.VISIBLE);
        } else {
            activity.idDeleteIcon.setVisibility(View.GONE);
        }
        // Lengths are only tested for being non-zero, so a single space counts as filled.
        if (activity.idNumberEdit.getText().length() > 0
                && activity.nameEdit.getText().length() > 0
                && activity.cardNumberEdit.getText().length() > 0
                && activity.bankId > 0) {
            activity.payButton.setEnabled(true);
        } else {
            activity.payButton.setEnabled(false);
        }
    }

    /**
     * Only the state after the change matters, so the other two callbacks are empty.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
