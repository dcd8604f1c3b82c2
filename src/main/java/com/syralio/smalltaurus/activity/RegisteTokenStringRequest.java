/*
 * StringRequest for RegisteActivity that adds a "token" header read from userDataHelper each time
 * headers are built. Method, URL and callbacks are passed unchanged to StringRequest.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class RegisteTokenStringRequest extends StringRequest {
	final RegisteActivity activity;

	RegisteTokenStringRequest(RegisteActivity registeActivity, int method, String url, Listener<String> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = registeActivity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Map getHeaders() {
		// Despite its name, this map is returned as HTTP headers, not as form parameters.
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", activity.userDataHelper.getToken());
		return params;
	}

}
