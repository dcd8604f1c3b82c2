/*
 * Success path for loading card info: parses the response, hides the loader, then enables
 * changeButton, whose disabled state makes ManagerCancelListener show a network error.
 */
package com.syralio.smalltaurus.activity.bankcard;

import com.android.volley.Response;

class ManagerResponseListener implements Response.Listener<String> {
    final BankCardManagerActivity activity;

    ManagerResponseListener(BankCardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.parseBankCardInfo(response);
        activity.loadingDialog.dismiss();
        activity.changeButton.setEnabled(true);
    }
}
