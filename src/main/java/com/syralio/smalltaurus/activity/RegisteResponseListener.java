/*
 * Success callback that casts the reply to String and hands it to
 * RegisteActivity.handleSendCodeResult, which handles the result.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response.Listener;

class RegisteResponseListener implements Listener {
	final RegisteActivity activity;

	RegisteResponseListener(RegisteActivity registeActivity) {
		this.activity = registeActivity;
	}

	public void handleResponse(String response) {
		activity.handleSendCodeResult(response);
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((String) response);

	}
}
