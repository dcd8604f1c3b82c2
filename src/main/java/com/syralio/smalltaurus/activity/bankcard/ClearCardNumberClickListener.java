/*
 * Empties the card number field and hides the submit button directly, so the button is hidden even
 * if no watcher reacts to the cleared text.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.view.View;

class ClearCardNumberClickListener implements View.OnClickListener {
    final BankCardNumbersActivity activity;

    ClearCardNumberClickListener(BankCardNumbersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cardNumberInput.setText("");
        activity.submitButton.setVisibility(View.GONE);
    }
}
