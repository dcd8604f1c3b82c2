/*
 * A Volley string request that binds a bank card. Its header and form fields are read from the
 * activity's fields each time Volley asks for them: the session token, the ID card, the phone and
 * the typed SMS code.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class BindBankCardRequest extends StringRequest {
	final PayBindingCheckCodeActivity activity;

	BindBankCardRequest(PayBindingCheckCodeActivity activity, int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = activity;
	}

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		// Read when the request is sent, not when it is built, so the header carries whatever
		// token the session holds at that moment.
		headers.put("token", activity.sessionManager.getToken());
		return headers;
	}

	/**
	 * The id card and the card's phone from the opening intent, with the code that phone got.
	 */
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id_card", activity.certId);
		params.put("phone", activity.recordPhone);
		params.put("code", activity.smsCodeInput.getText().toString().trim());
		return params;
	}
}
