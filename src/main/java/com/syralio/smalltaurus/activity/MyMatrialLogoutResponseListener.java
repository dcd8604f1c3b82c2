/*
 * Parses the logout response for MyMatrialActivity; onResponse casts the Volley payload to String
 * and passes it to handleResponse. An error of 1 clears local login state and finishes the screen.
 * A TIMEOUT_TOKEN result refreshes the token and resends the logout.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.b.a.g;
import com.tencent.b.i;
import com.syralio.smalltaurus.SmalltaurusApplication;

import org.json.JSONObject;

class MyMatrialLogoutResponseListener implements Response.Listener {
	final MyMatrialActivity activity;

	MyMatrialLogoutResponseListener(MyMatrialActivity activity) {
		this.activity = activity;
	}


	public void handleResponse(String responseString) {

		try {
			JSONObject json = new JSONObject(responseString);
			int error = json.getInt("error");
			if (error == 1) {
				// Login state goes to 0 and loggedIn to false before the screen finishes.
				activity.session.logout(0);

				g.a(activity, "showExit");
				i.a(activity, "showExit", new String[0]);
				SmalltaurusApplication.loggedIn = false;
				activity.finish();
			} else {
				String result = json.getString("result");
				// requestToken runs before requestLogout resends; any other result besides error 1
				// or TIMEOUT_TOKEN is ignored.
				if (result.equals("TIMEOUT_TOKEN")) {
					activity.session.requestToken();
					activity.requestLogout();
				}
			}
		} catch (Exception exception) {
			// Malformed JSON or a missing key is only printed, and login state stays as it was.
			exception.printStackTrace();
		}
	}

	public void onResponse(Object obj) {
		handleResponse((String) obj);
	}
}
