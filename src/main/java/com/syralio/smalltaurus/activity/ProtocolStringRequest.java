/*
 * StringRequest for ProtocolActivity that sends activity.session's token in a "token" header.
 * Everything else, including how the response is delivered, comes from StringRequest.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ProtocolStringRequest extends StringRequest {
	final ProtocolActivity activity;

	ProtocolStringRequest(ProtocolActivity protocolActivity, int method, String url, Listener<String> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = protocolActivity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Map getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		// The token is read on each getHeaders call rather than stored in the request, so it
		// reflects the session at send time.
		headers.put("token", activity.session.getToken());
		
		return headers;
	}
}
