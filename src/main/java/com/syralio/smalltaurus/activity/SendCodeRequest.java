package com.syralio.smalltaurus.activity;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class SendCodeRequest extends StringRequest {

	final ResetTranCodeActivity activity;

	SendCodeRequest(ResetTranCodeActivity activity, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = activity;
	}

	@Override
	public Map<String, String> getHeaders() {
		return new HashMap<>();
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params2 = new HashMap<>();
		params2.put("phone", activity.phoneNum);
		params2.put("type", "3");
		params2.put("hashCode", activity.hashCode);
		return params2;
	}
}
