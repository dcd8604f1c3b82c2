/*
 * Second step of changing the bank card: the user picks a bank and enters a new card number. Name
 * and identity come from the intent. The submit button is enabled only once a bank is chosen and
 * the input is valid. submitRebind starts a one-second countdown task on waitTimer, shows a
 * progress dialog that cannot be cancelled, and POSTs to rebind_bank_card. handleRebindResponse
 * then stops the countdown and either shows the server's error, refreshes the token and resends,
 * or returns 241 and finishes. waitTimer is shared by every submit and is cancelled in onDestroy.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.activity.BaseLockActivity;
import com.syralio.smalltaurus.api.ApiConfig;
import com.syralio.smalltaurus.api.TokenManager;
import com.syralio.smalltaurus.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardNumbersActivity extends BaseLockActivity {
    private TextView backView;  //返回按钮
    private TextView bankNameView;  //银行卡名称
    EditText cardNumberInput;     //银行卡账号
    private ImageView clearView; //清除
    Button submitButton;        //确认按钮

    RequestQueue requestQueue;         //网络请求队列
    TokenManager cardHelper;      //TokenManager Helper类

    String userName;             //用户名
    int bankId;         //银行卡的ID
    String identityNumber;          //用户身份证号ID

    Timer waitTimer; //定时器
    TimerTask countdownTask; //定时器任务
    Handler handler;     //消息句柄
    ProgressDialog progressDialog;    //进度条对话框
    int countdownSeconds;    //倒数秒数

    Request rebindRequest;  //请求绑定操作

    boolean bankSelected;          //银行卡是否已经选择
    /**
     * Both flags start false in initData. The submit button is enabled only when both are true.
     */
    boolean inputValid;            //输入银行卡账号是否有效

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bankcard_numbers_layout);

        initViews();
        initData();
        bindListeners();

    }

    //初始化视图
    private void initViews() {
        backView = (TextView) findViewById(R.id.mtv_bankcard_numbers_back);
        bankNameView = (TextView) findViewById(R.id.mtv_bankcard_numbers_bankname);
        cardNumberInput = (EditText) findViewById(R.id.met_ankcard_numbers_cardnumbers);
        clearView = (ImageView) findViewById(R.id.mimg_bankcard_numbers_cardnumbers_delete);
        submitButton = (Button) findViewById(R.id.mbt_bankcard_numbers_complete);
    }

    //初始化数据
    private void initData() {
        cardHelper = new TokenManager(this);
        requestQueue = SmalltaurusApplication.getRequestQueue();
        submitButton.setEnabled(false);
        inputValid = false;
        bankSelected = false;
        // BankCardUnbindActivity puts these extras in, trimmed from its name and identity inputs.
        userName = getIntent().getStringExtra("name");
        identityNumber = getIntent().getStringExtra("identity");

        // The timer is created once with countdownSeconds at 30. Each submit schedules a new task
        // on this same timer.
        initWaitTimer();
        initHandler();
    }

    //处理银行卡的绑定的请求返回
    final void handleRebindResponse(String response) {
        try {
            JSONObject serverResponse = new JSONObject(response);
            // Here error is read as an int, so a non-numeric error value throws JSONException and
            // is only reported to Bugly.
            if (serverResponse.getInt("error") != 0) {
                String nowToken = serverResponse.getString("result");
                if (nowToken.equals("TIMEOUT_TOKEN")) {
                    // The countdown and dialog keep running while the token is refreshed, because
                    // the same rebindRequest may be sent again.
                    cardHelper.refreshToken(requestQueue, rebindRequest);
                } else {
                    // cancel() stops the current task and purge() removes it from the timer's
                    // queue. The timer itself stays usable for the next submit.
                    countdownTask.cancel();
                    waitTimer.purge();
                    progressDialog.dismiss();

                    String errMsg = serverResponse.getString("result");
                    ToastUtil.showWithDuration(this, errMsg, 6000);
                }
            } else {
                countdownTask.cancel();
                waitTimer.purge();
                // On success the timer is cancelled just before finish(), else in onDestroy. After
                // cancel() it cannot schedule again.
                waitTimer.cancel();
                progressDialog.dismiss();
                ToastUtil.show(this, "换卡成功");
                // BankCardUnbindActivity treats 241 by cancelling its own timer, passing 241 on
                // and finishing, so both screens close together.
                setResult(241);
                finish();
            }
        } catch (JSONException e) {
            CrashReport.postCatchedException(e);
        }
    }


    //绑定各种监听器
    private void bindListeners() {
        backView.setOnClickListener(new NumbersCancelClickListener(this));
        bankNameView.setOnClickListener(new SelectBankClickListener(this));
        cardNumberInput.addTextChangedListener(new CardNumberWatcher(this));
        clearView.setOnClickListener(new ClearCardNumberClickListener(this));
        submitButton.setOnClickListener(new NumbersSubmitClickListener(this));
    }

    //检测输入的账号是否是合格的
    final boolean isCardNumberValid() {
        boolean flag;

        // Only the length is checked, after trimming the ends. Inner spaces count, so "6222 0000
        // 0000 00" (17 characters) passes, while 15 digits fail and show a toast.
        if (cardNumberInput.getText().toString().trim().length() >= 16) {
            flag = true;
        } else {
            ToastUtil.show(this, "请输入正确的银行卡号");
            flag = false;
        }
        return flag;
    }


    //请求银行卡绑定操作
    final void submitRebind() {
        // The countdown starts before the request is queued. Its first tick runs at once, then one
        // runs every 1000 ms.
        startCountdownTask();
        // The dialog cannot be cancelled, so it stays up until a response or a countdown path
        // dismisses it.
        progressDialog = ProgressDialog.show(this, "请稍后", "数据加载中...", true, false);
        rebindRequest = new NumbersBindRequest(this, Request.Method.POST,
                ApiConfig.myApiUrl + "/rebind_bank_card",
                new NumbersResponseListener(this),
                new NumbersErrorReportListener(this));
        rebindRequest.setTag(this);
        // 604800000 ms is seven days, so the network layer will almost never time out first.
        rebindRequest.setRetryPolicy(new DefaultRetryPolicy(604800000, 1, 1.0F));
        requestQueue.add(rebindRequest);
    }


    private void initWaitTimer() {
        String TIMER_NAME = "wait-timer";
        countdownSeconds = 30;
        waitTimer = new Timer(TIMER_NAME);
    }

    private void initHandler() {
        // onCreate runs on the main thread, so the handler gets the main looper and its messages
        // run on the UI thread.
        Looper looper = Looper.myLooper();
        handler = new NumbersTimeoutHandler(this, looper);
    }

    private void startCountdownTask() {
        countdownTask = new NumbersCountdownTask(this);
        waitTimer.schedule(countdownTask, 0, 1000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The switch uses resultCode. Code 0 means a bank was picked and the data extras carry
        // bankname and bankid.
        switch (resultCode) {
            case 0:
                String bankName = data.getExtras().get("bankname").toString();
                bankNameView.setText(bankName);
                bankId = data.getExtras().getInt("bankid");
                bankSelected = true;

                if (bankSelected && inputValid) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
                break;
            // Case 1 falls through to default. Both clear bankSelected, but neither changes the
            // submit button's current state.
            case 1:
                bankSelected = false;
            default:
                bankSelected = false;
        }
    }

    @Override
    public void onStop() {
        // Cancels the pending requests tagged with this activity, including a rebind still in
        // flight.
        requestQueue.cancelAll(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer ends any countdown task that is still scheduled. The Timer cannot
        // be used after this.
        waitTimer.cancel();
        super.onDestroy();
    }

}
