/*
 * Success path for the rebind request: hides progressDialog and re-enables submitButton, which
 * NumbersSubmitClickListener disabled, before handing the body to handleRebindResponse.
 */
package com.syralio.smalltaurus.activity.bankcard;

import com.android.volley.Response;

class NumbersResponseListener implements Response.Listener<String> {
    final BankCardNumbersActivity activity;

    NumbersResponseListener(BankCardNumbersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        activity.submitButton.setEnabled(true);
        activity.handleRebindResponse(response);
    }
}
