/*
 * Hands the bank list response to parseBankList first, then dismisses the progress dialog if one
 * exists.
 */
package com.syralio.smalltaurus.activity;

class SelectBankResponseListener implements com.android.volley.Response.Listener<String> {

	final SelectBankActivity activity;

	SelectBankResponseListener(SelectBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.parseBankList(response);
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
}
