/*
 * Success handler that treats JSON whose "result" is "TIMEOUT_TOKEN" as an expired token and
 * passes pledgeRequest to the session's refreshToken. Any other reply, JSON or not, is rendered as
 * HTML in protocolWebView.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response.Listener;

import org.json.JSONObject;

class ProtocolFallbackListener implements Listener {
	final ProtocolActivity activity;

	ProtocolFallbackListener(ProtocolActivity protocolActivity) {
		this.activity = protocolActivity;
	}

	public void handleResponse(String response) {
		// A non-JSON body or a missing "result" throws here. The empty catch lets such replies
		// fall through to rendering.
		try {
			JSONObject jsonObjRet = new JSONObject(response);
			if (null != jsonObjRet
					&& jsonObjRet.getString("result").equals(
							"TIMEOUT_TOKEN")) {
				activity.session
						.refreshToken(activity.requestQueue, activity.pledgeRequest);
				// Returning here skips rendering, so the timeout JSON never reaches the WebView.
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
