/*
 * Volley request that sends the unbind form: a token header from cardHelper and the trimmed name,
 * identity number and code taken straight from the input fields.
 */
package com.syralio.smalltaurus.activity.bankcard;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class UnbindSubmitRequest extends StringRequest {
    final BankCardUnbindActivity activity;

    UnbindSubmitRequest(BankCardUnbindActivity activity, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", activity.cardHelper.getToken());
        return headers;
    }

    /**
     * For POST or PUT, the fields are read when Volley builds the body, not at construction, so
     * edits made before sending are included; trim drops only leading and trailing whitespace,
     * e.g. " ab c " becomes "ab c".
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("user_name", activity.nameInput.getText().toString().trim());
        params.put("id_card", activity.identityInput.getText().toString().trim());
        params.put("code", activity.codeInput.getText().toString().trim());
        return params;
    }
}
