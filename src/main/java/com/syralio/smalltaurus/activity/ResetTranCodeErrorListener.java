/*
 * On a failed request, shows the network error toast and re-enables the OK button so the user can
 * submit again.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.VolleyError;
import com.syralio.smalltaurus.util.ToastUtil;

class ResetTranCodeErrorListener implements com.android.volley.Response.ErrorListener {

	final ResetTranCodeActivity activity;

	ResetTranCodeErrorListener(ResetTranCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.showNetworkError(error, activity);
		activity.okButton.setEnabled(true);
	}
}
