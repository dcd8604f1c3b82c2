/*
 * Success handler that detects JSON whose "result" is "TIMEOUT_TOKEN" and passes delegateRequest
 * to the session's refreshToken. All other replies are shown as HTML in protocolWebView.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response.Listener;

import org.json.JSONObject;

class ProtocolTimeoutListener implements Listener {
	final ProtocolActivity activity;

	ProtocolTimeoutListener(ProtocolActivity protocolActivity) {
		this.activity = protocolActivity;
	}

	public void handleResponse(String response) {
		// Replies that are not JSON, or that lack "result", throw here and are rendered by the
		// block below.
		try {
			JSONObject jsonObjRet = new JSONObject(response);
			if (null != jsonObjRet
					&& jsonObjRet.getString("result").equals(
							"TIMEOUT_TOKEN")) {
				activity.session
						.refreshToken(activity.requestQueue, activity.delegateRequest);
				// The early return keeps the timeout JSON from being displayed while the refresh
				// is under way.
				return;
			}
		} catch (Exception e) {
		}
		try {
			activity.protocolWebView.getSettings().setDefaultTextEncodingName(
					"GBK");
			activity.protocolWebView.loadDataWithBaseURL("", response,
					"text/html", "UTF-8", "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((String) response);

	}
}
