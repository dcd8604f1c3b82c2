/*
 * Error callback with an empty body; failed requests it is attached to produce no message, state
 * change or report.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class RegisteErrorListener implements ErrorListener {
	final RegisteActivity activity;

	RegisteErrorListener(RegisteActivity registeActivity) {
		this.activity = registeActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
