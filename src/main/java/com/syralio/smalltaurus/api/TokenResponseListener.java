/*
 * Handles the reply to requestToken. The body is parsed as JSON and, when error is 0, result's key
 * and hash_code are stored through TokenManager.saveToken.
 */
package com.syralio.smalltaurus.api;

import com.android.volley.Response;

import org.json.JSONObject;

/**@功能说明：保存Token码监听类
 * 请求成功时，保存服务器返回的Token码相关信息。
 */
class TokenResponseListener implements Response.Listener<String> {
	
	final TokenManager tokenManager;
	
    TokenResponseListener(TokenManager tokenManager) {
        this.tokenManager = tokenManager;
    }
    
    public void handleResponse(final String response) {
        JSONObject jsonRootObject = null;
        try {
            jsonRootObject = new JSONObject(response);
            if (0 == jsonRootObject.getInt("error")) 
            {
                JSONObject jsonObject = jsonRootObject.getJSONObject("result");
                tokenManager.saveToken(jsonObject.getString("key"), jsonObject.getString("hash_code"));                                                                                                                                                        
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
    
    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
