/*
 * Volley request that carries a phone number, a fixed type of "4" and a hash supplied at
 * construction, with the token header taken from cardHelper.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class UnbindSmsRequest extends StringRequest {
    final BankCardUnbindActivity activity;

    /**
     * Set once in the constructor and sent unchanged as the hashCode form field.
     */
    private final String requestHash;

    UnbindSmsRequest(BankCardUnbindActivity activity, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String requestHash) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
        this.requestHash = requestHash;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", activity.cardHelper.getToken());
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The phone is read from the private "userInfo" preferences each time the body is built; a
        // missing userPhone key falls back to an empty string rather than null.
        SharedPreferences userInfo = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String phone = userInfo.getString("userPhone", "");
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", "4");
        params.put("hashCode", requestHash);
        return params;
    }
}
