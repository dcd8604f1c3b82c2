/*
 * Response callback from the Weibo SDK. A non-empty response is parsed with a_2.a, and when that
 * yields an object, its c value becomes the activity's shareId before weiboApi.a is called with
 * shareRequest.
 */
package com.syralio.smalltaurus.activity;

import android.text.TextUtils;

class EventWebWeiboListener implements com.sina.weibo.sdk.net.i {

	final EventWebActivity activity;

	EventWebWeiboListener(EventWebActivity activity) {
		this.activity = activity;
	}

	/**
	 * The exception callback ignores the failure.
	 */
	@Override
	public void a(com.sina.weibo.sdk.b.c weiboException) {
	}

	@Override
	public void a(String response) {
		if (!TextUtils.isEmpty(response)) { //should not be null, but check anyway
			com.sina.weibo.sdk.c.a.a_2 jsonObj = com.sina.weibo.sdk.c.a.a_2.a(response);
			if (jsonObj != null) {
				activity.shareId = jsonObj.c;
				activity.weiboApi.a(activity, activity.shareRequest);
			}
		}
	}
}
