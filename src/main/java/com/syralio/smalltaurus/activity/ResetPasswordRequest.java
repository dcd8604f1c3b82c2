/*
 * Volley form request that submits the password reset: the phone number, the SMS code as typed and
 * the new password hashed twice with MD5.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.syralio.smalltaurus.util.Md5Util;

import java.util.HashMap;
import java.util.Map;

class ResetPasswordRequest extends StringRequest {

    final ResetLoginCodeActivity activity;

    ResetPasswordRequest(ResetLoginCodeActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errListener) {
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
        map.put("code", activity.smsEdit.getText().toString());
        String pwd = Md5Util.md5(activity.pwdEdit.getText().toString());
        String phoneLast = activity.phoneNum.substring(7);
        // Same scheme as registration: for 12345678901 the suffix is 8901, giving md5(md5(input) +
        // "8901"); fewer than seven characters throws.
        pwd = Md5Util.md5(pwd + phoneLast);
        map.put("password", pwd);
        return map;
    }
}
