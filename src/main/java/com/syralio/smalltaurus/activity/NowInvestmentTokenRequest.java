package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class NowInvestmentTokenRequest extends StringRequest {
    final NowInvestmentActivity activity;

    NowInvestmentTokenRequest(NowInvestmentActivity activity, int method, String url,
                              Response.Listener listener,
                              Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * Sends only the token header, read from userSession when headers are built, so a refreshed token
     * is picked up.
     */
    public Map getHeaders() {
        Map headers = new HashMap();
        headers.put("token", activity.userSession.getToken());
        return headers;
    }
}
