/*
 * Click handler that starts the verification flow by calling startVerification on the unbind
 * activity.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.view.View;

class UnbindSendCodeClickListener implements View.OnClickListener {
    final BankCardUnbindActivity activity;

    UnbindSendCodeClickListener(BankCardUnbindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startVerification();
    }
}
