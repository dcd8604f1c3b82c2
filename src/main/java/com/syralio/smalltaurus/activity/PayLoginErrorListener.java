/*
 * Volley error listener that ignores every failure, leaving the login screen unchanged and showing
 * no message.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PayLoginErrorListener implements Response.ErrorListener{
    final PayLoginActivity activity;
    PayLoginErrorListener(PayLoginActivity activity){
        this.activity=activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
