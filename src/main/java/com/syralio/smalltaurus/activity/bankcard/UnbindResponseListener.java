/*
 * Volley success callback for the send-code request. onResponse passes the raw body through
 * handleResponse to handleSendCodeResponse, which reads the result code and may reset the
 * countdown.
 */
package com.syralio.smalltaurus.activity.bankcard;

import com.android.volley.Response;

class UnbindResponseListener implements Response.Listener<String> {
    final BankCardUnbindActivity activity;

    UnbindResponseListener(BankCardUnbindActivity bankCardUnbindActivity) {
        this.activity = bankCardUnbindActivity;
    }

    /**
     * Volley never calls this method directly; it is reached only through onResponse below.
     */
    public void handleResponse(String response) {
        this.activity.handleSendCodeResponse(response);
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
