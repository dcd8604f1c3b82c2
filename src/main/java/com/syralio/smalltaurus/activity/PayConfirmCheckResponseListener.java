/*
 * Success handler that passes the response, together with the activity's request queue and order
 * request, to handlePayResponse.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;

class PayConfirmCheckResponseListener implements Response.Listener<String> {
    final PayConfirmActivity activity;
    PayConfirmCheckResponseListener(PayConfirmActivity a){
        activity =a;
    }
    @Override
    public void onResponse(String response) {
        activity.handlePayResponse(response,activity.requestQueue,activity.createOrderRequest);
    }
}
