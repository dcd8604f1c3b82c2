/*
 * Success handler for the protocol load. It closes the loading dialog and hands the response to
 * handleProtocolResponse.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;

class PayConfirmResponseListener implements Response.Listener<String> {
    final PayConfirmActivity activity;
    PayConfirmResponseListener(PayConfirmActivity a){
        activity =a;
    }
    @Override
    public void onResponse(String response) {
        // Hide loading spinner
        activity.loadingDialog.dismiss();

        activity.handleProtocolResponse(response);

    }
}
