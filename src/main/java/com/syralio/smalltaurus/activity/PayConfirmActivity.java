/*
 * Shows the order-confirmation screen for a purchase and sends the order. onCreate reads the
 * amount and transaction-code extras, plus the product, bank card and item details saved in the
 * SmallTaurus preferences, and builds the views from them. It then fetches the product's
 * agreements, which handleProtocolResponse lays out as clickable titles. requestCreateOrder posts
 * the order, and handlePayResponse either opens PaySuccessActivity or shows the server's failure,
 * and it always closes the submit dialog and re-enables the ok button. Every request is tagged
 * with the activity, so onDestroy cancels whatever is still outstanding.
 */
package com.syralio.smalltaurus.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class PayConfirmActivity extends BaseLockActivity {
    // headers
    private TextView backView;
    String tranCode;
    /**
     * Read from the isFirstSet extra. When true, the ok button starts enabled and the
     * transaction-code row is hidden; when false, the button starts disabled.
     */
    boolean isFirstSet;
    private LinearLayout tranCodeLayout;

    // main content
    private TextView itemNameView;
    private TextView buyNumView;
    EditText pwdEdit;
    Button checkProtocolButton;
    private TextView forgetCodeView;
    ImageView deleteView;
    private TextView protocolView;
    Button okButton;
    private TextView bankNumView;
    String phoneNum;

    // dialogs
    AlertDialog dialog;
    ProgressDialog submitDialog;
    ProgressDialog loadingDialog;

    // data
    String buyNum;
    String productId; // 商品Id
    String isLast;

    // network
    Request protocolRequest;
    RequestQueue requestQueue;
    StringRequest createOrderRequest;

    // user context
    TokenManager sessionManager;

    // status
    boolean protocolChecked = true;

    // data
    private String bankName;
    private String bankNum;
    LinearLayout protocolAddLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_confirm_layout);
        // The extras must be read before bindViews, which uses isFirstSet and buyNum to set the
        // button state, the transaction-code row and the amount text.
        if (getIntent() != null) {
            isFirstSet = getIntent().getExtras().getBoolean("isFirstSet");
            if (!isFirstSet)
                isFirstSet = false;
            buyNum = getIntent().getStringExtra("buynum");
            tranCode = getIntent().getStringExtra("mTranCode");
        }
        // Each value falls back to an empty string when absent. PayInputActivity writes mBankName
        // and mBankNum just before it opens this screen, and bindViews needs them for the card
        // label.
        SharedPreferences preferences = getSharedPreferences("SmallTaurus", 0);
        productId = preferences.getString("product_id", "");
        isLast = preferences.getString("is_last", "");
        bankName = preferences.getString("mBankName", "");
        bankNum = preferences.getString("mBankNum", "");
        phoneNum = preferences.getString("mPhoneNum", "");
        bindViews();
        loadItemName();
        bindListeners();
        // The token manager and the queue must exist before requestProtocols, which adds to the
        // queue and whose answer may hand the request to the token manager.
        sessionManager = new TokenManager(this);
        requestQueue = SmalltaurusApplication.getRequestQueue();
        requestProtocols();
    }

    private void loadItemName() {
        SharedPreferences preferences = getSharedPreferences("SmallTaurus", 0);
        itemNameView.setText(preferences.getString("detailname", ""));
    }

    private void bindViews() {
        okButton = (Button) findViewById(R.id.confirm_ok_btn);
        // Without the first-set flag, the ok button stays disabled until a listener enables it.
        if (isFirstSet) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }

        backView = (TextView) findViewById(R.id.confirm_back_tv);
        buyNumView = (TextView) findViewById(R.id.confirm_buy_num_tv);
        // When the buynum extra is missing, the view keeps its layout text.
        if (buyNum != null) {
            buyNumView.setText(buyNum);
        }
        itemNameView = (TextView) findViewById(R.id.confirm_item_name);
        pwdEdit = (EditText) findViewById(R.id.confirm_pwd_et);
        forgetCodeView = (TextView) findViewById(R.id.confirm_code_forget);
        tranCodeLayout = (LinearLayout) findViewById(R.id.confirm_tran_code);
        if (isFirstSet) {
            tranCodeLayout.setVisibility(View.GONE);
        }
        protocolView = (TextView) findViewById(R.id.confirm_protocol);
        deleteView = (ImageView) findViewById(R.id.confirm_delete_iv);
        checkProtocolButton = (Button) findViewById(R.id.confirm_check_protocol);
        bankNumView = (TextView) findViewById(R.id.confirm_bank_num);
        // Appends the card's last four digits to the bank name: mBankNum "6222001234" puts "1234"
        // inside the bracketed suffix. A card number shorter than four characters, including an
        // empty one, leaves the view's layout text.
        if (bankName != null && bankNum.length() >= 4) {
            bankNumView.setText(bankName
                    + "（尾号"
                    + bankNum.substring(bankNum.length() - 4,
                    bankNum.length()) + "）");
        }
        protocolAddLayout = (LinearLayout) findViewById(R.id.protocol_add_layout);
    }

    /**
     * Runs after bindViews, because every view given a listener here must already be found.
     */
    private void bindListeners() {
        okButton.setOnClickListener(new PayConfirmSubmitListener(this));
        backView.setOnClickListener(new PayConfirmExitListener(this));
        forgetCodeView.setOnClickListener(new PayConfirmResetListener(this));
        deleteView.setOnClickListener(new PayConfirmClearInputListener(this));
        pwdEdit.addTextChangedListener(new PayConfirmInputWatcher(this));
        checkProtocolButton
                .setOnClickListener(new PayConfirmAgreeToggleListener(this));
    }

    /**
     * The order failures in handlePayResponse come through here, so they appear as the modal
     * dialog rather than as a toast.
     */
    public void showMessage(String message) {
        showDialog(message);
    }

    public void showDialog(String message) {
        // A new dialog is built on every call and stored in the dialog field, replacing the
        // reference to any earlier one.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // setContentView comes after show because an AlertDialog sets up its own content when it
        // is first shown; set earlier, the custom layout would be replaced.
        dialog.setContentView(R.layout.confirm_dialog);
        // The transparent window background lets the shape of the custom layout show.
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        // A touch outside does not close it; only the ok area below has a listener.
        dialog.setCanceledOnTouchOutside(false);
        TextView messageView = (TextView) dialog.findViewById(R.id.confirm_dialog_msg);
        messageView.setText(message);
        LinearLayout layout = (LinearLayout) dialog
                .findViewById(R.id.confirm_dialog_ok);
        layout.setOnClickListener(new PayConfirmDismissListener(this));
    }

    @Override
    public void onDestroy() {
        // Every request here is tagged with this activity, so closing the screen drops them all.
        // Leaving it for a while keeps an outstanding create-order request and its answer.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
        super.onDestroy();
    }

    private void requestProtocols() {
        // The dialog is indeterminate and can be cancelled with the back key. It is kept in
        // loadingDialog so code elsewhere can close it.
        loadingDialog = ProgressDialog.show(this, "请稍后", "数据加载中...", true, true);
        // Example: productId 12 and buyNum 500 give /api/bill/get_protocols?id=12&pay_amount=500
        // after ApiConfig.baseUrl.
        String url = ApiConfig.baseUrl + "/api/bill/get_protocols?id=" + productId + "&pay_amount=" + buyNum;
        protocolRequest = new PayConfirmRequest(this, Request.Method.GET, url,
                new PayConfirmResponseListener(this), new PayConfirmErrorListener(
                this));
        // The tag is what lets cancelAll(this) in onDestroy find this request.
        protocolRequest.setTag(this);
        // A 30-second timeout and zero retries, so a failed fetch reaches the error listener after
        // a single attempt.
        protocolRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(protocolRequest);
    }

    /**
     * Parses the agreements answer. A nonzero error is either TIMEOUT_TOKEN, where protocolRequest
     * is handed to the token manager, or a message shown as a toast. Error 0 carries a result
     * array of agreement objects, each with a name. Any JSONException, such as one from a missing
     * key, is reported through CrashReport and leaves the views as they were.
     */
    final void handleProtocolResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int error = jsonObject.getInt("error");
            if (error != 0) {
                if (jsonObject.getString("result").equals("TIMEOUT_TOKEN")) {
                    sessionManager.refreshToken(requestQueue, protocolRequest);
                } else {
                    ToastUtil.show(PayConfirmActivity.this,
                            jsonObject.getString("result"));
                }
            } else {
                // With no agreements the title view is hidden, but INVISIBLE still keeps its space
                // in the layout.
                if (jsonObject.getJSONArray("result").length() == 0) {
                    protocolView.setVisibility(View.INVISIBLE);
                } else {
                    // The first agreement fills the title view from the layout. For example, three
                    // entries put the first one there and add two new rows below.
                    JSONObject result = jsonObject.getJSONArray("result")
                            .getJSONObject(0);
                    protocolView.setText("《" + result.getString("name") + "》");
                    protocolView.setOnClickListener(new PayConfirmProtocolListener(
                            this, result));
                    // Starts at index 1 because index 0 already went into protocolView.
                    for (int i = 1; i < jsonObject.getJSONArray("result")
                            .length(); i++) {
                        JSONObject temObj = jsonObject.getJSONArray("result")
                                .getJSONObject(i);
                        TextView textView = new TextView(this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Each extra row gets a 107dp left margin and a 6dp bottom padding, both
                        // converted by dpToPx, and shows light blue 12sp text.
                        layoutParams.setMargins(
                                SmalltaurusApplication.dpToPx(
                                        PayConfirmActivity.this, 107), 0, 0, 0);
                        textView.setLayoutParams(layoutParams);
                        textView.setTextColor(getResources().getColor(
                                R.color.light_blue));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        textView.setText("《" + temObj.getString("name") + "》");
                        textView.setPadding(0, 0, 0,
                                SmalltaurusApplication.dpToPx(
                                        PayConfirmActivity.this, 6));
                        // Each row's listener receives its own agreement object, so a click opens
                        // that row's entry.
                        textView.setOnClickListener(new PayConfirmAgreementListener(
                                this, temObj));
                        protocolAddLayout.addView(textView);
                    }
                }
            }
        } catch (JSONException e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Answers go to PayConfirmCheckResponseListener and network failures go to
     * PayConfirmNetErrorListener. The request is stored in createOrderRequest and tagged with this
     * activity.
     */
    protected void requestCreateOrder() {
        String url = ApiConfig.payApiUrl + "/create";
        createOrderRequest = new PayConfirmPayRequest(this,
                Request.Method.POST, url, new PayConfirmCheckResponseListener(this),
                new PayConfirmNetErrorListener(this));
        createOrderRequest.setTag(this);
        // With zero retries the POST is sent once. The 604800000 ms timeout means Volley does not
        // end it by itself, so it ends with an answer, a network error or the cancel in onDestroy.
        createOrderRequest.setRetryPolicy(new DefaultRetryPolicy(
                604800000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); // 7天
        requestQueue.add(createOrderRequest);
    }

    /**
     * Handles the order answer, reading error as a string: "0" is success, "1" is a coded failure
     * in result, and "2" is a failure object with error_msg. A TIMEOUT_TOKEN refresh receives the
     * requestQueue and request parameters, not the fields. Whatever the outcome, including any
     * exception, the method ends by dismissing submitDialog and re-enabling okButton.
     */
    final void handlePayResponse(String response, RequestQueue requestQueue,
                                 StringRequest addBankPasswordRequest) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String error = jsonObject.getString("error");
            if (error.equals("0")) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("product_id", productId); // id标识
                // Both showBuy calls sit in a try whose catch ignores every exception. A buyNum
                // that Integer.parseInt rejects, such as "100.5", skips them without stopping the
                // navigation below.
                try {
                    com.b.a.g.a(this, "showBuy", map,
                            Integer.parseInt(buyNum));
                    Properties tencentStateInfo = new Properties();
                    tencentStateInfo.put("product_id", productId);
                    tencentStateInfo.put("buynum", Integer.parseInt(buyNum));
                    com.tencent.b.i.a(this, "showBuy", tencentStateInfo);
                } catch (Exception e) {
                }

                // Request code 249 opens the success screen; onActivityResult closes this screen
                // when that screen returns result 249.
                Intent mIntent = new Intent(PayConfirmActivity.this,
                        PaySuccessActivity.class);
                mIntent.putExtra("buynum", buyNum);
                startActivityForResult(mIntent, 249);
            } else if (error.equals("1")) {
                // Every error-1 answer, TIMEOUT_TOKEN included, is reported as a failed buy before
                // its code is examined. A result code not listed below shows nothing.
                reportBuyFail();
                if (jsonObject.getString("result").equals("ERROR_PAYPASSWORD")) {
                    showMessage("交易密码不正确");
                } else if (jsonObject.getString("result").equals("less_minamount")) {
                    showMessage("支付金额小于最小购买金额");
                } else if (jsonObject.getString("result").equals("product_down")) {
                    showMessage("已下架");
                } else if (jsonObject.getString("result")
                        .equals("no_auth_use_novice")) {
                    showMessage("非新手项目不能使用理财本金");
                } else if (jsonObject.getString("result").equals(
                        "greater_surplus_amount")) {
                    showMessage("项目的可购买金额已不足，请返回重新购买！");
                } else if (jsonObject.getString("result").equals("no_record")) {
                    showMessage("不存在的商品");
                } else if (jsonObject.getString("result").equals("no_selling")) {
                    showMessage("已抢光，下次加油哦，喵~");
                } else if (jsonObject.getString("result").equals("order_error")) {
                    showMessage("不明错误");
                } else if (jsonObject.getString("result").equals("TIMEOUT_TOKEN")) {
                    // The token manager receives the caller's queue and request, not
                    // createOrderRequest.
                    sessionManager.refreshToken(requestQueue,
                            addBankPasswordRequest);
                }
            } else if (error.equals("2")) {
                reportBuyFail();
                // Error 2 carries an object in result, so a plain string there throws and lands in
                // the catch without showing a dialog.
                showDialog(jsonObject.getJSONObject("result").getString(
                        "error_msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try so the dialog closes and the button comes back even when parsing
        // failed.
        if (submitDialog != null && submitDialog.isShowing()) {
            submitDialog.dismiss();
        }
        okButton.setEnabled(true);
    }

    /**
     * Sends showBuyFail with the product id and the amount as an int. As in the success path, any
     * exception, such as one from a buyNum that Integer.parseInt rejects, is swallowed.
     */
    final void reportBuyFail() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("product_id", productId); // id标识
        try {
            com.b.a.g.a(this, "showBuyFail", map,
                    Integer.parseInt(buyNum));
            Properties tencentStateInfo = new Properties();
            tencentStateInfo.put("product_id", productId);
            tencentStateInfo.put("buynum", Integer.parseInt(buyNum));
            com.tencent.b.i.a(this, "showBuyFail", tencentStateInfo);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. A 249 from the success screen makes this screen return
        // 248 to its caller, which PayInputActivity turns into its own 245 before it finishes.
        if (resultCode == 249) {
            setResult(248);
            finish();
        }
    }

}
