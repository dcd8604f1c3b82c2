/*
 * Click handler that clears smsEdit, hides smsDeleteIcon and disables okButton, since an empty
 * field cannot be confirmed.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class RegisteClearPhoneListener implements View.OnClickListener {
	final RegisteActivity activity;
	RegisteClearPhoneListener(RegisteActivity registeActivity) {
		this.activity = registeActivity;
	}
	@Override
	public void onClick(View v) {
		activity.smsEdit.setText("");
		activity.smsDeleteIcon.setVisibility(View.GONE);
		activity.okButton.setEnabled(false);
	}
}
