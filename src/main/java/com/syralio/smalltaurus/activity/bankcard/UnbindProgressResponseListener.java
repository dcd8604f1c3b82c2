/*
 * Success path for a request on the unbind screen: hides the progress dialog it was given, passes
 * the body and the activity's unbindRequest to handleCheckResponse, then re-enables nextButton,
 * which UnbindSubmitClickListener disabled.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.app.ProgressDialog;

import com.android.volley.Response;

class UnbindProgressResponseListener implements Response.Listener<String> {
    final BankCardUnbindActivity activity;

    private final ProgressDialog progressDialog;

    UnbindProgressResponseListener(BankCardUnbindActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        progressDialog.dismiss();
        activity.handleCheckResponse(response, activity.unbindRequest);
        activity.nextButton.setEnabled(true);
    }
}
