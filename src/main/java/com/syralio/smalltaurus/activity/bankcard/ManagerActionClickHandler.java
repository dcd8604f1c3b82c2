/*
 * Asks the manager activity to show its unbind hint dialog; the work is placed in doOnClick, which
 * DebouncedClickListener declares.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.view.View;

import com.syralio.smalltaurus.api.DebouncedClickListener;

class ManagerActionClickHandler extends DebouncedClickListener {
    final BankCardManagerActivity activity;

    ManagerActionClickHandler(BankCardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doOnClick(View v) {
        activity.showUnbindHintDialog();
    }
}
