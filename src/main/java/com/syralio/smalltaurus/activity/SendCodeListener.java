/*
 * Last step of the SMS chain: the send response goes unchanged to the activity's
 * handleSendResponse.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;

class SendCodeListener implements Response.Listener<String> {
	final PayBindingCheckCodeActivity activity;

	SendCodeListener(PayBindingCheckCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.handleSendResponse(response);
	}
}
