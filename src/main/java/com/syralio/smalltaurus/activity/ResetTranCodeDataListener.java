/*
 * Passes the raw response string unchanged to the activity's handleSendCodeResult; nothing is
 * parsed here.
 */
package com.syralio.smalltaurus.activity;

class ResetTranCodeDataListener implements com.android.volley.Response.Listener<String> {

	final ResetTranCodeActivity activity;

	ResetTranCodeDataListener(ResetTranCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.handleSendCodeResult(response);
	}
}
