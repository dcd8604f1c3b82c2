/*
 * Dials EventWebActivity's officialTel when tapped. The DebouncedClickListener base decides when
 * doOnClick runs.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

import com.syralio.smalltaurus.api.DebouncedClickListener;
import com.syralio.smalltaurus.util.ViewUtil;

class EventWebCallClickListener extends DebouncedClickListener {

	final EventWebActivity activity;

	EventWebCallClickListener(EventWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doOnClick(View v) {
		ViewUtil.callPhone(activity.officialTel, activity);
	}
}
