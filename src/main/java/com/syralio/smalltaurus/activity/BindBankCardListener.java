/*
 * On a bind response, dismisses the progress dialog and hands the body and the activity's
 * bindRequest to handleVerifyResponse. It then re-enables the OK button that OkClickListener
 * disabled.
 */
package com.syralio.smalltaurus.activity;

import android.app.ProgressDialog;

import com.android.volley.Response;

class BindBankCardListener implements Response.Listener<String> {
	final PayBindingCheckCodeActivity activity;
	private final ProgressDialog dialog;

	BindBankCardListener(PayBindingCheckCodeActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String response) {
		dialog.dismiss();
		activity.handleVerifyResponse(response, activity.bindRequest);
		activity.okButton.setEnabled(true);
	}
}
