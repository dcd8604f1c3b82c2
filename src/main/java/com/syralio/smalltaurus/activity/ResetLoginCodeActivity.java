/*
 * Runs the screen that resets the login password through an SMS code. onCreate reads the stored
 * phone number before initViews shows it. On a first send it starts the countdown thread and
 * fetches a hash code. handleSendCodeResult keeps the hash, queues send_code and clears the
 * "isfirstsend" flag shared with the other code screens. resetPassword posts reset_psd_by_code.
 * Requests are tagged with the activity and cancelled in onStop, so any still pending are dropped
 * whenever the screen stops, and their listeners never run.
 */
package com.syralio.smalltaurus.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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

/**
 * @ 类的用途 :重置登陆密码的界面
 */
@SuppressLint("HandlerLeak")
public class ResetLoginCodeActivity extends BaseLockActivity {

	int secondsLeft = 60;
	/**
	 * Replaced by the server's result field once get_hash_code returns error "0".
	 */
	String hashCode = "hello hash";
	ResetLoginCountDownThread countdownThread;

	// 控件布局
	private TextView backText;
	Button okButton;
	Button requestButton;
	private TextView phoneNumText;
	EditText smsEdit, pwdEdit;
	ImageView smsDeleteIcon, pwdDeleteIcon;
	String phoneNum;

	/**
	 * Kept in a field, and each resetPassword call replaces it with a new request.
	 */
	StringRequest resetRequest;
	RequestQueue requestQueue;
	TokenManager userDataHelper;

	/**
	 * 为各个界面元素绑定事件监听
	 */
	private void bindListeners() {
		// 发送验证码按钮
		requestButton.setOnClickListener(new ResetSendCodeClickListener(this));

		// 提交按钮
		okButton.setOnClickListener(new ResetSubmitClickListener(this));

		// 关闭按钮
		backText.setOnClickListener(new ResetCloseClickListener(this));

		smsEdit.addTextChangedListener(new ResetPhoneTextWatcher(this));

		pwdEdit.addTextChangedListener(new ResetCodeTextWatcher(this));

		smsDeleteIcon.setOnClickListener(new ResetClearPhoneClickListener(this));

		pwdDeleteIcon.setOnClickListener(new ResetClearCodeClickListener(this));

	}

	/**
	 * 获取用户的Hash码
	 **/
	private void requestHashCode() {
		StringRequest  request = new StringRequest(ApiConfig.userApiUrl + "/get_hash_code",
				new ResetSendCodeResponseListener(this), new ResetLoginIgnoreErrorListener(this));
        request.setTag(this);
        // The first try times out after 30 s. Volley's 1.0 backoff gives the single retry 60 s.
        request.setRetryPolicy(new DefaultRetryPolicy(30 *1000, 1,
                1.0F)); // 超时以及最大重发次数

        requestQueue.add(request);
	}

	/**
	 * Queued only from handleSendCodeResult, after hashCode has been updated.
	 */
	private void sendCode() {
		StringRequest  request = new ResetCodeRequest(this,
				Request.Method.POST, ApiConfig.userApiUrl + "/send_code",
				new ResetCodeResultListener(this), new ResetNetErrorListener(this));
        request.setTag(this);
        request.setRetryPolicy(new DefaultRetryPolicy(30 *1000, 1,
                1.0F)); // 超时以及最大重发次数

        requestQueue.add(request);

	}

	Handler handler = new ResetLoginCountDownHandler(this);

	/**
	 * 初始化各个界面元素
	 */
	private void initViews() {
		phoneNumText = (TextView) findViewById(R.id.reset_login_phonenum_tv);
		// Depends on onCreate having read phoneNum before calling initViews.
		phoneNumText.setText(phoneNum);
		requestButton = (Button) findViewById(R.id.reset_login_request_btn);
		okButton = (Button) findViewById(R.id.reset_login_ok_btn);
		smsEdit = (EditText) findViewById(R.id.reset_login_sms_et);
		pwdEdit = (EditText) findViewById(R.id.reset_login_pwd_et);
		backText = (TextView) findViewById(R.id.reset_login_back_tv);
		smsDeleteIcon = (ImageView) findViewById(R.id.reset_login_sms_delete);
		pwdDeleteIcon = (ImageView) findViewById(R.id.reset_login_pwd_delete);
	}

	// 调用的是reset_psd_by_code接口
	protected void resetPassword() {
		// Posts to the user API, unlike the trade password screen, which posts under baseUrl.
		resetRequest = new ResetPasswordRequest(this,
				Request.Method.POST, ApiConfig.userApiUrl
						+ "/reset_psd_by_code", new ResetLoginResponseListener(this),
				new ResetLoginErrorListener(this));
		resetRequest.setTag(this);
		resetRequest
				.setRetryPolicy(new DefaultRetryPolicy(30 * 1000,
						1,
						1.0F));
		requestQueue.add(resetRequest);

	}

	/** 请求验证码请求结果 **/
	protected void handleSendCodeResult(String result) {
		try {
			JSONObject respObj = new JSONObject(result);
			if (respObj.getString("error").equals("0")) {
				// 成功了，不用告诉用户
				hashCode = respObj.getString("result");
				SharedPreferences sp3 = getSharedPreferences("SmallTaurus",
						Context.MODE_PRIVATE);
				// send_code is queued first. The flag is then committed, so a later onCreate opens
				// with the resend button active.
				sendCode();
				SharedPreferences.Editor edit = sp3.edit();
				edit.putBoolean("isfirstsend", false);
				edit.commit();

			}

		} catch (Exception e) {

		}

	}

	/**
	 * A resend goes through get_hash_code again, so every send_code uses a newly fetched hash.
	 */
	protected void sendCodeAgain() {
		requestHashCode();
	}

	/**
	 * Public so that listener classes holding this activity can show their messages.
	 */
	public void showToast(String message) {
		ToastUtil.show(this, message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置界面布局
		setContentView(R.layout.reset_login_code);

		SharedPreferences sP = this.getSharedPreferences("SmallTaurus",
				Context.MODE_PRIVATE);
		phoneNum = sP.getString("mPhoneNum", "");
		userDataHelper = new TokenManager(this);
		// 初始化界面元素
		initViews();
		// 为各个界面元素绑定事件监听
		bindListeners();
		// Volley
		if (requestQueue == null) {
			// The app's one queue, which does not hold this activity.
			requestQueue = SmalltaurusApplication.getRequestQueue();
		}
		SharedPreferences shared = getSharedPreferences("SmallTaurus",
				Context.MODE_PRIVATE);
		boolean isfirstsend = shared.getBoolean("isfirstsend", true);
		// This reads the same key that RegisteActivity and ResetTranCodeActivity clear. After a
		// code is sent from any of them, this screen opens without auto-sending.
		if (isfirstsend) {
			countdownThread = new ResetLoginCountDownThread(this);
			countdownThread.start();
			requestHashCode();
		} else {
			requestButton.setText("重发");
			requestButton.setClickable(true);
		}

	}

	@Override
	public void onStop() {
		// Cancels only requests tagged with this activity, so requests from other screens on the
		// shared queue keep running.
		if (requestQueue != null) {
			requestQueue.cancelAll(this);
		}
		super.onStop();
	}

}
