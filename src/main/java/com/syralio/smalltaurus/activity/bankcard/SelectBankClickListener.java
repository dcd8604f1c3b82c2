/*
 * Opens SelectBankActivity for a result under request code 0; whatever it returns arrives in the
 * card number activity's onActivityResult with that code.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.content.Intent;
import android.view.View;

import com.syralio.smalltaurus.activity.SelectBankActivity;

class SelectBankClickListener implements View.OnClickListener {
    final BankCardNumbersActivity activity;

    SelectBankClickListener(BankCardNumbersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SelectBankActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
