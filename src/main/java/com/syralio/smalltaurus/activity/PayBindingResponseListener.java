package com.syralio.smalltaurus.activity;

import android.util.Log;

class PayBindingResponseListener implements
        com.android.volley.Response.Listener {
    final PayBindingActivity activity;

    PayBindingResponseListener(PayBindingActivity paybindingactivity) {
        activity = paybindingactivity;
    }

    public void handleResponse(String s) {
        Log.e("ashg", s);
        // The raw reply is logged, and all handling is left to handleBindResponse.
        activity.handleBindResponse(s);
    }

    public void onResponse(Object obj) {
        handleResponse((String) obj);
    }
}
