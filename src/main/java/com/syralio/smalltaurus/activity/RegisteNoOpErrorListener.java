/*
 * Error callback for RegisteActivity requests whose body is empty, so errors passed to it change
 * nothing and are not reported.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class RegisteNoOpErrorListener implements ErrorListener {
	final RegisteActivity activity;

	RegisteNoOpErrorListener(RegisteActivity registeActivity) {
		this.activity = registeActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
