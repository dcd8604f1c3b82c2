/*
 * StringRequest for ProtocolActivity whose only addition is a "token" header taken from
 * activity.session. The method, URL, listener and error listener are handed unchanged to the
 * StringRequest constructor.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ProtocolAuthStringRequest extends StringRequest {
	final ProtocolActivity activity;

	ProtocolAuthStringRequest(ProtocolActivity protocolActivity, int method, String url, Listener<String> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = protocolActivity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Map getHeaders() {
		// The map is rebuilt on each call, so a token refreshed after the request was created is
		// still picked up.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("token", activity.session.getToken());
		
		return headers;
	}
}
