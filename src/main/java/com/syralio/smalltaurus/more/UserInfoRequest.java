/*
 * GET request for the user info, built and tagged by requestUserInfo. Like BannerTokenRequest, it
 * puts userSession's current token in a "token" header each time getHeaders is called.
 */
package com.syralio.smalltaurus.more;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class UserInfoRequest extends StringRequest {

    final MoreFragment fragment;

    UserInfoRequest(MoreFragment fragment, int method, String url,
                    Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap();
        headers.put("token", fragment.userSession.getToken());
        return headers;
    }
}
