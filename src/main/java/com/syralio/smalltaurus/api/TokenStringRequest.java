/*
 * POST request used by requestToken. It sends the stored token as the token header and the stored
 * hash code as the hash_code form parameter.
 */
package com.syralio.smalltaurus.api;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**@功能说明：Token请求类
 * 请求头附带Token，请求参数附带Hash码。
 */
class TokenStringRequest extends StringRequest {

	final TokenManager tokenManager;
	
	TokenStringRequest(TokenManager tokenManager, int method, String url, Listener<String> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
        this.tokenManager = tokenManager;
    }
    
    @Override 
    public Map getHeaders() {    	
        // A new map is built on every call, so the header reflects whatever token is stored when
        // Volley sends the request, including on retries. Before any token exists, the value is
        // empty.
        Map params = new HashMap();
        params.put("token", tokenManager.getToken());        
        return params;
    } 
    
    @Override 
    protected Map getParams() { 
    	
        Map params = new HashMap();
        params.put("hash_code", tokenManager.getHashCode());        
        return params; 
    }

}
