/*
 * Handles the token check before an event page opens. An expired token triggers a refresh that
 * replays the activity's loadRequest. Otherwise the page at url loads with the current token sent
 * as a TOKEN header.
 */
package com.syralio.smalltaurus.activity;

import java.util.HashMap;
import java.util.Map;

class EventWebTokenListener implements com.android.volley.Response.Listener<String> {
	private final String url;

	final EventWebActivity activity;

	EventWebTokenListener(EventWebActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onResponse(String response) {
		if (response.contains("TIMEOUT_TOKEN")) {
			activity.userSession.refreshToken(activity.requestQueue, activity.loadRequest);
			return;
		}

		Map<String, String> h = new HashMap<>();
		// The token is also kept on the activity, so pull-to-refresh can resend the same header.
		activity.token = activity.userSession.getToken();
		h.put("TOKEN", activity.token);
		activity.webView.loadUrl(url, h);
	}
}
