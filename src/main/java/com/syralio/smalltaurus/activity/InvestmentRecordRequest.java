/*
 * Volley string request for the record list that sends one token header, read from the activity's
 * userSession each time Volley asks for headers.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class InvestmentRecordRequest extends StringRequest {
	
    final InvestmentRecordActivity activity;
    
    public Map getHeaders() {
        HashMap headerMap = new HashMap();
        headerMap.put("token", activity.userSession.getToken());
        return headerMap;
    }

    InvestmentRecordRequest(InvestmentRecordActivity investmentRecordActivity, int method, String url,
			Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = investmentRecordActivity;
	}

}
