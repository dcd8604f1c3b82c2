/*
 * Volley form request that asks for an SMS code in the password-reset flow, sending the phone
 * number, type "2" and the activity's hashCode field.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ResetCodeRequest extends StringRequest {

    final ResetLoginCodeActivity activity;

    ResetCodeRequest(ResetLoginCodeActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errListener) {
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
        Map map = new HashMap();
        map.put("phone", activity.phoneNum);
        map.put("type", "2");
        // activity.hashCode is a field read here, not a call to Object.hashCode().
        map.put("hashCode", activity.hashCode);
        return map;
    }
}
