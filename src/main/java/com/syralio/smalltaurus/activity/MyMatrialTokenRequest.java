package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class MyMatrialTokenRequest extends StringRequest {
	final MyMatrialActivity activity;

	MyMatrialTokenRequest(MyMatrialActivity activity, int i, String s,
			Response.Listener listener, Response.ErrorListener errorlistener) {
		super(i, s, listener, errorlistener);
		this.activity = activity;

	}

	/**
	 * Replaces the default headers with just the token, read from session each time headers are
	 * built, so a refreshed token is used.
	 */
	@Override
	public Map getHeaders() {
		Map headers = new HashMap();
		headers.put("token", activity.session.getToken());
		return headers;
	}
}
