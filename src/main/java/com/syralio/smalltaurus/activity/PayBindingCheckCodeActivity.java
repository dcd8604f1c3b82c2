/*
 * Runs an SMS check for binding a bank card. On start it disables the request button, fetches a
 * hash code and starts a one-second countdown on a Timer. Listeners and request classes defined
 * elsewhere call back into the package-visible methods here. sendCode posts to send_code and
 * bindBankCard posts to bind_bank_card under a progress dialog. A verify response with error 0
 * sets result 252 and finishes. Every request is tagged with the activity so that onStop can
 * cancel them all at once.
 */
package com.syralio.smalltaurus.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.api.ApiConfig;
import com.syralio.smalltaurus.api.TokenManager;
import com.syralio.smalltaurus.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信方式绑定
 */
public class PayBindingCheckCodeActivity extends BaseLockActivity {
	private TextView backText, phoneText;
	EditText smsCodeInput;
	ImageView clearButton;
	Button requestButton, okButton;
	RequestQueue requestQueue;
	TokenManager sessionManager;
	TimerTask countdownTask;
	Timer countdownTimer;
	/**
	 * Seconds left in the resend countdown, set to 60 by resetCountdown and resetButton.
	 */
	int countdown;
	Handler handler;
	Request smsRequest, bindRequest;
	String certId;
	String recordPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_binding_check_layout);
		// Views must be found before initData, which writes the phone number and disables
		// okButton. startVerification then needs the queue and timer that initData creates.
		initViews();
		initData();
		startVerification();
		initListeners();
	}

	private void initListeners() {
		backText.setOnClickListener(new BackClickListener(this));
		smsCodeInput.addTextChangedListener(new SmsTextWatcher(this));
		clearButton.setOnClickListener(new ClearClickListener(this));
		requestButton.setOnClickListener(new RequestCodeClickListener(this));
		okButton.setOnClickListener(new OkClickListener(this));
	}

	final void sendCode(String smsCode) {
		// Volley method code 1 is POST. This request waits up to 30000 ms and retries once with
		// backoff multiplier 1.0.
		smsRequest = new SendCodeRequest(PayBindingCheckCodeActivity.this, 1,
				ApiConfig.userApiUrl + "/send_code",
				new SendCodeListener(
						PayBindingCheckCodeActivity.this),
				new SendCodeErrorListener(
						PayBindingCheckCodeActivity.this), smsCode);
		smsRequest.setTag(PayBindingCheckCodeActivity.this);
		smsRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		requestQueue.add(smsRequest);
	}

	final void handleVerifyResponse(String response, Request request) {
		try {
			JSONObject result = new JSONObject(response);
			// A nonzero error with result TIMEOUT_TOKEN hands the failed request to the token
			// manager to refresh the token. Any other error shows the nested error_msg when the
			// raw text contains that key, and otherwise the result string itself.
			if (result.getInt("error") != 0) {
				String data = result.getString("result");
				if (data.equals("TIMEOUT_TOKEN")) {
					sessionManager.refreshToken(requestQueue, request);
				} else {
					if (response.contains("error_msg")) {
						ToastUtil.show(PayBindingCheckCodeActivity.this,
								result.getJSONObject("result").getString("error_msg"));
					} else {
						ToastUtil.show(PayBindingCheckCodeActivity.this, data);
					}
				}
			} else {
				setResult(252);
				finish();
			}
		} catch (JSONException e) {
			Log.e("BandCardCheck", e.toString());
			CrashReport.postCatchedException(e);
		}
	}

	/**
	 * 解析result字段信息
	 * 
	 * @param data
	 * @return String 成功，返回result字段信息,失败，返回null
	 */
	final String parseResult(String data) {
		String result = null;
		try {
			JSONObject jsonObject = new JSONObject(data);
			// error is compared as a string, so numeric 0 and "0" both count as success. Any
			// failure, including a parse error, yields null.
			if (jsonObject.getString("error").equals("0")) {
				result = jsonObject.getString("result");
			}
		} catch (Exception e) {
			CrashReport.postCatchedException(e);
		}
		return result;
	}

	private void initViews() {
		backText = (TextView) findViewById(R.id.binding_check_back_tv);
		phoneText = (TextView) findViewById(R.id.binding_check_phonenum_tv);
		smsCodeInput = (EditText) findViewById(R.id.binding_check_sms_et);
		clearButton = (ImageView) findViewById(R.id.binding_check_sms_delete);
		requestButton = (Button) findViewById(R.id.binding_check_request_btn);
		okButton = (Button) findViewById(R.id.binding_check_ok_btn);
	}

	final void handleSendResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Only codes 0, 2, 3 and 4 are handled, and any other value leaves the countdown
			// running. Code 3 keeps the countdown going but makes the button unclickable with
			// resend text.
			switch (jsonObject.getInt("result")) {
			case 0:
				ToastUtil.show(PayBindingCheckCodeActivity.this, "发送短信失败");
				resetButton();
				break;
			case 2:
				ToastUtil.show(PayBindingCheckCodeActivity.this, "验证字符串不对");
				resetButton();
				break;
			case 3:
				ToastUtil.show(PayBindingCheckCodeActivity.this,
						"发送验证码过于频繁，亲，休息一下");
				requestButton.setClickable(false);
				requestButton.setText("重发");
				break;
			case 4:
				ToastUtil.show(PayBindingCheckCodeActivity.this, "不在校验时间内");
				resetButton();
				break;
			}
		} catch (Exception e) {
			CrashReport.postCatchedException(e);
		}
	}

	private void initData() {
		sessionManager = new TokenManager(PayBindingCheckCodeActivity.this);
		requestQueue = SmalltaurusApplication.getRequestQueue();
		Intent intent = getIntent();
		recordPhone = intent.getStringExtra("record_phone");
		phoneText.setText(recordPhone);
		certId = intent.getStringExtra("cer_id");
		okButton.setEnabled(false);
		initHandler();
		resetCountdown();
	}

	private void initHandler() {
		// Called from onCreate, so the handler is bound to the main thread's looper.
		Looper looper = Looper.myLooper();
		handler = new CountdownHandler(PayBindingCheckCodeActivity.this, looper);
	}

	final void startVerification() {
		requestButton.setEnabled(false);
		requestHashCode();
		scheduleCountdown();
	}


	private void resetCountdown() {
		countdown = 60;
		countdownTimer = new Timer();
	}

	private void scheduleCountdown() {
		countdownTask = new CountdownTask(PayBindingCheckCodeActivity.this);
		// First tick after 10 ms, then every 1000 ms. A fresh CountdownTask is made on each call
		// because a cancelled TimerTask cannot be scheduled again.
		countdownTimer.schedule(countdownTask, 10, 1000);
	}

	private void requestHashCode() {
		Request request = new StringRequest(Request.Method.GET,
				ApiConfig.userApiUrl + "/get_hash_code",
				new HashCodeListener(PayBindingCheckCodeActivity.this),
				new HashCodeErrorListener(
						PayBindingCheckCodeActivity.this));
		request.setTag(PayBindingCheckCodeActivity.this);
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		requestQueue.add(request);
	}

	final void bindBankCard() {
		ProgressDialog dialog = ProgressDialog.show(
				PayBindingCheckCodeActivity.this, "请稍后", "数据加载中...", true,
				true, new DialogCancelListener(PayBindingCheckCodeActivity.this));
		bindRequest = new BindBankCardRequest(PayBindingCheckCodeActivity.this,
				Request.Method.POST, ApiConfig.myApiUrl
						+ "/bind_bank_card",
				new BindBankCardListener(PayBindingCheckCodeActivity.this, dialog),
				new BindBankCardErrorListener(
						PayBindingCheckCodeActivity.this));
		bindRequest.setTag(PayBindingCheckCodeActivity.this);
		// 3000000 ms is a 50-minute timeout, with one retry.
		bindRequest.setRetryPolicy(new DefaultRetryPolicy(3000000, 1, 1.0f));
		requestQueue.add(bindRequest);

	}

	final void resetButton() {
		// Cancelling and purging drops the task from the timer's queue while the timer stays
		// usable for the next scheduleCountdown.
		countdownTask.cancel();
		countdownTimer.purge();
		requestButton.setEnabled(true);
		requestButton.setText(getString(R.string.bankcard_check_repost));
		countdown = 60;
	}


	@Override
	public void onStop() {
		// Cancels the send-code, hash-code and bind requests, since all of them are tagged with
		// this activity.
		requestQueue.cancelAll(PayBindingCheckCodeActivity.this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Ends the timer's thread; resetButton only cancels tasks, so this is where the timer
		// itself stops.
		countdownTimer.cancel();
		super.onDestroy();
	}
}
