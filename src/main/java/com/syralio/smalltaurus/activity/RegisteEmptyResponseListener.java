/*
 * Success callback that casts the reply to String and ignores it, because handleResponse has an
 * empty body.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response.Listener;

class RegisteEmptyResponseListener implements Listener {
	final RegisteActivity activity;
	RegisteEmptyResponseListener(RegisteActivity registeActivity) {
		this.activity = registeActivity;
	}
	public void handleResponse(String response) {
	}
	@Override
	public void onResponse(Object response) {
		handleResponse((String)response);
		
	}
}
