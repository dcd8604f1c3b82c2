package com.syralio.smalltaurus.activity;

import com.syralio.smalltaurus.widget.CallbackArg;
import com.syralio.smalltaurus.widget.OnTokenRefreshListener;

import java.util.HashMap;
import java.util.Map;

class EventWebTokenRefreshCallback implements OnTokenRefreshListener {

	final EventWebActivity activity;

	EventWebTokenRefreshCallback(EventWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(CallbackArg callback) {
		activity.pageLoaded = false;
		Map<String, String> h = new HashMap<>();
		h.put("TOKEN", activity.token);
		activity.webView.loadUrl(activity.url, h);
	}
}
