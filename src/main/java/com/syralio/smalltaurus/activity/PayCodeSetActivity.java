/*
 * Lets the user set a payment password and returns a result to the caller. onCreate tags crash
 * reports with the stored phone number, then builds the views and helper listeners. The submit
 * listener triggers requestSetPwd, and handleSetPwdResponse reads the reply. On success it sets
 * result 247 with a PayConfirmActivity intent when a "buynum" extra was given, or result 243
 * otherwise, then finishes. An expired token sends the saved request through TokenManager.
 */
package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.api.ApiConfig;
import com.syralio.smalltaurus.api.TokenManager;
import com.syralio.smalltaurus.util.ToastUtil;

import org.json.JSONObject;

public class PayCodeSetActivity extends BaseLockActivity {
    private TextView backText;
    EditText pwdEdit;
    Button nextButton;
    ImageView deleteIcon;
    /**
     * Kept in a field so handleSetPwdResponse can hand the same request to refreshToken when the
     * token times out.
     */
    private StringRequest setPwdRequest;
    private RequestQueue requestQueue;
    private String buyNum;

    TokenManager session;
    String phoneNum;
    String userTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_codeset_layout);

        phoneNum = getSharedPreferences("SmallTaurus", 0).getString("mPhoneNum", "");
        // With no stored "mPhoneNum", the tag is just "PayCode:".
        userTag = "PayCode:" + phoneNum;
        CrashReport.setUserId(userTag);

        session = new TokenManager(this);

        // The app's one queue, shared by requestSetPwd and a token refresh; onStop cancels this
        // activity's requests on it.
        requestQueue = SmalltaurusApplication.getRequestQueue();

        if (getIntent() != null) {
            // An absent extra leaves buyNum null, which selects result 243.
            buyNum = getIntent().getStringExtra("buynum");
        }

        initViews();
        bindListeners();
    }

    private void initViews() {
        nextButton = (Button) findViewById(R.id.codeset_next_btn);
        backText = (TextView) findViewById(R.id.codeset_back_tv);
        pwdEdit = (EditText) findViewById(R.id.codeset_pwd_et);
        deleteIcon = (ImageView) findViewById(R.id.codeset_delete_iv);
    }

    private void bindListeners() {
        nextButton.setOnClickListener(new PayCodeSetSubmitListener(this));
        backText.setOnClickListener(new PayCodeSetCloseListener(this));
        deleteIcon.setOnClickListener(new PayCodeSetClearListener(this));
        pwdEdit.addTextChangedListener(new PayCodeSetPwdTextWatcher(this));
    }

    final void handleSetPwdResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("error").equals("0")) {
                // The intent carries the entered password as "mTranCode" and isFirstSet as true,
                // but it is returned only in the buyNum branch.
                Intent intent = new Intent(PayCodeSetActivity.this, PayConfirmActivity.class);
                intent.putExtra("mTranCode", pwdEdit.getText().toString());
                intent.putExtra("isFirstSet", true);
                if (buyNum != null && !buyNum.equals("")) {
                    intent.putExtra("buynum", buyNum);
                    setResult(247, intent);
                    finish();
                } else {
                    // Without a buyNum, 243 is set with no intent, so the password and flag built
                    // above are not passed on.
                    setResult(243);

                    finish();
                }
            } else {
                // A non-zero error whose result is "TIMEOUT_TOKEN" retries through the token
                // refresh; any other result string is shown to the user as it is.
                if (jsonObject.getString("result").equals("TIMEOUT_TOKEN")) {
                    session.refreshToken(requestQueue, setPwdRequest);
                } else {
                    showToast(jsonObject.getString("result"));
                }
            }
        } catch (Exception e) {

            // Parse failures, such as a missing "error" or "result" key, are posted through
            // CrashReport rather than printed, and no message is shown.
            CrashReport.postCatchedException(e);
        }
    }

    protected void requestSetPwd() {
        setPwdRequest = new PayCodeSetRequest(this, Method.POST, ApiConfig.baseUrl + "/api/my/set_pay_password",
                new PayCodeSetResponseListener(this), new PayCodeSetErrorListener(this));
        setPwdRequest.setTag(this);
        // Uses a 30 s timeout with one retry.
        setPwdRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        requestQueue.add(setPwdRequest);
    }

    public void showToast(String s) {
        ToastUtil.show(this, s);
    }

    @Override
    public void onStop() {
        // Leaving the screen cancels an in-flight set-password request, so its reply is not
        // delivered to handleSetPwdResponse.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
        super.onStop();
    }
}
