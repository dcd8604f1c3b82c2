/*
 * Volley request asking the server to send an SMS code, built for one of two screens. The reset
 * screen sends its phoneNum and hashCode with type 3, and the binding screen sends recordPhone and
 * the given hash.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class SendCodeRequest extends StringRequest {

	/**
	 * Exactly one of activity and bindingActivity is non-null, fixed by the constructor that ran;
	 * getParams branches on bindingActivity.
	 */
	final ResetTranCodeActivity activity;
	private final PayBindingCheckCodeActivity bindingActivity;
	private final String hash;

	SendCodeRequest(ResetTranCodeActivity activity, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = activity;
		this.bindingActivity = null;
		this.hash = null;
	}

	// The card-binding screen sends its code to the card's phone, as a bank-card code (type 4).
	SendCodeRequest(PayBindingCheckCodeActivity activity, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener, String hash) {
		super(method, url, listener, errorListener);
		this.activity = null;
		this.bindingActivity = activity;
		this.hash = hash;
	}

	@Override
	public Map<String, String> getHeaders() {
		// No headers are sent, unlike the reset request, which adds a token.
		return new HashMap<>();
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params2 = new HashMap<>();
		if (bindingActivity != null) {
			params2.put("phone", bindingActivity.recordPhone);
			params2.put("type", "4");
			params2.put("hashCode", hash);
			return params2;
		}
		params2.put("phone", activity.phoneNum);
		params2.put("type", "3");
		params2.put("hashCode", activity.hashCode);
		return params2;
	}
}
