/*
 * Clears the identity number field and hides its clear icon; IdCardWatcher also hides that icon
 * whenever the field becomes empty.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.view.View;

class ClearIdCardClickListener implements View.OnClickListener {
    final BankCardUnbindActivity activity;

    ClearIdCardClickListener(BankCardUnbindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.identityInput.setText("");
        activity.identityClearView.setVisibility(View.GONE);
    }
}
