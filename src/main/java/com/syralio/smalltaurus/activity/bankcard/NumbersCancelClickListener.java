/*
 * Leaves the card number screen: sets result 242, stops the countdown and its Timer, then
 * finishes.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.view.View;

class NumbersCancelClickListener implements View.OnClickListener {
    final BankCardNumbersActivity activity;

    NumbersCancelClickListener(BankCardNumbersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(242);
        // countdownTask may still be null here; once cancelled, waitTimer accepts no new tasks.
        if (activity.countdownTask != null) {
            activity.countdownTask.cancel();
        }
        activity.waitTimer.purge();
        activity.waitTimer.cancel();
        activity.finish();
    }
}
