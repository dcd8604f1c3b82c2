/*
 * Error listener that ignores failures, leaving the activity's state unchanged.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PayInputNoopErrorListener implements Response.ErrorListener {
    final PayInputActivity activity;
    PayInputNoopErrorListener(PayInputActivity a){
        activity =a;
    }
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
