/*
 * Volley form request for registration whose fields are read from the activity when Volley builds
 * the body, not when the request is created.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.syralio.smalltaurus.util.Md5Util;

import java.util.HashMap;
import java.util.Map;

class RegisteRequest extends StringRequest {
    final RegisteActivity activity;

    RegisteRequest(RegisteActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map getParams() {
        Map map = new HashMap();
        map.put("phone", activity.phoneNum);
        map.put("code", activity.smsEdit.getText().toString());
        // Password is md5(md5(input) + phoneNum from index 7); for 12345678901 the suffix is 8901,
        // and a phoneNum shorter than seven characters throws StringIndexOutOfBoundsException.
        map.put("password", Md5Util.md5(Md5Util.md5(activity.pwdEdit.getText().toString()) + activity.phoneNum.substring(7)));
        return map;
    }
}
