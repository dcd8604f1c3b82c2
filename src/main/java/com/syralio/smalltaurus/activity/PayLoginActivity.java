/*
 * Logs a user in with a password before a payment. onCreate loads the saved phone number and wires
 * up the form. requestLogin posts to the user login endpoint, and handleLoginResponse either shows
 * an error for codes 1 and 2 or, on 0, saves the token pair, records the login and returns result
 * 251. After saving the login it also queues user-info and device-code requests that outlive this
 * screen.
 */
package com.syralio.smalltaurus.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.api.ApiConfig;
import com.syralio.smalltaurus.api.TokenManager;
import com.syralio.smalltaurus.util.ToastUtil;

import org.json.JSONObject;

public class PayLoginActivity extends BaseLockActivity {
    // headers
    private TextView backView;

    // main content
    EditText pwdEdit;
    ImageView pwdToggleView;
    private Button loginButton;
    private TextView forgetView;
    /**
     * Read from the SmallTaurus preferences in onCreate and written back by saveLoginState after a
     * successful login.
     */
    String phoneNum;
    private String clientId;

    // network
    RequestQueue requestQueue;
    StringRequest userInfoRequest;

    // user context
    TokenManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_login_layout);
        // The app's one queue. The login request is tagged with this activity, and onStop cancels
        // it.
        requestQueue = SmalltaurusApplication.getRequestQueue();
        SharedPreferences pref = getSharedPreferences("SmallTaurus", 0);
        phoneNum = pref.getString("mPhoneNum", "");
        bindViews();
        bindListeners();
        // Created here, before any click can reach requestLogin, whose answer handler saves the
        // token through it.
        sessionManager = new TokenManager(this);
    }

    private void bindViews() {
        loginButton = (Button) findViewById(R.id.login_ok_btn);
        backView = (TextView) findViewById(R.id.login_back_tv);
        pwdEdit = (EditText) findViewById(R.id.login_pwd_et);
        pwdToggleView = (ImageView) findViewById(R.id.login_pwd_iv);
        forgetView = (TextView) findViewById(R.id.pay_login_forget_code);
    }

    private void bindListeners() {
        loginButton.setOnClickListener(new PayLoginSubmitListener(this));
        backView.setOnClickListener(new PayLoginCloseListener(this));
        pwdToggleView.setOnClickListener(new PayLoginClearListener(this));
        pwdEdit.addTextChangedListener(new PhoneTextWatcher(this));
        forgetView.setOnClickListener(new PayLoginResetCodeListener(this));
    }

    public void showMessage(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void onStop() {
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
        super.onStop();
    }

    /**
     * Sends the push client id from the PUSHINFO preferences as device_code; it is an empty string
     * when none is saved.
     */
    private void requestDeviceCode() {
        clientId = getSharedPreferences("PUSHINFO", 0).getString("clientid", "");
        String url = ApiConfig.baseUrl
                + "/api/user/send_device_code?device_code=" + clientId;
        StringRequest deviceCodeRequest = new PayLoginAuthRequest(this, Request.Method.GET,
                url, new PayLoginResponseListener(this),
                new PayLoginNoopErrorListener(this));
        deviceCodeRequest.setTag(getApplicationContext());
        deviceCodeRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(deviceCodeRequest);
    }

    /**
     * A 30-second timeout and one retry. Success and failure go to PayLoginResultListener and
     * PayLoginNetErrorListener.
     */
    protected void requestLogin() {
        String url = ApiConfig.userApiUrl + "/login";
        StringRequest loginRequest = new PayLoginParamsRequest(this, Request.Method.POST,
                url, new PayLoginResultListener(this),
                new PayLoginNetErrorListener(this));
        loginRequest.setTag(this);
        loginRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(loginRequest);
    }

    /**
     * Reads error as an int. Codes other than 0, 1 and 2 do nothing, and any exception, such as
     * one from a missing result or token object, is only printed.
     */
    protected void handleLoginResponse(String response) {
        try {
            JSONObject resultJsonObject = new JSONObject(response);
            int code = resultJsonObject.getInt("error");
            switch (code) {
                case 0:
                    com.b.a.g.a(PayLoginActivity.this, "showLogin");
                    com.tencent.b.i.a(PayLoginActivity.this, "showLogin", new String[0]);

                    // key and hash_code from result.token are stored through the token manager
                    // before saveLoginState queues the follow-up requests. optString yields empty
                    // strings for absent fields.
                    JSONObject resultObj = resultJsonObject.optJSONObject("result");
                    JSONObject tokenObj = resultObj.optJSONObject("token");
                    String token = tokenObj.optString("key");
                    String secret = tokenObj.optString("hash_code");
                    sessionManager.saveToken(token, secret);
                    saveLoginState();

                    // standaloneLogin == 1 is reset to 0 here, then the activity returns 251 at once.
                    if (SmalltaurusApplication.standaloneLogin == 1) {
                        SmalltaurusApplication.standaloneLogin = 0;
                        setResult(251);
                        finish();
                        return;
                    }

                    // Both branches set 251, so every success ends with result 251 whether or not
                    // detailname is saved.
                    if (getSharedPreferences("SmallTaurus", 0).contains(
                            "detailname")) {
                        setResult(251);
                        finish();
                    } else {
                        setResult(251);
                        finish();
                    }
                    break;
                // Code 1 is shown as an unknown phone number and code 2 as a wrong password, both
                // as toasts.
                case 1:
                    showMessage("手机号不存在");
                    break;
                case 2:
                    showMessage("登录密码不正确");
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Commits the phone number and marks the session logged in before queuing user-info and
     * device-code requests. Both are tagged with the application, so the onStop that follows
     * finish() leaves them to complete.
     */
    private void saveLoginState() {
        SharedPreferences sharedPreferences = getSharedPreferences("SmallTaurus", 0);
        SharedPreferences.Editor doit = sharedPreferences.edit();
        doit.putString("mPhoneNum", phoneNum);
        doit.commit();
        sessionManager.setLoggedIn(true);
        SmalltaurusApplication.loggedIn = true;
        requestUserInfo();
        requestDeviceCode();
    }

    protected void requestUserInfo() {
        // Kept in userInfoRequest. It uses the same 30-second timeout and single retry as the
        // login request.
        String url = ApiConfig.baseUrl + "/api/my/get_user_info";
        userInfoRequest = new PayLoginTokenRequest(this, Request.Method.GET, url,
                new PayLoginUserInfoListener(this), new PayLoginErrorListener(this));
        userInfoRequest.setTag(getApplicationContext());
        userInfoRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(userInfoRequest);
    }
}
