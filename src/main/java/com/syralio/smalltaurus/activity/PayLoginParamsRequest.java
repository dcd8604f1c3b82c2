/*
 * Volley string request that posts the phone number and a derived password digest as form
 * parameters. Both are read from the activity when Volley asks for the parameters.
 * activity.phoneNum must have at least seven characters, or substring(7) throws.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.syralio.smalltaurus.util.Md5Util;

import java.util.HashMap;
import java.util.Map;

class PayLoginParamsRequest extends StringRequest{
    final PayLoginActivity activity;
    PayLoginParamsRequest(PayLoginActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener){
        super(method,url,listener,errorListener);
        this.activity=activity;
    }
    @Override
    protected Map getParams()
    {
        Map params = new HashMap();
        // For an 11-digit phone number, substring(7) below yields its last four digits.
        params.put("phone", activity.phoneNum);
        // 输入密码摘要后拼接手机号第8位起的部分，再次摘要
        params.put("password", Md5Util.md5(Md5Util.md5(activity.pwdEdit.getText().toString()) + activity.phoneNum.substring(7)));
        return params;
    }
}
