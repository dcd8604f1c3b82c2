/*
 * Error callback for ProtocolActivity requests with an empty body: failures leave the screen
 * unchanged and are not reported.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ProtocolErrorListener implements ErrorListener {
	final ProtocolActivity activity;

	ProtocolErrorListener(ProtocolActivity protocolActivity) {
		this.activity = protocolActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
