/*
 * Success handler that passes the raw response to handleAuthResponse.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;

class PayInputResponseListener implements Response.Listener<String> {
    final PayInputActivity activity;
    PayInputResponseListener(PayInputActivity a){
        activity =a;
    }
    @Override
    public void onResponse(String response) {
        activity.handleAuthResponse(response);
    }
}
