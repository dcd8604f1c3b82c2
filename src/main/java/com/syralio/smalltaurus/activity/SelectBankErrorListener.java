/*
 * When the bank list request fails, dismisses the progress dialog if one exists and shows the
 * network error toast.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.VolleyError;
import com.syralio.smalltaurus.util.ToastUtil;

class SelectBankErrorListener implements com.android.volley.Response.ErrorListener {

	final SelectBankActivity activity;

	SelectBankErrorListener(SelectBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		ToastUtil.showNetworkError(error, activity);
	}
}
