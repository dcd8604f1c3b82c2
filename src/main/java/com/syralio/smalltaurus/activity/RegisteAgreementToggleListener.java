package com.syralio.smalltaurus.activity;

import android.view.View;

import com.syralio.smalltaurus.R;

class RegisteAgreementToggleListener implements View.OnClickListener {
	final RegisteActivity activity;
	RegisteAgreementToggleListener(RegisteActivity registeActivity) {
		this.activity = registeActivity;
	}
	@Override
	public void onClick(View v) {
		// isFirstSend holds the checkbox state. Checking it enables confirm only if both fields hold
		// text, and unchecking it always disables confirm.
		activity.isFirstSend = !activity.isFirstSend;
		if (activity.isFirstSend) {
			activity.checkButton.setBackgroundResource(R.drawable.checkbox_checked_test);
			if (activity.smsEdit.getText().length() > 0
					&& activity.pwdEdit.getText().length() > 0 )
				activity.okButton.setEnabled(true);
			else
				activity.okButton.setEnabled(false);
		} else {
			activity.checkButton.setBackgroundResource(R.drawable.unchecked_test);
			activity.okButton.setEnabled(false);
		}
	}
}
