/*
 * Passes each successful response string, with its callback name and the JSUtil's most recently
 * built request, to JSUtil.handleResponse.
 */
package com.syralio.crossapp.util.javascript;

import com.android.volley.Response;

class RequestSuccessListener implements Response.Listener<String> {

	final JSUtil util;
	private final String callback;

	RequestSuccessListener(JSUtil util, String callback) {
		this.util = util;
		this.callback = callback;
	}

	public void deliverResponse(String response) {
		util.handleResponse(callback, response, util.request);
	}

	@Override
	public void onResponse(String response) {
		deliverResponse(response);
	}

}
