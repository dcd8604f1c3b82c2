/*
 * Shows the bound bank card and lets the user start changing it. onCreate looks up the views,
 * loads the hotline number, shows a loading dialog and binds the click handlers. Each onStart
 * sends a GET to get_bankcard_info. The response comes back through the Manager* listeners into
 * parseBankCardInfo, which fills the card number, limits and bank icon, or refreshes an expired
 * token and resends the same request. onStop cancels every request tagged with this activity. A
 * child screen that returns result code 242 closes this screen.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.activity.BaseLockActivity;
import com.syralio.smalltaurus.activity.bankcard.icon.BankCardIconHelper;
import com.syralio.smalltaurus.api.ApiConfig;
import com.syralio.smalltaurus.api.TokenManager;
import com.syralio.smalltaurus.util.DefaultImageLoader;
import com.syralio.smalltaurus.util.ImageLoader;
import com.syralio.smalltaurus.util.ToastUtil;

import org.json.JSONObject;

public class BankCardManagerActivity extends BaseLockActivity {
    private TextView backView;    //返回按钮
    TextView helpCallView;     //帮助热线
    private TextView cardNumberView;   //银行卡账号
    private TextView eachLimitView;        //单笔限额
    private TextView dailyLimitView;     //每日限额
    ImageButton changeButton;   //更换卡片图标
    private LinearLayout changeLayout; //更换卡片图标所在的布局

    TokenManager cardHelper;   //TokenManager Helper类

    Request bankCardRequest;   //请求银行卡信息

    RequestQueue requestQueue;     //网络请求对象

    ProgressDialog loadingDialog;      //加载的对话框
    AlertDialog serviceDialog;   //服务热线的对话框
    ImageLoader imageLoader;    //图片加载


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bankcard_manager_layout);

        //初始化视图、数据、事件
        initViews();
        // initViews must run first, because initData writes to helpCallView and bindListeners
        // attaches handlers to the views it looked up.
        initData();
        bindListeners();

    }

    //初始化视图
    private void initViews() {
        backView = (TextView) findViewById(R.id.mtv_bankcard_back);
        changeButton = (ImageButton) findViewById(R.id.mbt_bankcard_chang);
        cardNumberView = (TextView) findViewById(R.id.mtv_bankcard_num);
        helpCallView = (TextView) findViewById(R.id.mtv_helpcall_num);
        eachLimitView = (TextView) findViewById(R.id.mtv_bankcard_eachlimit_num);
        dailyLimitView = (TextView) findViewById(R.id.mtv_bankcard_dailylimit_num);
        changeLayout = (LinearLayout) findViewById(R.id.mlay_bankcard_chang);
    }

    //初始化数据
    private void initData() {
        cardHelper = new TokenManager(this);
        requestQueue = SmalltaurusApplication.getRequestQueue();
        imageLoader = new DefaultImageLoader(this);
        // The dialog can be cancelled by the user, and ManagerCancelListener then receives the
        // cancel.
        showLoadingDialog();

        // getString falls back to "" when the key is missing, so a missing number and an empty
        // stored number take the same branch.
        String tel = getSharedPreferences("COMMONINFO", MODE_PRIVATE)
                .getString("officialTel", "");
        // A missing or empty stored number falls back to the string resource, with the HTML dash
        // entity &#8211; replaced by a plain hyphen.
        if (!"".equals(tel)) {
            helpCallView.setText(tel);
        } else {
            helpCallView.setText(getString(R.string.bankcard_help_call_number).replace("&#8211;", "-"));
        }
    }

    //获取银行卡图标
    private void loadBankImage(String bankImgUrl) {
        // The helper returns true when it has already set an icon for this URL. Only on false is
        // the image downloaded through imageLoader.
        boolean isIconSet = BankCardIconHelper.setIconForUrl(this, bankImgUrl, changeButton);
        if (!isIconSet) {
            imageLoader.display(bankImgUrl, changeButton, new ManagerImageLoader(this));
        }
    }

    //事件绑定
    private void bindListeners() {
        backView.setOnClickListener(new CloseClickListener(this));
        changeLayout.setOnClickListener(new ManagerActionClickHandler(this));
        changeButton.setOnClickListener(new ManagerRetryClickHandler(this));
        helpCallView.setOnClickListener(new ManagerNavigateClickListener(this));
    }

    //请求获取银行卡信息
    private void requestBankCardInfo() {
        // The change button stays disabled from here until one of the request listeners runs.
        changeButton.setEnabled(false);

        // The request is kept in a field so that parseBankCardInfo can hand this same object to
        // refreshToken when the token has expired.
        bankCardRequest = new ManagerCardsRequest(this, Request.Method.GET,
                ApiConfig.myApiUrl + "/get_bankcard_info",
                new ManagerResponseListener(this),
                new ManagerErrorListener(this));

        // The tag is this activity, so requestQueue.cancelAll(this) in onStop drops the request if
        // the screen stops before the reply arrives.
        bankCardRequest.setTag(this);
        // 30-second timeout, one retry, and a backoff multiplier of 1.0, so the retry also waits
        // 30 seconds.
        bankCardRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0F));
        requestQueue.add(bankCardRequest);
    }

    //展示加载进度的对话框
    private void showLoadingDialog() {
        loadingDialog = ProgressDialog.show(this, "请稍后", "数据加载中...", true, true,
                new ManagerCancelListener(this));
    }

    //展示服务热线的对话框
    final void showServiceDialog() {
        serviceDialog = new AlertDialog.Builder(this).create();
        // setContentView comes after show(), once the dialog's window exists; the default
        // AlertDialog layout is replaced by service_dialog.
        serviceDialog.show();
        serviceDialog.setContentView(R.layout.service_dialog);
        serviceDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = serviceDialog.getWindow().getAttributes();
        // 17 is Gravity.CENTER, so the dialog is centred on the screen.
        layoutParams.gravity = 17;
        serviceDialog.getWindow().setAttributes(layoutParams);
        TextView sureText = (TextView) serviceDialog.findViewById(R.id.sure);
        TextView cancelText = (TextView) serviceDialog.findViewById(R.id.cancle);
        TextView phoneText = (TextView) serviceDialog.findViewById(R.id.service_phone);
        // The dialog always shows the resource number as written. It uses neither the stored
        // officialTel nor the &#8211; replacement made in initData.
        phoneText.setText(getString(R.string.bankcard_help_call_number));
        cancelText.setOnClickListener(new CancelDialogClickListener(this));
        sureText.setOnClickListener(new DialogSureClickListener(this));
    }


    //展示并处理更换银行卡的对话框
    final void showUnbindHintDialog() {
        // The positive button carries the cancel label and only dismisses. The negative button
        // carries the sure label and opens the unbind flow through OpenUnbindClickListener.
        new AlertDialog.Builder(this).
                setTitle(getString(R.string.bankcard_hint))
                .setMessage(getString(R.string.bankcard_hint_second_content))
                .setPositiveButton(R.string.bankcard_hint_button_cancel,
                        new DialogDismissListener(this))
                .setNegativeButton(R.string.bankcard_hint_button_sure,
                        new OpenUnbindClickListener(this)).show();
    }

    //解析银行卡的信息
    protected void parseBankCardInfo(String json) {
        String currentToken;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // error is compared as a string. A reply with no error field makes getString throw,
            // and the catch below handles it.
            if (jsonObject.getString("error").equals("0")) {

                JSONObject resultObj = jsonObject.getJSONObject("result");

                String bankCardNo = resultObj.getString("bankCardNo");

                String dailyLimit = resultObj.getString("dailyLimit");

                String eachLimit = resultObj.getString("eachLimit");

                eachLimitView.setText(eachLimit);
                dailyLimitView.setText(dailyLimit);
                // The server value is appended to a fixed mask. For example, bankCardNo "1234" is
                // shown as "**** **** **** ***1234".
                cardNumberView.setText("**** **** **** ***" + bankCardNo);

                String bankImgUrl = resultObj.getString("bankImg");

                //加载银行的图标
                loadBankImage(bankImgUrl);

            } else if (jsonObject.getString("error").equals("1")) {
                // On error 1, the result field holds either the TIMEOUT_TOKEN marker or a message
                // that is shown as is. Any other error value is ignored without a message.
                currentToken = jsonObject.getString("result");
                if (currentToken.equals("TIMEOUT_TOKEN")) {
                    cardHelper.refreshToken(requestQueue, bankCardRequest);
                } else {
                    ToastUtil.show(this, jsonObject.getString("result"));
                }
            }
        } catch (Exception e) {
            // A JSON or view failure shows the exception text to the user and is reported to
            // Bugly.
            ToastUtil.show(this, e.toString());
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The switch uses resultCode, not requestCode. A 242 from any child started for a result
        // closes this screen.
        switch (resultCode) {
            case 242:  //返回结果为242时关闭当前页面
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The request is sent on every onStart, so coming back from a child screen reloads the
        // card data.
        requestBankCardInfo();
    }


    @Override
    public void onStop() {
        requestQueue.cancelAll(this);
        super.onStop();
    }

}
