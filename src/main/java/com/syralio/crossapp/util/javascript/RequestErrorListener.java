/*
 * Logs each Volley failure and reports it to crash reporting, then hands it with the script
 * callback name to JSUtil.handleError, which builds the error JSON for the page.
 */
package com.syralio.crossapp.util.javascript;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.bugly.crashreport.CrashReport;

class RequestErrorListener implements Response.ErrorListener {
	final JSUtil util;
	private final String callback;

	RequestErrorListener(JSUtil util, String callback) {
		this.util = util;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		CrashReport.postCatchedException(error);
		util.handleError(callback, error);
	}
}
