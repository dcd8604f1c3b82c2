/*
 * Clears the SMS code field, hides its delete icon and disables the OK button, so a submit needs a
 * new code typed in.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class ClearCodeClickListener implements View.OnClickListener {

	final ResetTranCodeActivity activity;

	ClearCodeClickListener(ResetTranCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.smsEdit.setText("");
		activity.smsDeleteIcon.setVisibility(View.GONE);
		activity.okButton.setEnabled(false);
	}
}
