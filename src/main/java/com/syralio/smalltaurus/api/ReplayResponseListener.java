/*
 * Handles the reply to a token refresh. When the JSON field error is 0, it stores the new key and
 * hash_code from result through TokenManager and re-adds the original request to the queue.
 */
package com.syralio.smalltaurus.api;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import org.json.JSONObject;

/**@功能说明：重发Token返回监听类
 * 实现Response.Listener接口，监听请求的返回值，成功时保存新的Token并将原请求重新加入队列
 * 
 */
class ReplayResponseListener implements Response.Listener<String> {

	final TokenManager tokenManager;
	private final RequestQueue queue;
    private final Request request;
	
    ReplayResponseListener(TokenManager tokenManager, RequestQueue queue, Request request) {
    	this.tokenManager = tokenManager;
        this.queue = queue;
        this.request = request;
    }
    
    public void handleResponse(final String response) {
        JSONObject jsonRootObject = null;
        try {
            jsonRootObject = new JSONObject(response);
            if (0 == jsonRootObject.getInt("error")) 
            {
                JSONObject jsonObject = jsonRootObject.getJSONObject("result");
                // The token is saved before the request is re-added, so a request that reads the
                // stored token when sent uses the new one.
                tokenManager.saveToken(jsonObject.getString("key"), jsonObject.getString("hash_code"));
                queue.add(request);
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
