/*
 * Volley string request that sends the session manager's token in a "token" header. The token is
 * read from activity.sessionManager each time getHeaders runs.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PayLoginTokenRequest extends StringRequest{
    final PayLoginActivity activity;
    PayLoginTokenRequest(PayLoginActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener){
        super(method,url,listener,errorListener);
        this.activity=activity;
    }
    @Override
    public Map getHeaders() {
        Map params = new HashMap();
        params.put("token", activity.sessionManager.getToken());
        return params;
    }
}
