/*
 * Opens SelectBankActivity through startActivityForResult with request code 0, so
 * PayBindingActivity receives whatever result it returns.
 */
package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.view.View;

class SelectBankClickListener implements View.OnClickListener {
    final PayBindingActivity activity;

    SelectBankClickListener(PayBindingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, SelectBankActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
