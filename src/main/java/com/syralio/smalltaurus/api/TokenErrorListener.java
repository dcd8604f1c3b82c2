/*
 * Error listener for the plain token request. The failure is ignored and the previously stored
 * token stays as it was.
 */
package com.syralio.smalltaurus.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**@功能说明：保存Token码异常监听类
 * 请求失败时不做处理。
 */
class TokenErrorListener implements Response.ErrorListener {
	
	final TokenManager tokenManager;

    TokenErrorListener(TokenManager tokenManager) {
        this.tokenManager = tokenManager;
    }
    
	@Override
	public void onErrorResponse(VolleyError error)
	{
	}

}
