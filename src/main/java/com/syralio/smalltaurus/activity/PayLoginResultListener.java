/*
 * Volley response listener that passes each successful response body unchanged to the login
 * screen's handleLoginResponse.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;

class PayLoginResultListener implements Response.Listener<String>{
    final PayLoginActivity activity;
    PayLoginResultListener(PayLoginActivity activity){
        this.activity=activity;
    }
    public void handleResult(String result){
        activity.handleLoginResponse(result);
    }
    @Override
    public void onResponse(String response) {
        handleResult(response);
    }
}
