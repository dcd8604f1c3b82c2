/*
 * First step of the SMS chain: the response is parsed by parseResult and the result is passed
 * straight to sendCode.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;

class HashCodeListener implements Response.Listener<String> {
	final PayBindingCheckCodeActivity activity;

	HashCodeListener(PayBindingCheckCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		// The SMS request needs the hash string from this answer, so it is sent only now.
		activity.sendCode(activity.parseResult(response));
	}
}
