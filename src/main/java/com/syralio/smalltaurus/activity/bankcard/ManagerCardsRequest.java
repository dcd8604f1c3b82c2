/*
 * Volley string request for the card manager screen whose only customisation is a token header
 * taken from the activity's cardHelper.
 */
package com.syralio.smalltaurus.activity.bankcard;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ManagerCardsRequest extends StringRequest {
    final BankCardManagerActivity activity;

    ManagerCardsRequest(BankCardManagerActivity activity, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The token is read when Volley asks for headers, not at construction, so a token changed
        // in between is the one sent.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", activity.cardHelper.getToken());
        return headers;
    }
}
