/*
 * Click listener that closes the bank card manager screen by calling finish on it; the manager
 * attaches it to its back view.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BankCardManagerActivity activity;

    CloseClickListener(BankCardManagerActivity managerActivity) {
        this.activity = managerActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
