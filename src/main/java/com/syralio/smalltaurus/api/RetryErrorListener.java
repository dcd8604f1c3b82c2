/*
 * Error listener for the token refresh request. It ignores the failure, so the original request is
 * never re-queued.
 */
package com.syralio.smalltaurus.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**@功能说明：重发Token错误监听类
 * 请求失败时不做处理。
 */
class RetryErrorListener implements Response.ErrorListener {	
	final TokenManager tokenManager;

    RetryErrorListener(TokenManager tokenManager) {
        this.tokenManager = tokenManager;
    }
    
	@Override
	public void onErrorResponse(VolleyError error)
	{
	}

}
