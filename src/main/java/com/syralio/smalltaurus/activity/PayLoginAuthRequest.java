/*
 * Volley string request that sends the stored token in a "token" header. A fresh TokenManager
 * reads the token each time getHeaders runs, so the value used is the one stored when the request
 * is sent, not when it was built.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.syralio.smalltaurus.api.TokenManager;

import java.util.HashMap;
import java.util.Map;

class PayLoginAuthRequest extends StringRequest{
    final PayLoginActivity activity;
    PayLoginAuthRequest(PayLoginActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener){
        super(method,url,listener,errorListener);
        this.activity=activity;
    }
    @Override
    public Map getHeaders() {
        Map headers = new HashMap();
        TokenManager tm = new TokenManager(activity);
        String mToken = tm.getToken();
        headers.put("token", mToken);
        return headers;
    }
}
