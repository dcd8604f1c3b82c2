/*
 * Opens the activity's service dialog on click; DetailMoreDismissListener later closes it.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class DetailMoreClickListener implements View.OnClickListener {

	final DetailMoreActivity activity;

	DetailMoreClickListener(DetailMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showServiceDialog();
	}
}
