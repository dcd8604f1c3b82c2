/*
 * Volley error callback for MyMatrialActivity that ends the login locally even though the request
 * failed. It logs the session out with 0, clears the global loggedIn flag and finishes the screen,
 * then shows a network-error toast for the error.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.b.a.g;
import com.tencent.b.i;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.util.ToastUtil;

class MyMatrialErrorListener implements Response.ErrorListener {
	final MyMatrialActivity activity;

	MyMatrialErrorListener(MyMatrialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.session.logout(0);
		g.a(activity, "showExit");
		i.a(activity, "showExit", new String[0]);
		SmalltaurusApplication.loggedIn = false;
		activity.finish();
		ToastUtil.showNetworkError(error, activity);

	}
}
