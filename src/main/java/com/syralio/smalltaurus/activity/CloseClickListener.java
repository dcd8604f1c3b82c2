/*
 * Finishes the transaction-code reset screen when the attached view is clicked, with no result
 * set.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final ResetTranCodeActivity activity;

	CloseClickListener(ResetTranCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
