/*
 * Collects an ID number, a name, a card number and a chosen bank, and binds the card to the
 * account with one POST. The bank choice comes back through onActivityResult. Helper classes
 * handed this activity handle the watchers, clear icons and submit, calling validateInput and
 * sendBindRequest, and the reply goes to handleBindResponse. On success, the card details are
 * saved to two preference files, an optional next-step result is set, and the activity finishes.
 * Requests are cancelled in onDestroy.
 */
package com.syralio.smalltaurus.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class PayBindingActivity extends BaseLockActivity {
    Button payButton;
    private TextView backText;
    private RelativeLayout selectBankLayout;
    EditText idNumberEdit;
    EditText nameEdit;
    EditText cardNumberEdit;
    ImageView idDeleteIcon;
    ImageView nameDeleteIcon;
    ImageView cardDeleteIcon;

    /**
     * Id of the chosen bank; it stays 0 until a selection result arrives.
     */
    int bankId = 0;

    /**
     * Never created here; handleBindResponse dismisses it unconditionally, so it must be assigned
     * before a reply arrives.
     */
    ProgressDialog progressDialog;

    /**
     * Holds the last bind request so a token refresh can be given that same request.
     */
    private StringRequest bindRequest;
    private TextView bankNameText;
    private RequestQueue requestQueue;
    /**
     * The "buynum" extra; when it is non-empty, a successful bind sets result 246 with a next-step
     * intent before finishing.
     */
    private String buyNum;

    TokenManager session;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 0 is handled, reading the "bankname" and "bankid" extras; a missing
        // intent or missing extras leave the current choice unchanged.
        switch (resultCode) {
            case 0:
                if (data == null || data.getExtras() == null) {
                    break;
                }
                bankNameText.setText(data.getExtras().get("bankname").toString());
                bankId = data.getExtras().getInt("bankid");

                // The pay button is enabled here only when all three text fields are non-empty, so
                // a bank choice alone does not enable it.
                if (idNumberEdit.getText().length() > 0 && nameEdit.getText().length() > 0 && cardNumberEdit.getText().length() > 0) {
                    payButton.setEnabled(true);
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_binding_layout);
        session = new TokenManager(this);

        // The app's one queue, which is also given to the token manager on a token timeout.
        requestQueue = SmalltaurusApplication.getRequestQueue();

        // Without an intent, buyNum stays null, which later reads as having no next step.
        if (getIntent() != null) {
            try {
                buyNum = getIntent().getStringExtra("buynum");
            } catch (Exception e) {
                e.printStackTrace();
            }

            getIntent().getStringExtra("fromMore");
        } else {
            buyNum = null;
        }

        initViews();
        bindListeners();
    }

    private void bindListeners() {
        payButton.setOnClickListener(new PayBindingSubmitListener(this));
        backText.setOnClickListener(new PayBindingSkipListener(this));
        selectBankLayout.setOnClickListener(new SelectBankClickListener(this));
        idDeleteIcon.setOnClickListener(new ClearIdCardListener(this));
        nameDeleteIcon.setOnClickListener(new ClearUserNameListener(this));
        cardDeleteIcon.setOnClickListener(new ClearCardNumberListener(this));

        idNumberEdit.addTextChangedListener(new PayBindingTextWatcher(this));
        nameEdit.addTextChangedListener(new PayBindingFirstFieldWatcher(this));
        cardNumberEdit.addTextChangedListener(new PayBindingSecondFieldWatcher(this));
    }

    /**
     * Receives the server's raw reply, where an "error" value of "0" means success.
     */
    final void handleBindResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("error").equals("0")) {

                com.b.a.g.a(this, "showBankcard");
                com.tencent.b.i.a(this, "showBankcard", new String[0]);

                // The same bank name and card number are written to both the "SmallTaurus" and
                // "BANKINFO" files; commit() writes each one synchronously.
                SharedPreferences sharedPreferences = getSharedPreferences("SmallTaurus", 0);
                CrashReport.setUserId("BindCard:" + sharedPreferences.getString("mPhoneNum", ""));
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("mBankName", bankNameText.getText().toString());
                editor.putString("mBankNum", cardNumberEdit.getText().toString());
                editor.commit();

                SharedPreferences.Editor bankInfoEditor = getSharedPreferences("BANKINFO", 0).edit();
                bankInfoEditor.putString("mBankName", bankNameText.getText().toString());
                bankInfoEditor.putString("mBankNum", cardNumberEdit.getText().toString());
                bankInfoEditor.commit();

                SharedPreferences userInfoSP = getSharedPreferences("userInfo", 0);

                if (buyNum != null && !buyNum.equals("")) {
                    Intent intent = null;
                    // The returned intent names PayConfirmActivity when "isSetPayPassword" is "1",
                    // and PayCodeSetActivity for any other value; it carries buynum under result
                    // code 246.
                    if (userInfoSP.getString("isSetPayPassword", "").equals("1")) {
                        intent = new Intent(PayBindingActivity.this, PayConfirmActivity.class);
                    } else {
                        intent = new Intent(PayBindingActivity.this, PayCodeSetActivity.class);
                    }

                    intent.putExtra("buynum", buyNum);
                    setResult(246, intent);
                }

                // Runs on every successful bind, whether or not a result was set.
                finish();
            } else {

                com.b.a.g.a(this, "showBankcardFail");
                com.tencent.b.i.a(this, "showBankcardFail", new String[0]);

                // On an expired token, the saved bindRequest is handed with the shared queue to
                // TokenManager.refreshToken instead of showing an error.
                if (jsonObject.getString("result").equals("TIMEOUT_TOKEN")) {
                    //重新获取token
                    session.refreshToken(requestQueue, bindRequest);
                } else {
                    try {
                        // Other failures carry an object under "result". One specific error_code
                        // gets a fixed message, and any other shows its error_msg, both for 6000
                        // ms. If "result" is not an object, the exception is only printed and no
                        // toast appears.
                        jsonObject = jsonObject.getJSONObject("result");
                        if (jsonObject.getString("error_code").equals("00160083")) {
                            ToastUtil.showWithDuration(this, "该用户已注册", 6000);
                        } else {
                            try {
                                ToastUtil.showWithDuration(this, jsonObject.getString("error_msg"), 6000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after every caught path, including an unparsable reply, so the progress dialog
        // is closed whatever the outcome.
        progressDialog.dismiss();
    }

    final boolean validateInput() {

        // The ID number must be exactly 15 or 18 characters, and the trimmed card number at least
        // 16. For example, 17 ID characters fail the first check before the card is examined; the
        // name is not checked.
        if (idNumberEdit.getText().length() != 18 && idNumberEdit.getText().length() != 15) {
            showToast("请输入正确的身份证号码");
            return false;
        } else if (cardNumberEdit.getText().toString().trim().length() < 16) {
            showToast("请输入正确的银行卡号");
            return false;
        }
        return true;
    }

    private void initViews() {
        payButton = (Button) findViewById(R.id.pay_binding_btn);
        payButton.setEnabled(false);
        backText = (TextView) findViewById(R.id.binding_back_tv);
        selectBankLayout = (RelativeLayout) findViewById(R.id.bind_sel_bank_rl);
        idNumberEdit = (EditText) findViewById(R.id.bind_id_et);
        nameEdit = (EditText) findViewById(R.id.bind_name_et);
        cardNumberEdit = (EditText) findViewById(R.id.bind_card_et);
        idDeleteIcon = (ImageView) findViewById(R.id.binding_id_delete);
        nameDeleteIcon = (ImageView) findViewById(R.id.binding_name_delete);
        cardDeleteIcon = (ImageView) findViewById(R.id.binding_card_delete);
        bankNameText = (TextView) findViewById(R.id.bind_bank_name);
    }

    final void sendBindRequest() {
        bindRequest = new PayBindingRequest(this, Method.POST, ApiConfig.baseUrl + "/api/my/bind_bank_card",
                new PayBindingResponseListener(this), new PayBindingErrorListener(this));
        bindRequest.setTag(this);
        // Uses a timeout of 604,800,000 ms, which is seven days, and zero retries, so the bind
        // POST is sent once and waits for its reply.
        bindRequest.setRetryPolicy(new DefaultRetryPolicy(604800000, 0, 1f));
        requestQueue.add(bindRequest);
    }

    public void showToast(String s) {
        ToastUtil.show(this, s);
    }

    @Override
    public void onDestroy() {
        // This activity's tagged requests are cancelled only when it is destroyed, so a bind reply
        // can still arrive while the screen is stopped.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
        super.onDestroy();
    }
}
