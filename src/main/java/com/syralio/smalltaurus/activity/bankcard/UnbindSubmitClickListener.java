/*
 * Submits the unbind form: disables nextButton, resets the countdown, then calls submitUnbind,
 * with the button off so it cannot be tapped again meanwhile.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.view.View;

class UnbindSubmitClickListener implements View.OnClickListener {
    final BankCardUnbindActivity activity;

    UnbindSubmitClickListener(BankCardUnbindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nextButton.setEnabled(false);
        activity.resetCountdown();
        activity.submitUnbind();
    }
}
