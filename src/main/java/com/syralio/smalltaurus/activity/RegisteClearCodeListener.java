/*
 * Click handler that empties pwdEdit, hides its delete icon and disables okButton, because confirm
 * needs both fields to be non-empty.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class RegisteClearCodeListener implements View.OnClickListener {
	final RegisteActivity activity;
	RegisteClearCodeListener(RegisteActivity registeActivity) {
		this.activity = registeActivity;
	}
	@Override
	public void onClick(View v) {
		activity.pwdEdit.setText("");
		activity.pwdDeleteIcon.setVisibility(View.GONE);
		activity.okButton.setEnabled(false);
	}
}
