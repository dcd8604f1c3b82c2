/*
 * Pull-to-refresh reloads the activity's url with the stored token as a TOKEN header. It first
 * clears pageLoaded so that, when the reload finishes, the web view is made visible again.
 */
package com.syralio.smalltaurus.activity;

import com.syralio.smalltaurus.widget.PullToRefreshView;
import com.syralio.smalltaurus.widget.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

class EventWebTokenRefreshCallback implements OnRefreshListener {

	final EventWebActivity activity;

	EventWebTokenRefreshCallback(EventWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshView callback) {
		activity.pageLoaded = false;
		Map<String, String> h = new HashMap<>();
		h.put("TOKEN", activity.token);
		activity.webView.loadUrl(activity.url, h);
	}
}
