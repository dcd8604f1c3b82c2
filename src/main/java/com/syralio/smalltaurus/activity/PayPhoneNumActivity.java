/*
 * Collects the buyer's phone number during payment, asks the server whether it already has an
 * account, and opens PayLoginActivity or RegisteActivity depending on the answer. The listeners
 * attached in initListeners receive this activity; checkPhoneExists queues the lookup, and
 * handleExistResponse reads the JSON reply, saves state and navigates. The "SmallTaurus"
 * preferences carry the phone number and flags between screens. When a child screen returns 250 or
 * 251, this screen finishes with 244. Back instead clears those preferences except mPhoneNum.
 */
package com.syralio.smalltaurus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.api.ApiConfig;
import com.syralio.smalltaurus.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PayPhoneNumActivity extends BaseLockActivity {

	TextView showPhoneTv;
	EditText phoneInputEt;
	View dividerAboveView, dividerBelowView;
	ImageView deleteIv;

	Button nextBtn;
	private TextView cancelTv;
	String phoneNum;
	ProgressDialog progressDialog;
	private RequestQueue requestQueue;
	/**
	 * Kept so Intents built here can name this activity as their context.
	 */
	Activity hostActivity = this;

	private StringRequest existRequest;
	/**
	 * Updated only when a reply has error "0"; any other reply leaves whatever an earlier check
	 * set.
	 */
	public boolean phoneExists = false;
	private InputMethodManager inputMethodManager;

	private void initListeners() {
		nextBtn.setOnClickListener(new PayPhoneNumSubmitListener(this));
		cancelTv.setOnClickListener(new PayPhoneNumLogoutListener(this));
		phoneInputEt.addTextChangedListener(new PayPhoneNumFormatWatcher(this));
		deleteIv.setOnClickListener(new PayPhoneNumClearListener(this));
	}

	/**
	 * Expects {"error":..., "result":...}: result "1" means the number is known and leads to login
	 * with request code 251, anything else leads to registration with 250. A malformed reply only
	 * dismisses the dialog, and nothing opens.
	 */
	final void handleExistResponse(final String response) {
		try {
			JSONObject json = new JSONObject(response);
			String err = json.getString("error");
			if (err.equals("0")) {
				String result = json.getString("result");
				if (result.equals("1")) {
					phoneExists = true;
				} else {
					phoneExists = false;
				}
			}
			// Dismissed before navigating, so the dialog never stays up over the next screen.
			progressDialog.dismiss();
			if (phoneExists) {
				SharedPreferences pref = getSharedPreferences(
						"SmallTaurus", 0);
				SharedPreferences.Editor ped = pref.edit();
				// The phoneNum field is what gets saved, while the extra below is read afresh from
				// the input box and trimmed.
				ped.putString("mPhoneNum", phoneNum);
				ped.commit();
				Intent intent = new Intent(hostActivity, PayLoginActivity.class);
				intent.putExtra("phone",
						phoneInputEt.getText().toString().trim());
				startActivityForResult(intent, 251);
			} else {
				Intent intent = new Intent(hostActivity, RegisteActivity.class);
				SharedPreferences pref = getSharedPreferences(
						"SmallTaurus", 0);
				SharedPreferences.Editor editor = pref.edit();
				// Sets isfirstsend before the registration screen starts.
				editor.putBoolean("isfirstsend", true);
				editor.commit();
				startActivityForResult(intent, 250);
			}
		} catch (Exception e) {
			e.printStackTrace();
			progressDialog.dismiss();
		}

		// Runs after success and failure alike, so the button is always usable again once a reply
		// has been handled.
		nextBtn.setEnabled(true);
	}

	private void initViews() {
		nextBtn = (Button) findViewById(R.id.phone_next_btn);
		cancelTv = (TextView) findViewById(R.id.phonenum_cancel_tv);
		showPhoneTv = (TextView) findViewById(R.id.phonenum_show_tv);
		phoneInputEt = (EditText) findViewById(R.id.phonenum_input_et);
		dividerAboveView = findViewById(R.id.phonenum_devider_above);
		dividerBelowView = findViewById(R.id.phonenum_devider_below);
		deleteIv = (ImageView) findViewById(R.id.phonenum_delete_iv);
	}

	protected void checkPhoneExists() {
		// Guarded so repeated taps don't show the dialog twice.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}

		existRequest = new StringRequest(Method.GET, ApiConfig.userApiUrl
				+ "/phone_is_exist?phone=" + phoneNum,
				new PayPhoneNumResponseListener(this),
				new PayPhoneNumErrorListener(this));
		// The activity tag lets onDestroy's cancelAll(this) drop the lookup if the screen closes
		// first.
		existRequest.setTag(this);
		// 30 s timeout, one retry, backoff multiplier 1, so the retry also waits 30 s.
		existRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
		requestQueue.add(existRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Keys on resultCode, not requestCode: a child finishing with 250 or 251 makes this screen
		// report 244 and close, and any other result leaves it open.
		switch (resultCode) {
		case 250:// registe
		case 251:// login

			setResult(244);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		setContentView(R.layout.pay_phonenum_layout);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		requestQueue = SmalltaurusApplication.getRequestQueue();
		initViews();
		initListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean keyHandled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Leaving by back resets standaloneLogin to 0.
			SmalltaurusApplication.standaloneLogin = 0;
			SharedPreferences pref = getSharedPreferences(
					"SmallTaurus", 0);
			// Read before clear() so the phone number is the only entry that survives the wipe.
			String phoneNum = pref.getString("mPhoneNum", "");
			SharedPreferences.Editor ped = pref.edit();
			ped.clear();
			ped.putString("mPhoneNum", phoneNum);
			ped.commit();
			finish();
			// Returning true here keeps the default back handling from running after finish().
			return keyHandled;
		default:
			keyHandled = super.onKeyDown(keyCode, event);
			break;
		}
		return keyHandled;
	}

	@Override
	public void onDestroy() {
		if (requestQueue != null) {
			requestQueue.cancelAll(this);
		}
		super.onDestroy();
	}

	protected boolean isValidPhone(String str) {
		// Null or empty input fails before the pattern is built.
		if (str == null || str.equals("")) {
			return false;
		}
		// Exactly 11 digits with a leading 1: "13812345678" passes, while "23812345678" and the
		// 10-digit "1381234567" fail.
		Pattern pattern = Pattern.compile("^1\\d{10}$");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	public void showToast(String msg) {
		ToastUtil.show(this, msg);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A press that no child view consumes hides the keyboard. The focus and token checks avoid
		// a null dereference when nothing is focused.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

}
