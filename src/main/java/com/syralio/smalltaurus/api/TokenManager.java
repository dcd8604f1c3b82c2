/*
 * Keeps the app's authentication state in SharedPreferences files: token holds key and hashCode,
 * login holds islogin, userInfo holds profile strings and toggle holds a switch. requestToken and
 * refreshToken both POST to the get_token endpoint; requestToken only stores the reply, while
 * refreshToken also re-queues a caller's request once the new token is saved. logout wipes all
 * these files along with GUE_PWD and resets the login counters on the application class.
 */
package com.syralio.smalltaurus.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.syralio.smalltaurus.SmalltaurusApplication;

/**@功能说明：管理应用与服务器通信认证口令的类（实现相应的Token键值对的）
 * 包括刷新Token方法、保存Token方法、保存用户信息方法等。
 */
public class TokenManager {
	
	/**
	 * Set by requestToken from the application's shared queue; refreshToken uses the queue passed
	 * in instead.
	 */
	private RequestQueue requestQueue;
	/**
	 * Every preference read and write in this class goes through this context.
	 */
	private Context context;

    public TokenManager(Context context) {
        this.context = context;
    }
    
    public String getToken() {
        // Returns an empty string before saveToken has run or after logout.
        return context.getSharedPreferences("token", Context.MODE_PRIVATE).getString("key", "");
    }

    public String getHashCode() {
        return context.getSharedPreferences("token", Context.MODE_PRIVATE).getString("hashCode", "");
    }

    public void logout(int error)
    {
    	SmalltaurusApplication.loggedIn = false;
    	SmalltaurusApplication.modifyGestureFailures = 0;
        SmalltaurusApplication.unlockFailures = 0;
        SmalltaurusApplication.standaloneLogin = 0;
        
    	// Each file is cleared and committed synchronously, so a read right after logout already
    	// sees an empty token and isLoggedIn returns false.
    	SharedPreferences.Editor tokenEditor = context.getSharedPreferences("token",Activity.MODE_PRIVATE).edit();
    	tokenEditor.clear();
    	tokenEditor.commit();
    	
    	SharedPreferences.Editor loginEditor = context.getSharedPreferences("login",Activity.MODE_PRIVATE).edit();
    	loginEditor.clear();
    	loginEditor.commit();
    	
    	SharedPreferences.Editor userInfoEditor = context.getSharedPreferences("userInfo",Activity.MODE_PRIVATE).edit();
    	userInfoEditor.clear();
    	userInfoEditor.commit();
    	
    	//退出登录时，清除GUE_PWD中存储的值
    	SharedPreferences.Editor gestureEditor = context.getSharedPreferences("GUE_PWD", Context.MODE_PRIVATE).edit();
    	gestureEditor.clear();
    	gestureEditor.commit();
    	
    	//退出登录时，清除toggle中存储的开关值
    	SharedPreferences.Editor toggleEditor = context.getSharedPreferences("toggle", Context.MODE_PRIVATE).edit();
    	toggleEditor.clear();
    	toggleEditor.commit();
    }
    
    /**@任务描述：重新获取Token，成功后将原请求重新加入请求队列
     * @参数说明 queue - 请求队列
     * 		     request - 请求
    */
    public void refreshToken(final RequestQueue queue, final Request request) 
    {	
    	/**@任务描述：生成一个新的StringRequest（字符串请求）实例
         * @功能说明：上传服务端请求url(包括本地保存域名以及地址)和Token码，然后调用ReplayResponseListener监听请求结果
         * 。若请求结果错误，则调用RetryErrorListener监听错误信息。
    	*/
		StringRequest stringRequest = new ReplayStringRequest(
				this,
				Request.Method.POST,
				ApiConfig.userApiUrl + "/get_token",
			    new ReplayResponseListener(this, queue, request),
			    new RetryErrorListener(this)
			);
    	
    	// 60-second timeout, one retry and a backoff multiplier of 1. Volley adds the timeout
    	// times the multiplier after a failure, so the retry gets 120 seconds.
    	stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                1,
                1
            )
        );
    	
        // The queue is the caller's, so the refresh and the replayed request go through the same
        // queue.
        queue.add(stringRequest);
    }
    
    /**@任务描述：保存Token
     * @功能说明：保存Token到SharedPreferences
     * @参数说明：key - Token码
     * 			 hashCode - Hash码
    */
    public void saveToken(String key, String hashCode) 
    {
    	SharedPreferences.Editor editor = context.getSharedPreferences("token",Activity.MODE_PRIVATE).edit();
    	// Clearing first leaves only these two entries in the file. The server's hash_code is
    	// stored under hashCode, which is the key getHashCode reads.
    	editor.clear();
    	editor.putString("key", key);
        editor.putString("hashCode", hashCode);
        editor.commit();
    }
    
    /**@任务描述：保存用户信息
     * @功能说明：保存用户信息到SharedPreferences
    */
    public void saveUserInfo(String userPhone,String userName,String userIdCard,String isSetPayPassword,String certification)
    {
    	SharedPreferences.Editor editor = context.getSharedPreferences("userInfo",Activity.MODE_PRIVATE).edit();
    	// clear() drops any previous user's entries before the five values are written.
    	editor.clear();
        editor.putString("userPhone",userPhone);
        editor.putString("userName", userName);
        editor.putString("userIdCard", userIdCard);
        editor.putString("isSetPayPassword", isSetPayPassword);
        editor.putString("certification",certification);
        editor.commit();
    }
    
    /**@任务描述：保存登录状态
    * @功能说明：保存登录状态到SharedPreferences
    * @参数说明 isLoggedIn - 登录状态值
    */
    public void setLoggedIn(boolean isLoggedIn) 
    {
    	SharedPreferences.Editor editor = context.getSharedPreferences("login",Activity.MODE_PRIVATE).edit();
    	// isLoggedIn reads this flag with a default of false, so an empty or cleared file counts
    	// as logged out.
    	editor.clear();
    	editor.putBoolean("islogin",isLoggedIn);
        editor.commit();
    }
    
    public boolean isLoggedIn() 
    {
    	return context.getSharedPreferences("login",Activity.MODE_PRIVATE).getBoolean("islogin",false);
    }
    

    /**@任务描述：保存开关状态
    * @功能说明：保存开关状态到SharedPreferences
    * @参数说明 isToggle - 开关状态值
   */
    public void setToggle(boolean isToggle)
    {
    	SharedPreferences.Editor toggle = context.getSharedPreferences("toggle",Activity.MODE_PRIVATE).edit();
    	// Clearing and then putting keeps istoggle the only entry. clearToggle empties the file,
    	// after which isToggled returns false.
    	toggle.clear();
    	toggle.putBoolean("istoggle", isToggle);
    	toggle.commit();
    }
    
    public boolean isToggled()
    {
    	return context.getSharedPreferences("toggle",Activity.MODE_PRIVATE).getBoolean("istoggle",false);
    }
    
    public void clearToggle()
    {
    	SharedPreferences.Editor editor = context.getSharedPreferences("toggle", Context.MODE_PRIVATE).edit();
    	editor.clear();
    	editor.commit();
    }
    
    /**@任务描述：请求Token码
    * @功能说明：向业务服务器请求Token码，包括TokenStringRequest（Token请求实例即：访问URL路径，请求方式，请求成功或失败重写操作，服务请求头、参数重写操作）
    * 参数说明 无参数
    */
    public void requestToken() 
    {
    	// Unlike refreshToken, this has no request to replay; TokenResponseListener only saves the
    	// new token.
    	requestQueue = SmalltaurusApplication.getRequestQueue();
    	TokenStringRequest stringRequest = new TokenStringRequest(
				this,
				Request.Method.POST,
			    ApiConfig.userApiUrl+"/get_token",
			    new TokenResponseListener(this),
			    new TokenErrorListener(this)
			);
    	stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                1,
                1
            )
        );
        requestQueue.add(stringRequest);
    }
    
}
