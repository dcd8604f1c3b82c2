/*
 * Runs the sign-up screen, which gets an SMS verification code and then creates the account.
 * onCreate reads the stored phone number and wires the views. On a first send it starts the
 * countdown thread and fetches a hash code. handleSendCodeResult keeps that hash, queues send_code
 * and clears the shared "isfirstsend" flag. registerUser posts reg_user behind a modal progress
 * dialog, and handleRegisterResult saves the phone, token and user info, uploads the push client
 * id and leaves the screen. Requests go on the app-wide Volley queue tagged with this activity,
 * except the device-code upload.
 */
package com.syralio.smalltaurus.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.EventAgent;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stats.EventTracker;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.api.ApiConfig;
import com.syralio.smalltaurus.api.TokenManager;
import com.syralio.smalltaurus.util.ToastUtil;

import org.json.JSONObject;

/**
 * @ 类的用途 :注册界面
 */
@SuppressLint("HandlerLeak")
public class RegisteActivity extends BaseLockActivity {

	// 倒计时
	int secondsLeft = 60;
	/**
	 * Holds this initial text until handleSendCodeResult sees error "0" and replaces it with the
	 * server's result field, right before sendCode is queued.
	 */
	String hashCode = "hello hash";
	RegisteCountDownThread countdownThread;
	ProgressDialog progressDialog;
	TokenManager userDataHelper;

	boolean isFirstSend = true;

	// 控件布局
	private TextView backText;
	Button okButton;
	Button requestButton;
	private TextView phoneNumText;
	ImageView smsDeleteIcon, pwdDeleteIcon;
	EditText smsEdit, pwdEdit;
	private TextView protocolText;
	Button checkButton;

	String phoneNum;

	private String clientId;
	private RequestQueue requestQueue;

	/** 获取用户的Hash码 **/
	private void requestHashCode2() {
		StringRequest  request = new StringRequest(ApiConfig.userApiUrl + "/get_hash_code",
				new RegisteResponseListener(this), new RegisteErrorListener(this));
        // Tagging with the activity lets onDestroy cancel this request together with every other
        // request this screen queued.
        request.setTag(this);
        // With Volley's backoff, the first try waits 30 s and the single retry waits 30 + 30 × 1.0
        // = 60 s before the error listener is called.
        request.setRetryPolicy(new DefaultRetryPolicy(30 *1000, 1,
                1.0F)); // 超时以及最大重发次数

        requestQueue.add(request);
	}

	Handler handler = new RegisteCountdownHandler(this);

	/** 注册用户 **/
	final void registerUser() {

		// 弹出进度条
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(R.string.app_name);
		progressDialog.setMessage(getString(R.string.waiting));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
		StringRequest  request = new RegisteRequest(this,
				Request.Method.POST, ApiConfig.userApiUrl + "/reg_user",
				new RegisteResultListener(this), new RegistErrorListener(this));
		request.setTag(this);
		request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000,
				1,
				1.0F));
		requestQueue.add(request);

	}


	/**
	 * 为各个界面元素绑定事件监听
	 */
	private void bindListeners() {
		// 下一步按钮
		okButton.setOnClickListener(new RegisteNextStepClickListener(this));

		// 关闭按钮
		backText.setOnClickListener(new RegisteCloseListener(this));

		// 协议按钮
		protocolText.setOnClickListener(new RegisteProtocolClickListener(this));

		smsDeleteIcon.setOnClickListener(new RegisteClearPhoneListener(this));

		pwdDeleteIcon.setOnClickListener(new RegisteClearCodeListener(this));

		requestButton.setOnClickListener(new RegisteSendCodeListener(this));

		smsEdit.addTextChangedListener(new RegistePhoneWatcher(this));

		pwdEdit.addTextChangedListener(new RegisteCodeWatcher(this));

		checkButton.setOnClickListener(new RegisteAgreementToggleListener(this));

	}

	/**
	 * 初始化各个界面元素
	 */
	private void initViews() {
		// 获取到界面对象
		okButton = (Button) findViewById(R.id.registe_ok_btn);
		requestButton = (Button) findViewById(R.id.registe_request_btn);
		// The resend button starts inert. onCreate makes it clickable only when this is not the
		// first send.
		requestButton.setClickable(false) ;
		backText = (TextView) findViewById(R.id.registe_back_tv);
		phoneNumText = (TextView) findViewById(R.id.registre_phonenum_tv);
		// An empty stored number leaves the label with its layout text.
		if (phoneNum != null && !phoneNum.equals(""))
			phoneNumText.setText(phoneNum);
		protocolText = (TextView) findViewById(R.id.registe_protocal);
		smsDeleteIcon = (ImageView) findViewById(R.id.registe_sms_delete);
		pwdDeleteIcon = (ImageView) findViewById(R.id.registe_pwd_delete);
		smsEdit = (EditText) findViewById(R.id.registe_sms_et);
		pwdEdit = (EditText) findViewById(R.id.registe_pwd_et);

		checkButton = (Button) findViewById(R.id.registe_check);
	}

	/**
	 * 上传设备离线信息码
	 */
	private void uploadDeviceCode() {
		// The push client id defaults to an empty string when none was saved. It is appended to
		// the query string as is.
		SharedPreferences pushSP = getSharedPreferences("PUSHINFO", 0);
		clientId = pushSP.getString("clientid", "");
		String codeUrl = ApiConfig.baseUrl
				+ "/api/user/send_device_code?device_code=" + clientId;
		StringRequest sendCodeRequest = new RegisteTokenStringRequest(this,
				Request.Method.GET, codeUrl,
				new RegisteEmptyResponseListener(this), new RegisteNoOpErrorListener(this));
		// Tagged with the application: the screen finishes right after queuing it.
		sendCodeRequest.setTag(getApplicationContext());
		sendCodeRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000,
				1,
				1.0F));
		requestQueue.add(sendCodeRequest);
	}

	private void sendCode() {
		StringRequest  request = new SmsCodeRequest(this,
				Request.Method.POST, ApiConfig.userApiUrl + "/send_code",
				new SmsCodeResultListener(this), new CrashReportErrorListener(this));
        request.setTag(this);
        request.setRetryPolicy(new DefaultRetryPolicy(30 *1000, 1,
                1.0F)); // 超时以及最大重发次数

        requestQueue.add(request);
	}

	/**
	 * Gives other classes in the package a way to restart the hash-code → send_code chain.
	 */
	protected void requestHashCode() {
		requestHashCode2();
	}

	@Override
	public void onDestroy() {
		// Cancelled requests never reach their listeners, so no result handler touches this
		// activity after it is destroyed.
		requestQueue.cancelAll(this);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_registe_layout);

		userDataHelper = new TokenManager(this);

		SharedPreferences pref = this.getSharedPreferences("SmallTaurus",
				Context.MODE_PRIVATE);
		phoneNum = pref.getString("mPhoneNum", "");
		// Tags crash reports with the phone number under a "reg:" prefix, for example 13812345678
		// becomes "reg:13812345678".
		CrashReport.setUserId("reg:" + phoneNum);
		initViews();
		bindListeners();
		if (requestQueue == null) {
			requestQueue = SmalltaurusApplication.getRequestQueue();
		}
		// The "isfirstsend" key in "SmallTaurus" is also cleared by the login and trade password
		// reset screens. A code sent from any of them makes this screen open in resend mode.
		boolean isfirstsend = pref.getBoolean("isfirstsend", true);
		if (isfirstsend) {
			countdownThread = new RegisteCountDownThread(this);
			countdownThread.start();
			requestHashCode2();
		} else {
			requestButton.setText("重发");
			requestButton.setClickable(true);

		}
	}

	/**
	 * Maps the reg_user reply by its "error" field. "0" means success, "1" means the user already
	 * exists, and any other value is treated as a wrong code and logged as a failure event. The
	 * dialog is dismissed after the try/catch, so a reply that fails to parse still unblocks the
	 * screen.
	 */
	final void handleRegisterResult(String result) {

		try {
			JSONObject respObj = new JSONObject(result);
			if (respObj.getString("error").equals("0")) {
				// 注册成功，清除银行信息
				this.getSharedPreferences("BANKINFO", 0).edit().clear().commit();
				EventAgent.onEvent(this, "showRegist");
				EventTracker.trackEvent(this, "showRegist", new String[0]);

				SharedPreferences pref = this.getSharedPreferences(
						"SmallTaurus", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				// Stores the number just registered so the reset screens, which read "mPhoneNum",
				// show it.
				editor.putString("mPhoneNum", phoneNum);
				editor.commit();

				JSONObject tokenObj = respObj.optJSONObject("result")
						.optJSONObject("token");
				// 保存token
				userDataHelper.saveToken(tokenObj.optString("key"),
						tokenObj.optString("hash_code"));
				// 保存用户信息
				userDataHelper.saveUserInfo(phoneNum, "", "", "0", "0");
				userDataHelper.setLoggedIn(true);

				// Queued before finish(). Because it is tagged with the application context,
				// onDestroy's cancelAll(this) leaves it running.
				this.uploadDeviceCode();
				SmalltaurusApplication.loggedIn = true;
				// 显示注册完成界面
				if (SmalltaurusApplication.standaloneLogin == 1) {
					Intent i = new Intent(this,
							RegisteOkActivity.class);
					RegisteActivity.this.startActivity(i);
					finish();
					SmalltaurusApplication.standaloneLogin = 0;
				} else {
					if (pref.contains("detailname")) {
						this.setResult(250);
						finish();
					} else {
						this.setResult(250);
						finish();
					}

				}

			} else if (respObj.getString("error").equals("1")) {
				ToastUtil.show(this, "该用户已注册");
			} else {
				ToastUtil.show(this, "验证码错误");
				EventAgent.onEvent(this, "showRegistFail");
				EventTracker.trackFailureEvent(this, "showRegistFail", new String[0]);
			}
		} catch (Exception e) {
			CrashReport.postCatchedException(e);
			e.printStackTrace();
		}

		progressDialog.dismiss();

	}

	/**
	 * Only error "0" has an effect. It stores the hash, queues send_code and persists isfirstsend
	 * = false, so the next onCreate skips the automatic countdown and request. Other errors and
	 * parse failures are dropped with no message.
	 */
	protected void handleSendCodeResult(String result) {
		try {
			JSONObject respObj = new JSONObject(result);
			if (respObj.getString("error").equals("0")) {
				hashCode = respObj.getString("result");
				sendCode();
				SharedPreferences shareD = getSharedPreferences("SmallTaurus",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = shareD.edit();
				edit.putBoolean("isfirstsend", false);
				edit.commit();

			}
		} catch (Exception e) {

		}
	}

}
