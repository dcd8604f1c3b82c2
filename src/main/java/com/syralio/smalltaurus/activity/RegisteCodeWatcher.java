package com.syralio.smalltaurus.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class RegisteCodeWatcher implements TextWatcher {
	final RegisteActivity activity;
	RegisteCodeWatcher(RegisteActivity registeActivity){
		this.activity = registeActivity;
	}
	@Override
	public void afterTextChanged(Editable s) {
		// Confirm is enabled only when both fields are non-empty and isFirstSend is set. Emptying
		// the password field always disables it.
		if (activity.pwdEdit.getText().length() > 0) {
			activity.pwdDeleteIcon.setVisibility(View.VISIBLE);
			if (activity.smsEdit.getText().length() > 0 && activity.isFirstSend)
				activity.okButton.setEnabled(true);
		} else {
			activity.okButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
