/*
 * Handles a failed Volley request for the event page. It shows a bundled local error page in the
 * web view and reports the error to the crash reporter.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.smalltaurus.SmalltaurusApplication;

class EventWebErrorListener implements Response.ErrorListener {

	final EventWebActivity activity;

	EventWebErrorListener(EventWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A timeout gets errorLoad.html; every other failure gets errorNet.html, both under
		// htmlDir/common.
		if (error instanceof TimeoutError) {
			activity.webView.loadUrl("file://" + SmalltaurusApplication.htmlDir
					+ "/common/errorLoad.html");
		} else {
			activity.webView.loadUrl("file://" + SmalltaurusApplication.htmlDir
					+ "/common/errorNet.html");
		}
		CrashReport.postCatchedException(error);
	}
}
