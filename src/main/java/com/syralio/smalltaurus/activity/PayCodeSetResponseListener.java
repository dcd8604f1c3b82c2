/*
 * Success handler for the pay-password request. It hands the raw response to the activity and then
 * re-enables the next button.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;

class PayCodeSetResponseListener implements Response.Listener<String> {
    final PayCodeSetActivity activity;
    PayCodeSetResponseListener(PayCodeSetActivity a){
        activity =a;
    }

    @Override
    public void onResponse(String response) {
        activity.handleSetPwdResponse(response);
        // The button is re-enabled only after handleSetPwdResponse returns.
        activity.nextButton.setEnabled(true);
    }
}
