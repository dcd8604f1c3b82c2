/*
 * Error callback that only reports the Volley error to the crash reporter; no toast is shown and
 * no screen state changes.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.VolleyError;
import com.tencent.bugly.crashreport.CrashReport;

class ResetTranCodeCrashErrorListener implements com.android.volley.Response.ErrorListener {

	final ResetTranCodeActivity activity;

	ResetTranCodeCrashErrorListener(ResetTranCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		CrashReport.postCatchedException(error);
	}
}
