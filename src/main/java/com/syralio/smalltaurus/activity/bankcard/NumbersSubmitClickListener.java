/*
 * Submit handler for the card number screen: stops on an invalid card number, otherwise disables
 * submitButton before sending, so further taps are ignored until NumbersResponseListener
 * re-enables it.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.view.View;

class NumbersSubmitClickListener implements View.OnClickListener {
    final BankCardNumbersActivity activity;

    NumbersSubmitClickListener(BankCardNumbersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean cardValid = activity.isCardNumberValid();
        if (!cardValid) return;
        activity.submitButton.setEnabled(false);
        activity.submitRebind();
    }
}
