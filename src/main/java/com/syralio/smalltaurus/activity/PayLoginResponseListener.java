/*
 * Volley response listener whose handleResponse is empty, so every successful response passed to
 * it is dropped.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;

class PayLoginResponseListener implements Response.Listener<String>{
    final PayLoginActivity activity;
    PayLoginResponseListener(PayLoginActivity activity){
        this.activity=activity;
    }
    public void handleResponse(String str){

    }
    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
