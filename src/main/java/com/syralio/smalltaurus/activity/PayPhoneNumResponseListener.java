/*
 * Volley response listener that passes each successful phone check response body unchanged to the
 * activity's handleExistResponse.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;

class PayPhoneNumResponseListener implements Response.Listener<String>{
    final PayPhoneNumActivity activity;
    PayPhoneNumResponseListener(PayPhoneNumActivity activity){
        this.activity=activity;
    }
    public void handleResponse(String response){
        activity.handleExistResponse(response);
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
