/*
 * Clears the code field and hides its clear icon in one click; CodeWatcher hides the same icon
 * whenever the text becomes empty.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.view.View;

class ClearCodeClickListener implements View.OnClickListener {
    final BankCardUnbindActivity activity;

    ClearCodeClickListener(BankCardUnbindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.codeInput.setText("");
        activity.codeClearView.setVisibility(View.GONE);
    }
}
