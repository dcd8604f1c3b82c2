/*
 * Does the same as ManagerActionClickHandler: its doOnClick asks the manager activity to show the
 * unbind hint dialog.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.view.View;

import com.syralio.smalltaurus.api.DebouncedClickListener;

class ManagerRetryClickHandler extends DebouncedClickListener {
    final BankCardManagerActivity activity;

    ManagerRetryClickHandler(BankCardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doOnClick(View v) {
        activity.showUnbindHintDialog();
    }
}
