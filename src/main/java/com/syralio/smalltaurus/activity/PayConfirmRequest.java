/*
 * StringRequest for PayConfirmActivity whose only change is adding the session token as a "token"
 * header.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PayConfirmRequest extends StringRequest {

    final PayConfirmActivity activity;

    PayConfirmRequest(PayConfirmActivity a,int method, String url, Response.Listener<String> stringListener, Response.ErrorListener errorListener){
        super(method,url,stringListener,errorListener);
        activity = a;
    }

    @Override
    public Map getHeaders() {
        // A fresh map is built on each call, so the header holds the token current at send time.
        Map params = new HashMap();
        params.put("token", activity.sessionManager.getToken());
        return params;
    }


}
