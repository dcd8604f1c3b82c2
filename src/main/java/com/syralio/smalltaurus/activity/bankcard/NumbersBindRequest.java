/*
 * Volley request that submits a card rebind: it sends the token header from cardHelper plus form
 * fields for name, identity number, bank id and card number.
 */
package com.syralio.smalltaurus.activity.bankcard;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class NumbersBindRequest extends StringRequest {
    final BankCardNumbersActivity activity;

    NumbersBindRequest(BankCardNumbersActivity activity, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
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
     * For POST or PUT, Volley reads these values when it builds the body, so the card number
     * reflects the field at send time, trimmed at both ends; e.g. input " 1234 " is sent as
     * "1234".
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("user_name", activity.userName);
        params.put("id_card", activity.identityNumber);
        params.put("bank_id", String.valueOf(activity.bankId));
        params.put("card_no", activity.cardNumberInput.getText().toString().trim());
        return params;
    }
}
