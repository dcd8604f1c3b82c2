/*
 * Chains two steps: pulls a hash string out of this response with extractResult and passes it
 * straight to requestSendCode, so the second step depends on the first one's reply.
 */
package com.syralio.smalltaurus.activity.bankcard;

import com.android.volley.Response;

class UnbindResultListener implements Response.Listener<String> {
    final BankCardUnbindActivity activity;

    UnbindResultListener(BankCardUnbindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        final String hashCode = activity.extractResult(response);
        activity.requestSendCode(hashCode);
    }
}
