package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class NowInvestmentTokenRequest extends StringRequest {
    final NowInvestmentActivity activity;

    NowInvestmentTokenRequest(NowInvestmentActivity nowinvestmentactivity, int i, String s,
                              Response.Listener listener,
                              Response.ErrorListener errorlistener) {
        super(i, s, listener, errorlistener);
        activity = nowinvestmentactivity;
    }

    /**
     * Sends only the token header, read from helper when headers are built, so a refreshed token
     * is picked up.
     */
    public Map getHeaders() {
        Map headers = new HashMap();
        headers.put("token", activity.helper.getToken());
        return headers;
    }
}
