/*
 * Error callback for ProtocolActivity that loads a local HTML error page from
 * SmalltaurusApplication.htmlDir into protocolWebView, then reports the error to the crash
 * reporter.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.smalltaurus.SmalltaurusApplication;

class ProtocolErrorPageListener implements ErrorListener {
	final ProtocolActivity activity;
	ProtocolErrorPageListener(ProtocolActivity protocolActivity) {
		this.activity = protocolActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A TimeoutError gets errorLoad.html; every other Volley error gets errorNet.html.
		if (error instanceof TimeoutError) {
			activity.protocolWebView.loadUrl("file://" + SmalltaurusApplication.htmlDir + "/common/errorLoad.html");
		}else {
			activity.protocolWebView.loadUrl("file://" + SmalltaurusApplication.htmlDir + "/common/errorNet.html");
		}
		CrashReport.postCatchedException(error);
	}
}
