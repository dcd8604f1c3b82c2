/*
 * Receives the bind response as a String, logs it at error level under tag ashg, then passes it
 * unchanged to activity.handleBindResponse for parsing.
 */
package com.syralio.smalltaurus.activity;

import android.util.Log;

class PayBindingResponseListener implements
        com.android.volley.Response.Listener {
    final PayBindingActivity activity;

    PayBindingResponseListener(PayBindingActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        Log.e("ashg", response);
        activity.handleBindResponse(response);
    }

    public void onResponse(Object response) {
        handleResponse((String) response);
    }
}
