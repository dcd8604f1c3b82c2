/*
 * Casts the Volley reply to String and passes it to activity.handleSendCodeResult, leaving all
 * interpretation to it; a non-String response throws ClassCastException.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;

class ResetSendCodeResponseListener implements Response.Listener {
    final ResetLoginCodeActivity activity;

    ResetSendCodeResponseListener(ResetLoginCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String result) {
        activity.handleSendCodeResult(result);
    }
}
