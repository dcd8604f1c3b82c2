/*
 * First step of changing the bank card: checks the user with an SMS code, name and identity
 * number. On create, it shows the stored phone number, fetches a hash code, disables resend and
 * starts a 60-second countdown. Text watchers track three validity flags that gate the next
 * button. The send_code reply goes to handleSendCodeResponse, which may stop the countdown and
 * re-enable resend. A successful check reply opens BankCardNumbersActivity with request code 241.
 * Every child result code is passed on to this screen's caller. 241 or 242 cancels the timer and
 * closes this screen.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.app.Activity;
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

public class BankCardUnbindActivity extends Activity {
    private TextView backView;    //返回按钮
    private TextView phoneView;   //电话号码
    EditText codeInput;         //验证码
    ImageView codeClearView; //清除验证码
    Button resendButton;        //重新发送验证码按钮
    EditText nameInput;         //用户姓名
    ImageView nameClearView; //清除用户姓名
    EditText identityInput;     //用户身份证号
    ImageView identityClearView; //清除用户身份证号
    Button nextButton;          //下一步按钮

    TokenManager cardHelper;   //TokenManager Helper类

    RequestQueue requestQueue;     //网络请求对象
    Request unbindRequest;    //请求解绑定操作
    Request sendCodeRequest;               //请求发送短信的操作

    boolean codeValid;           //验证码是否有效
    boolean identityValid;            //输入号码是否有效
    boolean nameValid;            //输入姓名是否有效


    Timer countdownTimer;  //定时检验
    TimerTask countdownTask; //定时器任务
    int countdownSeconds;    //倒数秒数
    Handler handler; //消息句柄

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bankcard_unbind_layout);

        //初始化界面、初始化数据、开始验证、绑定监听器
        initViews();
        // initData must come before startVerification, because it creates the handler, the timer
        // and the request queue that the countdown and hash request use.
        initData();
        startVerification();
        bindListeners();
    }

    //请求发送验证码
    final void requestSendCode(String identity) {
        // Method 1 is Volley's POST. The identity string is handed to UnbindSmsRequest along with
        // the URL.
        sendCodeRequest = new UnbindSmsRequest(this, 1, ApiConfig.userApiUrl
                + "/send_code",
                new UnbindResponseListener(this),
                new UnbindCrashErrorListener(this), identity);

        sendCodeRequest.setTag(this);
        sendCodeRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0F));
        requestQueue.add(sendCodeRequest);
    }

    //处理检验结果操作
    final void handleCheckResponse(String response, Request request) {
        try {
            JSONObject serverResponse = new JSONObject(response);
            if (serverResponse.getInt("error") != 0) {
                String currentToken = serverResponse.getString("result");
                if (currentToken.equals("TIMEOUT_TOKEN")) {
                    cardHelper.refreshToken(requestQueue, request);
                } else {
                    // With a non-zero error, the result field is shown to the user as the message.
                    ToastUtil.show(this, currentToken);
                }
            } else {
                Intent unbindIntent = new Intent(this, BankCardNumbersActivity.class);
                unbindIntent.putExtra("name", nameInput.getText().toString().trim());
                unbindIntent.putExtra("identity", identityInput.getText().toString().trim());
                // Request code 241 matches the result code BankCardNumbersActivity sets on
                // success; onActivityResult below handles it.
                startActivityForResult(unbindIntent, 241);
            }
        } catch (JSONException e) {
            Log.e("BandCardCheck", e.toString());
            CrashReport.postCatchedException(e);
        }
    }

    //解析服务器返回的结果
    final String extractResult(String response) {
        // Returns null when error is not "0" or the body fails to parse, so callers must allow for
        // null.
        String result = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("error").equals("0")) {
                result = jsonObject.getString("result");
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        return result;
    }

    //初始化界面
    private void initViews() {
        backView = (TextView) findViewById(R.id.mtv_bankcard_unbind_back);
        phoneView = (TextView) findViewById(R.id.mtv_bankcard_unbind_phonenum);
        codeInput = (EditText) findViewById(R.id.met_bankcard_unbind_yzcode);
        codeClearView = (ImageView) findViewById(R.id.mimg_bankcard_unbind_yzcode_delete);
        resendButton = (Button) findViewById(R.id.mbt_bankcard_unbind_yzcode_resend);
        nameInput = (EditText) findViewById(R.id.met_bankcard_unbind_name);
        nameClearView = (ImageView) findViewById(R.id.mimg_bankcard_unbind_name_delete);
        identityInput = (EditText) findViewById(R.id.met_bankcard_unbind_identity);
        identityClearView = (ImageView) findViewById(R.id.mimg_bankcard_unbind_identity_delete);
        nextButton = (Button) findViewById(R.id.mbt_bankcard_unbind_next);
    }

    //初始化数据
    private void initData() {
        cardHelper = new TokenManager(this);
        requestQueue = SmalltaurusApplication.getRequestQueue();

        // Reads the phone number saved under userInfo; it shows an empty field if the number was
        // never stored.
        String phoneNumber = (BankCardUnbindActivity.this).getSharedPreferences("userInfo", MODE_PRIVATE).getString("userPhone", "");
        phoneView.setText(phoneNumber);
        nextButton.setEnabled(false);
        // All three flags start false, so the next button stays disabled until every input is
        // valid.
        codeValid = false;
        identityValid = false;
        nameValid = false;
        initHandler();
        initTimer();
    }

    //开始验证
    final void startVerification() {
        resendButton.setEnabled(false);
        // A plain StringRequest, not a custom request type, fetches the hash; its result goes to
        // UnbindResultListener.
        requestHashCode();
        scheduleCountdown();
    }

    //处理发送验证码操作
    final void handleSendCodeResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            // Only codes 0, 2, 3 and 4 get a message. Any other value, 1 included, leaves the
            // countdown running without a message. Codes 0, 2 and 4 stop the countdown and
            // re-enable resend.
            int x = jsonObject.getInt("result");
            switch (x) {
                case 0:
                    ToastUtil.show(BankCardUnbindActivity.this, "发送短信失败");
                    resetCountdown();
                    break;
                case 2:
                    ToastUtil.show(BankCardUnbindActivity.this, "验证字符串不对");
                    resetCountdown();
                    break;
                case 3:
                    ToastUtil.show(BankCardUnbindActivity.this, "发送验证码过于频繁，亲，休息一下");
                    // Code 3 makes resend unclickable and sets its text, but does not stop the
                    // countdown task.
                    resendButton.setClickable(false);
                    resendButton.setText("重发");
                    break;
                case 4:
                    ToastUtil.show(BankCardUnbindActivity.this, "不在校验时间内");
                    resetCountdown();
                    break;
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    //处理绑定监听器
    private void bindListeners() {
        backView.setOnClickListener(new UnbindCancelClickListener(this));
        codeInput.addTextChangedListener(new CodeWatcher(this));
        nameInput.addTextChangedListener(new UserNameWatcher(this));
        identityInput.addTextChangedListener(new IdCardWatcher(this));
        codeClearView.setOnClickListener(new ClearCodeClickListener(this));
        nameClearView.setOnClickListener(new ClearUserNameClickListener(this));
        identityClearView.setOnClickListener(new ClearIdCardClickListener(this));
        resendButton.setOnClickListener(new UnbindSendCodeClickListener(this));
        nextButton.setOnClickListener(new UnbindSubmitClickListener(this));
    }

    private void initHandler() {
        Looper looper = Looper.myLooper();
        // Built on the looper of the thread that runs onCreate, so countdown messages are handled
        // on the UI thread.
        handler = new UnbindCountdownHandler(this, looper);
    }

    //定时任务
    private void initTimer() {
        // The countdown starts at 60 seconds. resetCountdown sets it back to 60.
        countdownSeconds = 60;
        // One timer per screen. It is cancelled for good when a child returns 241 or 242, or when
        // the screen is destroyed.
        countdownTimer = new Timer();
    }

    //请求哈希值
    private void requestHashCode() {
        Request hashCodeRequest = new StringRequest(Request.Method.GET,
                ApiConfig.userApiUrl + "/get_hash_code",
                new UnbindResultListener(this),
                new UnbindErrorListener(this));

        hashCodeRequest.setTag(this);
        hashCodeRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0F));
        requestQueue.add(hashCodeRequest);
    }

    //开始定时
    private void scheduleCountdown() {
        countdownTask = new UnbindCountdownTask(this);
        // The first tick runs after 10 ms, then one runs every 1000 ms. A fresh task is needed
        // each time, because a cancelled TimerTask cannot be scheduled again.
        countdownTimer.schedule(countdownTask, 10, 1000);
    }

    //请求解绑银行卡
    final void submitUnbind() {
        // The user can cancel the dialog, which calls UnbindCancelListener. The dialog is also
        // handed to the response listener so the reply can close it.
        ProgressDialog progressDialog = ProgressDialog.show(this, "请稍后",
                "数据加载中...", true, true,
                new UnbindCancelListener(this));
        unbindRequest = new UnbindSubmitRequest(this, Request.Method.POST,
                ApiConfig.myApiUrl + "/unbind_bank_card",
                new UnbindProgressResponseListener(this, progressDialog),
                new UnbindErrorReportListener(this));

        unbindRequest.setTag(this);
        // 3000000 ms is 50 minutes, with one retry.
        unbindRequest.setRetryPolicy(new DefaultRetryPolicy(3000000, 1, 1.0F));
        requestQueue.add(unbindRequest);
    }

    //重置定时器的操作
    final void resetCountdown() {
        // The task is cancelled and purged, but the timer is kept so that the next
        // startVerification can schedule a new task.
        countdownTask.cancel();
        countdownTimer.purge();
        resendButton.setEnabled(true);
        resendButton.setText(getString(R.string.bankcard_check_repost));
        countdownSeconds = 60;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child result code is passed to this screen's caller. For example, 241 from
        // BankCardNumbersActivity reaches BankCardManagerActivity, which closes only on 242, so it
        // stays open and reloads in onStart.
        setResult(resultCode);
        if ((resultCode == 241) || resultCode == 242) {
            countdownTimer.cancel();
            finish();
        }
        // 243 is passed on like the other codes, but this screen stays open and shows a failure
        // toast.
        if (resultCode == 243) {
            ToastUtil.show(BankCardUnbindActivity.this, "更换银行卡失败");
        }

    }

    @Override
    protected void onStop() {
        // Cancels the hash, send-code and unbind requests tagged with this activity.
        requestQueue.cancelAll(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer ends any countdown task still scheduled. Cancelling a timer twice,
        // after onActivityResult already did, is allowed.
        countdownTimer.cancel();
        super.onDestroy();
    }

}
