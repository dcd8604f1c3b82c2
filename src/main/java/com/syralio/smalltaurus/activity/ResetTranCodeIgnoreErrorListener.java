/*
 * Error callback with an empty body: a failed request leaves no toast, no report and no UI change.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.VolleyError;

class ResetTranCodeIgnoreErrorListener implements com.android.volley.Response.ErrorListener {

	final ResetTranCodeActivity activity;

	ResetTranCodeIgnoreErrorListener(ResetTranCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
