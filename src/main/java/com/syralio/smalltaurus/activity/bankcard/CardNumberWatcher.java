/*
 * Re-evaluates the card number screen's submit button after every edit: visibility follows whether
 * any text exists, and enablement needs both a long enough number and a chosen bank.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CardNumberWatcher implements TextWatcher {
    final BankCardNumbersActivity activity;

    CardNumberWatcher(BankCardNumbersActivity activity) {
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
            activity.submitButton.setVisibility(View.VISIBLE);
        } else {
            activity.submitButton.setVisibility(View.GONE);
        }
        // Sixteen or more characters count as valid; e.g. 15 digits leave the button visible but
        // disabled, and 16 digits with bankSelected true enable it.
        if (s.length() >= 16)
            activity.inputValid = true;
        else activity.inputValid = false;
        boolean canSubmit = activity.inputValid && activity.bankSelected;
        if (canSubmit)
            activity.submitButton.setEnabled(true);
        else activity.submitButton.setEnabled(false);
    }
}
