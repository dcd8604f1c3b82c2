/*
 * Volley string request that binds a bank card for PayBindingActivity. Its headers carry only the
 * token from session, and the form body is built from the activity's fields when Volley asks for
 * it.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PayBindingRequest extends StringRequest {
    final PayBindingActivity activity;

    PayBindingRequest(PayBindingActivity activity, int method, String url,
                      Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * Only the token header is sent, read from session when headers are built.
     */
    public Map getHeaders() {
        Map headers = new HashMap();
        headers.put("token", activity.session.getToken());
        return headers;
    }

    /**
     * Reads the three EditTexts as typed, with no trimming, and sends bankId as a decimal string,
     * e.g. 3 as "3".
     */
    protected Map getParams() {
        Map params = new HashMap();
        params.put("bank_id",
                String.valueOf(activity.bankId));
        params.put("card_no", activity.cardNumberEdit.getText()
                .toString());
        params.put("id_card", activity.idNumberEdit.getText().toString());
        params.put("user_name", activity.nameEdit.getText().toString());
        return params;
    }
}
