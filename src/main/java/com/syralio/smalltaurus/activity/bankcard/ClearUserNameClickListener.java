/*
 * Clears the name field and hides its clear icon; UserNameWatcher also hides that icon whenever
 * the field becomes empty.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.view.View;

class ClearUserNameClickListener implements View.OnClickListener {
    final BankCardUnbindActivity activity;

    ClearUserNameClickListener(BankCardUnbindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nameInput.setText("");
        activity.nameClearView.setVisibility(View.GONE);
    }
}
