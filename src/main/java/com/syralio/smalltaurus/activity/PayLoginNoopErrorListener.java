/*
 * Volley error listener whose callback is empty, so failed requests that use it end silently.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PayLoginNoopErrorListener implements Response.ErrorListener{
    final PayLoginActivity activity;
    PayLoginNoopErrorListener(PayLoginActivity activity){
        this.activity=activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
