/*
 * Volley string request for the loading screen that adds the current token from the application's
 * token manager as a "token" header. Volley calls getHeaders when it sends the request, so the
 * token sent is the one current at that moment.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.syralio.smalltaurus.SmalltaurusApplication;

import java.util.HashMap;
import java.util.Map;

class TokenStringRequest extends StringRequest {

    final LoadingActivity activity;

    TokenStringRequest(LoadingActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map getHeaders() {
        Map headers = new HashMap();
        headers.put("token", SmalltaurusApplication.getTokenManager().getToken());
        return headers;
    }
}
