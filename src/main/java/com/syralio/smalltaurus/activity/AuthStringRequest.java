/*
 * Volley string request whose only difference from StringRequest is its headers: it sends the
 * token from the EventWebActivity's user session. The method, URL and both listeners go unchanged
 * to StringRequest.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class AuthStringRequest extends StringRequest {
    final EventWebActivity activity;

    AuthStringRequest(EventWebActivity activity, int method, String url,
                      Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    public Map<String, String> getHeaders() {
        // The map starts empty, so the request sends only the token header. The token is read when
        // Volley asks for headers, not when the request is built.
        HashMap headers = new HashMap();
        headers.put("token", this.activity.userSession.getToken());
        return headers;
    }
}
