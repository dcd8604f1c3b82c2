/*
 * Back button handler for the event web page; it defers entirely to the activity's goBackOrFinish.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class EventWebBackClickListener implements View.OnClickListener {

	final EventWebActivity activity;

	EventWebBackClickListener(EventWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBackOrFinish();
	}
}
