/*
 * Dismisses the activity's serviceDialog on click, so the dialog must already have been created by
 * then.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class DetailMoreDismissListener implements View.OnClickListener {

	final DetailMoreActivity activity;

	DetailMoreDismissListener(DetailMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.serviceDialog.dismiss();
	}
}
