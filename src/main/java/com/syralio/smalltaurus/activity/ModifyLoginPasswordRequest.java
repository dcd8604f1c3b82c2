/*
 * Volley string request that changes the login password. It sends the session token as a "token"
 * header and both passwords as hashed form fields.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.syralio.smalltaurus.util.Md5Util;

import java.util.HashMap;
import java.util.Map;

class ModifyLoginPasswordRequest extends StringRequest {

    final ModifySecretActivity activity;

    ModifyLoginPasswordRequest(ModifySecretActivity modifySecretActivity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = modifySecretActivity;
    }

    @Override
    public Map getHeaders() {
        Map headers = new HashMap();
        headers.put("token", this.activity.userSession.getToken());
        return headers;
    }

    @Override
    protected Map getParams() {
        Map params = new HashMap();
        // Each password is sent as md5(md5(input) + salt). The salt is userPhone from index 7
        // onward; for an 11-character phone number that is its last four characters. The old
        // password is hashed the same way so the server can compare it.
        params.put("password", Md5Util.md5(Md5Util.md5(this.activity.newPwdInput.getText().toString()) + this.activity.userPhone.substring(7)));
        params.put("old_password", Md5Util.md5(Md5Util.md5(this.activity.originalPwdInput.getText().toString()) + this.activity.userPhone.substring(7)));
        return params;
    }


}
