/*
 * Volley form request for a registration SMS code, sending the phone number, type "1" and the
 * activity's hashCode field; only the type value and the activity differ from ResetCodeRequest.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class SmsCodeRequest extends StringRequest {

    final RegisteActivity activity;

    SmsCodeRequest(RegisteActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errListener) {
        super(method, url, listener, errListener);
        this.activity = activity;
    }


    @Override
    public Map getHeaders() {
        // An empty map adds no headers beyond those Volley sets itself.
        return new HashMap();
    }

    @Override
    protected Map getParams() {
        Map params = new HashMap();
        params.put("phone", activity.phoneNum);
        params.put("type", "1");
        params.put("hashCode", activity.hashCode);
        return params;
    }
}
