/*
 * Leaves the unbind screen from a button: resets the countdown, cancels countdownTimer so no
 * further ticks run, then finishes without setting a result.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.view.View;

class UnbindCancelClickListener implements View.OnClickListener {
    final BankCardUnbindActivity activity;

    UnbindCancelClickListener(BankCardUnbindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetCountdown();
        activity.countdownTimer.cancel();
        activity.finish();
    }
}
