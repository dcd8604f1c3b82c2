/*
 * Changes either the login password (tag 0) or the trade password (any other tag) from three text
 * fields. setListeners relabels the screen for the trade case and attaches a watcher and a clear
 * button to each field. The submit listener gets the activity, which exposes validateInput and the
 * two request methods. Each request method posts to its own endpoint through its own request,
 * response and error classes, all built around this activity, on the queue set in onCreate.
 */
package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

@SuppressWarnings("deprecation")
public class ModifySecretActivity extends BaseLockActivity{

	private LinearLayout backButton;
	private TextView titleText;
	private TextView headerText;
	EditText originalPwdInput,newPwdInput,checkPwdInput;
	Button modifyButton;
	ImageView deleteIcon1,deleteIcon2,deleteIcon3;
	/**
	 * Read from the intent extras in onCreate before setListeners, which branches on it.
	 */
	int tag; // 0--登陆密码，1--交易密码

	private RequestQueue requestQueue;
	TokenManager userSession;
	/**
	 * Loaded from the userInfo preferences in onCreate; empty when absent.
	 */
	String userPhone;

	/**初始化控件**/
	public void initViews(){
		backButton = (LinearLayout) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title);
		headerText = (TextView) findViewById(R.id.header);
		originalPwdInput = (EditText) findViewById(R.id.original_pwd);
		newPwdInput = (EditText) findViewById(R.id.new_pwd);
		checkPwdInput = (EditText) findViewById(R.id.check_pwd);
		deleteIcon1 =(ImageView) findViewById(R.id.phonenum_delete_iv1);
		deleteIcon2 =(ImageView) findViewById(R.id.phonenum_delete_iv2);
		deleteIcon3 =(ImageView) findViewById(R.id.phonenum_delete_iv3);
		modifyButton = (Button) findViewById(R.id.modify);
	}

	/**设置监听事件**/
	public void setListeners(){
		backButton.setOnClickListener(new ModifySecretBackListener(this));

		// Only the trade case rewrites labels and hints; the login case keeps the layout's own
		// texts apart from the title.
		if (tag == 0) {
			titleText.setText("修改登录密码");
		} else {
			titleText.setText("修改交易密码");
			headerText.setText("原交易密码");
			originalPwdInput.setHint("请输入原交易密码");
			newPwdInput.setHint("请输入新交易密码");
			checkPwdInput.setHint("请重复输入交易密码");
		}
		modifyButton.setOnClickListener(new ModifySecretSubmitListener(this));
		originalPwdInput.addTextChangedListener(new OldPasswordWatcher(this));
		deleteIcon1.setOnClickListener(new ClearOldPasswordListener(this));
		newPwdInput.addTextChangedListener(new NewPasswordWatcher(this));
		deleteIcon2.setOnClickListener(new ClearNewPasswordListener(this));
		checkPwdInput.addTextChangedListener(new CheckPasswordWatcher(this));
		deleteIcon3.setOnClickListener(new ClearInputListener(this));
	}

	/**判断输入是否符合规范**/
	public boolean validateInput(){
		// Checks run in a fixed order, and the first failure shows its toast and returns false:
		// new empty, confirmation empty, mismatch, length outside 6 to 20, same as original,
		// original empty.
		String originalPassword = originalPwdInput.getText().toString();
		String newPassword = newPwdInput.getText().toString();
		String checkPassword = checkPwdInput.getText().toString();
		if (newPassword == null || newPassword.equals("")) {
			ToastUtil.show(this,
					"请输入新密码");
			return false;
		}
		if (checkPassword == null || checkPassword.equals("")) {
			ToastUtil.show(this,
					"请输入新密码");
			return false;
		}
		if (!newPassword.equals(checkPassword)) {
			ToastUtil.show(this,
					"2次输入的新密码不一致");
			return false;
		}
		// Length counts characters: "abc12" (5) and any 21-character entry fail, while "abc123"
		// passes.
		if (newPassword.length() < 6
				|| newPassword.length() > 20
				|| checkPassword.length() < 6
				|| checkPassword.length() > 20) {
			ToastUtil.show(this,
					"请输入6-20位新密码");
			return false;
		}
		// This runs before the empty-original check, so an empty original with new password
		// "abc123" passes here and is then reported as empty by the next check.
		if (originalPassword.equals(newPassword)) {
			ToastUtil.show(this,
					"请设置一个不同的新密码");
			return false;
		}
		if (originalPassword == null || originalPassword.equals("")) {
			ToastUtil.show(this,
					"原密码不能为空");
			return false;
		}
		return true;
	}

	/**请求数据_登录密码**/
	protected void requestResetLoginPassword() {
		// Posts to reset_psd_by_id; the body is produced by ModifyLoginPasswordRequest, which is
		// built around this activity.
		StringRequest request = new ModifyLoginPasswordRequest(this,
				Request.Method.POST, ApiConfig.baseUrl + "/api/my/reset_psd_by_id",
				new ModifyLoginPasswordResponseListener(this), new ModifySecretErrorListener(this));
		request.setTag(this);
		// 30-second timeout and one retry; Volley's default multiplier of 1.0 gives the retry 60
		// seconds.
		request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000,
				1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(request);
	}
	/**请求数据_交易密码**/
	protected void requestResetPayPassword() {
		// Same retry and tagging as the login request, but a different endpoint and a separate
		// response and error listener pair.
		StringRequest request = new ModifyPayPasswordRequest(this,
				Request.Method.POST, ApiConfig.baseUrl + "/api/my/reset_paypassword",
				new ModifySecretResponseListener(this), new ModifySecretNetErrorListener(this));
		request.setTag(this);
		request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000,
				1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(request);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_secret_layout);
		userSession = new TokenManager(this);
		SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        userPhone = sp.getString("userPhone", "");
		Intent i = this.getIntent();
		Bundle bundle = i.getExtras();
		// getExtras must be non-null here; a missing tag reads as 0, the login-password case.
		tag = bundle.getInt("tag");

		// The app's one queue serves the whole activity. It is set before setListeners wires the
		// submit button; onStop cancels pending requests by tag but keeps the queue.
		requestQueue = SmalltaurusApplication.getRequestQueue();
		initViews();
		setListeners();
	}

	@Override
    public void onStop() {
        if (requestQueue != null) {
            // Tagged requests, including a reset still in flight, are dropped when the screen
            // stops.
            requestQueue.cancelAll(this);
        }
        super.onStop();
    }
}
