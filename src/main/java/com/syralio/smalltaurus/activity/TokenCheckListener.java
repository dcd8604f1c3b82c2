/*
 * Handles the token check reply on the loading screen. A result of "INVALID_TOKEN" logs the user
 * out through the application's token manager; any other result leaves the session as it is.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.smalltaurus.SmalltaurusApplication;

import org.json.JSONException;
import org.json.JSONObject;

class TokenCheckListener implements Response.Listener {

    final LoadingActivity activity;

    TokenCheckListener(LoadingActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String s) {
        try {
            JSONObject data = new JSONObject(s);
            // A body that is not JSON, or has no "result" key, throws here. That error is reported
            // to the crash reporter instead of causing a logout.
            if (data.getString("result").equals("INVALID_TOKEN")) {
                SmalltaurusApplication.getTokenManager().logout(1);
            }
        } catch (JSONException e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void onResponse(Object s) {
        handleResponse((String) s);
    }

}
