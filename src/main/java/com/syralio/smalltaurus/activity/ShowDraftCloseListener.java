/*
 * Finishes the draft display screen when the attached view is clicked, with no result set.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class ShowDraftCloseListener implements View.OnClickListener {

	final ShowDraftActivity activity;

	ShowDraftCloseListener(ShowDraftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
