/*
 * Runs the screen that resets the trade (payment) password. The user must fill in an SMS code, a
 * new password, an ID number and a name. Like the login reset, onCreate starts the countdown and
 * fetches a hash code on a first send. handleSendCodeResult stores the hash, queues send_code and
 * clears "isfirstsend". resetPayPassword posts reset_paypassword_by_msg under ApiConfig.baseUrl
 * rather than the user API. updateOkButtonState enables submit only when all four fields hold
 * text, and onStop cancels this screen's pending requests.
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
 * @ 类的用途 :重置交易密码的界面
 */
@SuppressLint("HandlerLeak")
public class ResetTranCodeActivity extends BaseLockActivity {

	private TextView phoneNumText;

	Button requestButton;
	Button okButton;
	EditText smsEdit, pwdEdit, nameEdit, idEdit;
	ImageView smsDeleteIcon, pwdDeleteIcon, nameDeleteIcon, idDeleteIcon;

	TokenManager userDataHelper;
	// 请求类
	RequestQueue requestQueue;
	StringRequest resetRequest;

	CountdownThread countdownThread;

	int secondsLeft = 60;
	/**
	 * Replaced by the get_hash_code result field when that call returns error "0".
	 */
	String hashCode = "hello hash";
	String phoneNum;

	// 控件布局
	private TextView backText;

	/**
	 * 为各个界面元素绑定事件监听
	 */
	private void bindListeners() {
		// 发送验证码按钮
		requestButton.setOnClickListener(new SendCodeClickListener(this));

		// 提交按钮
		okButton.setOnClickListener(new ResetTranCodeSubmitListener(this));

		// 关闭按钮
		backText.setOnClickListener(new CloseClickListener(this));

		smsEdit.addTextChangedListener(new TranSmsTextWatcher(this));

		pwdEdit.addTextChangedListener(new TranPwdTextWatcher(this));

		idEdit.addTextChangedListener(new TranIdTextWatcher(this));

		nameEdit.addTextChangedListener(new TranNameTextWatcher(this));

		smsDeleteIcon.setOnClickListener(new ClearCodeClickListener(this));

		pwdDeleteIcon.setOnClickListener(new TranFirstClearClickListener(this));

		idDeleteIcon.setOnClickListener(new TranSecondClearClickListener(this));

		nameDeleteIcon.setOnClickListener(new TranThirdClearClickListener(this));

	}

	/**
	 * 初始化各个界面元素
	 */
	private void initViews() {
		// Reads the phone number from preferences itself, so initViews does not depend on
		// phoneNum, which onCreate assigns only afterwards.
		phoneNumText = (TextView) findViewById(R.id.reset_tran_phonenum_tv);
		SharedPreferences sP = getSharedPreferences("SmallTaurus",
				Context.MODE_PRIVATE);
		phoneNumText.setText(sP.getString("mPhoneNum", ""));
		requestButton = (Button) findViewById(R.id.reset_tran_request_btn);
		okButton = (Button) findViewById(R.id.reset_tran_ok_btn);
		smsEdit = (EditText) findViewById(R.id.reset_tran_sms_et);
		nameEdit = (EditText) findViewById(R.id.reset_tran_name_et);
		idEdit = (EditText) findViewById(R.id.reset_tran_id_et);
		pwdEdit = (EditText) findViewById(R.id.reset_tran_pwd_et);
		backText = (TextView) findViewById(R.id.reset_tran_back_tv);
		smsDeleteIcon = (ImageView) findViewById(R.id.reset_tran_sms_delete);
		pwdDeleteIcon = (ImageView) findViewById(R.id.reset_tran_pwd_delete);
		nameDeleteIcon = (ImageView) findViewById(R.id.reset_tran_name_delete);
		idDeleteIcon = (ImageView) findViewById(R.id.reset_tran_id_delete);

	}

	Handler handler = new ResetTranCountDownHandler(this);

	/**
	 * 获取用户的Hash码
	 **/
	private void requestHashCode() {
		StringRequest request = new StringRequest(ApiConfig.userApiUrl
				+ "/get_hash_code", new ResetTranCodeDataListener(this),
				new ResetTranCodeIgnoreErrorListener(this));
		request.setTag(this);
		// 30 s for the first try and, with the 1.0 backoff, 60 s for the one retry.
		request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000,
				1,
				1.0F));
		requestQueue.add(request);
	}

	private void sendCode() {
		// Queued only after handleSendCodeResult has stored the new hashCode.
		StringRequest request = new SendCodeRequest(this, Request.Method.POST,
				ApiConfig.userApiUrl + "/send_code",
				new SendCodeResponseListener(this),
				new ResetTranCodeCrashErrorListener(this));
		request.setTag(this);
		request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000,
				1,
				1.0F));
		requestQueue.add(request);
	}

	/**
	 * Length checks only. For example, code "1234", password, ID and name all filled enables
	 * submit, but clearing any one of them, such as the name, disables it again.
	 */
	protected void updateOkButtonState() {
		if (smsEdit.getText().length() > 0 && pwdEdit.getText().length() > 0
				&& idEdit.getText().length() > 0
				&& nameEdit.getText().length() > 0) {
			okButton.setEnabled(true);
		} else {
			okButton.setEnabled(false);
		}
	}

	/** 请求验证码请求结果 **/
	protected void handleSendCodeResult(String result) {
		try {
			JSONObject respObj = new JSONObject(result);
			// Any other error value or an unparsable reply leaves hashCode and the flag unchanged,
			// and shows nothing.
			if (respObj.getString("error").equals("0")) {
				// 请求到验证码了
				hashCode = respObj.getString("result");
				sendCode();
				SharedPreferences sp3 = getSharedPreferences("SmallTaurus",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp3.edit();
				// Shared with the registration and login reset screens: once cleared, each of them
				// opens with the resend button instead of auto-sending.
				edit.putBoolean("isfirstsend", false);
				edit.commit();
			}
		} catch (Exception e) {

		}
	}

	/** 重置交易密码请求 **/
	protected void resetPayPassword() {
		// Uses ApiConfig.baseUrl with the "/api/my" path, not userApiUrl like the other calls on
		// this screen.
		resetRequest = new ResetTranCodeRequest(this, Request.Method.POST,
				ApiConfig.baseUrl + "/api/my/reset_paypassword_by_msg",
				new ResetTranCodeResponseListener(this),
				new ResetTranCodeErrorListener(this));
		resetRequest.setTag(this);
		resetRequest
				.setRetryPolicy(new DefaultRetryPolicy(30 * 1000,
						1,
						1.0F));
		requestQueue.add(resetRequest);
	}

	/** 展示消息 **/
	public void showToast(String message) {
		ToastUtil.show(this, message);
	}

	/**
	 * 重新请求Hash码
	 */
	protected void requestHashCodeAgain() {
		requestHashCode();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置界面布局
		setContentView(R.layout.reset_tran_code);

		// 初始化界面元素
		initViews();

		SharedPreferences shareD = getSharedPreferences("SmallTaurus",
				Context.MODE_PRIVATE);
		phoneNum = shareD.getString("mPhoneNum", "");

		userDataHelper = new TokenManager(this);
		// 为各个界面元素绑定事件监听
		bindListeners();
		// The field starts null, so the first onCreate takes the app-wide queue.
		if (requestQueue == null) {
			requestQueue = SmalltaurusApplication.getRequestQueue();
		}

		// 获取sharedPreference
		SharedPreferences sP3 = this.getSharedPreferences("SmallTaurus",
				Context.MODE_PRIVATE);
		boolean isfirstsend = sP3.getBoolean("isfirstsend", true);
		// The first send starts the countdown and the request together. Later visits only relabel
		// the button and make it clickable.
		if (isfirstsend) {
			countdownThread = new CountdownThread(this);
			countdownThread.start();
			requestHashCode();
		} else {
			requestButton.setText("重发");
			requestButton.setClickable(true);
		}

	}

	@Override
	public void onStop() {
		// Pending requests tagged with this activity are dropped when the screen stops, so their
		// listeners never run after that.
		if (requestQueue != null) {
			requestQueue.cancelAll(this);
		}
		super.onStop();

	}

}
