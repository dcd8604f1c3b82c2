/*
 * POST request that sets the pay password. It sends the session token as a header and a salted
 * double-MD5 of the typed password as the pay_password form field.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.syralio.smalltaurus.util.Md5Util;

import java.util.HashMap;
import java.util.Map;

class PayCodeSetRequest extends StringRequest {
    final PayCodeSetActivity activity;
    PayCodeSetRequest(PayCodeSetActivity a, int method, String url, Response.Listener<String> stringListener, Response.ErrorListener errorListener){
        super(method,url,stringListener,errorListener);
        activity = a;
    }

    @Override
    public Map getHeaders() {
        Map params = new HashMap();
        params.put("token", activity.session.getToken());
        return params;
    }

    @Override
    protected Map<String, String> getParams() {
        // Posting parameters to post url
        Map<String, String> params = new HashMap<String, String>();
        // The typed password is trimmed before hashing, so leading and trailing spaces are
        // dropped.
        String md5Pwd = Md5Util.md5(activity.pwdEdit.getText().toString().trim());
        // The salt is phoneNum from index 7 to the end. For "12345678901" that is "8901". phoneNum
        // must have at least 7 characters, or substring throws.
        String pwdString = activity.phoneNum.substring(7);
        // pay_password = md5(md5(trimmed password) + phone suffix).
        String pwd = Md5Util.md5(md5Pwd+pwdString);

        params.put("pay_password", pwd);

        return params;
    }
}
