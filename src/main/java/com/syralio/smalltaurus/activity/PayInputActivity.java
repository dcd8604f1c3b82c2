/*
 * Collects the purchase amount for a product and steers the user through the screens needed before
 * paying. onCreate reads product details from the SmallTaurus preferences and asks the server for
 * the product's remaining amount. requestAuthentication checks the account, and handleAuthResponse
 * opens card binding, pay-password setup or confirmation depending on the answer. onActivityResult
 * chains those screens by request codes 246, then 247, then 248, passing the amount on at each
 * step, and finishes with result 245 once confirmation returns 248.
 */
package com.syralio.smalltaurus.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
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
import com.syralio.smalltaurus.util.DecimalUtil;
import com.syralio.smalltaurus.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PayInputActivity extends BaseLockActivity {
    // headers
    private TextView backView;

    // main content
    private TextView itemNameView;
    private TextView startNumView;
    private TextView dayLimitView;
    EditText numEdit;
    Button nextButton;
    ImageView deleteView;

    // dialogs
    Dialog dialog;

    // data
    String buyNum;
    private String productId;
    String isNewBie;
    int sellLeftNum;
    float minAmount;
    String newbieMaxAmount; // 新手标购买最大额度

    // network
    private StringRequest authRequest;
    private RequestQueue requestQueue;

    // user context
    TokenManager sessionManager;
    /**
     * Set as the CrashReport user id in onCreate: "Input:" followed by the saved phone number.
     */
    String userTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_input_layout);
        // The token manager and the queue are ready before any request is sent, including the one
        // at the end of onCreate.
        sessionManager = new TokenManager(this);
        requestQueue = SmalltaurusApplication.getRequestQueue();

        SharedPreferences pref = getSharedPreferences("SmallTaurus", 0);

        userTag = "Input:" + pref.getString("mPhoneNum", "");
        CrashReport.setUserId(userTag);
        // minAmount must be parsed before bindViews, whose hint truncates it: "1000.50" gives the
        // hint amount 1000. With no saved value, minAmount stays 0.
        if (!pref.getString("detailminAmount", "").equals(""))
            minAmount = Float.valueOf(pref.getString("detailminAmount", ""));
        bindViews();
        itemNameView.setText(pref.getString("detailname", ""));
        if (!pref.getString("detailminAmount", "").equals(""))
            startNumView.setText(DecimalUtil.stripZeroDecimal(pref.getString("detailminAmount", "")) + "元");
        // detaillength is shown with a day suffix; when it is missing, only the suffix appears.
        dayLimitView.setText(pref.getString("detaillength", "") + "天");
        isNewBie = pref.getString("mIsNewBie", "");
        // sellLeftNum defaults to 0 when the preference was never written.
        sellLeftNum = pref.getInt("mSellLeftNum", 0);
        productId = pref.getString("product_id", "");
        // newbieMaxAmount comes from the separate COMMONINFO preferences and is an empty string
        // when it is absent.
        newbieMaxAmount = getSharedPreferences("COMMONINFO", 0).getString("newbie_pay_max_amount", "");
        bindListeners();
        // Runs last because the URL needs productId, which is read just above.
        requestResidualAmount();
    }

    private void bindViews() {
        nextButton = (Button) findViewById(R.id.input_next_btn);
        backView = (TextView) findViewById(R.id.input_back_tv);
        numEdit = (EditText) findViewById(R.id.input_num_et);
        numEdit.setHint("购买金额应≥" + String.valueOf((int) minAmount) + "元");
        deleteView = (ImageView) findViewById(R.id.input_num_delete_iv);
        itemNameView = (TextView) findViewById(R.id.input_item_name);
        startNumView = (TextView) findViewById(R.id.input_startnum);
        dayLimitView = (TextView) findViewById(R.id.input_day_limit);
    }

    private void bindListeners() {
        // Both watchers run on every change, in the order they were added: PayInputIntegerWatcher
        // first, then AmountFormatWatcher.
        numEdit.addTextChangedListener(new PayInputIntegerWatcher(this));
        nextButton.setOnClickListener(new PayInputConfirmClickListener(this));
        backView.setOnClickListener(new PayInputCloseListener(this));
        deleteView.setOnClickListener(new PayInputClearListener(this));
        numEdit.addTextChangedListener(new AmountFormatWatcher(this));
    }

    /**
     * A 30-second timeout with one retry. The request is local and tagged with this activity, so
     * onStop cancels it if it is still pending.
     */
    private void requestResidualAmount() {
        String url = ApiConfig.billApiUrl + "/get_residua_amount?id="
                + productId;
        StringRequest residualRequest = new StringRequest(Request.Method.GET,
                url, new PayInputBalanceResponseListener(this),
                new PayInputNoopErrorListener(this));
        residualRequest.setTag(this);
        residualRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(residualRequest);
    }

    /**
     * Passes isNewBie as get_newbie_status. authRequest is kept in a field so a TIMEOUT_TOKEN
     * answer can hand the same request to the token manager.
     */
    protected void requestAuthentication() {
        String url = ApiConfig.baseUrl
                + "/api/my/get_user_authentication?get_newbie_status="
                + isNewBie;
        authRequest = new PayInputRequest(this, Request.Method.GET, url,
                new PayInputResponseListener(this),
                new PayInputErrorListener(this));
        authRequest.setTag(this);
        authRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(authRequest);
    }

    /**
     * Routes on the string error code. "1" means a blocker named in result, "0" means the account
     * is ready and carries its card, and any other value shows the network error text. nextButton
     * is re-enabled at the end on every path, including a JSONException.
     */
    final void handleAuthResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.getString("error").equals("1")) {
                // getString throws when disc is absent, and that JSONException skips the rest of
                // this branch. Otherwise, any disc other than NO_PAY_PASSWORD records
                // isSetPayPassword as "1" in the userInfo preferences.
                String disc = jsonObject.getString("disc");
                SharedPreferences prf = getSharedPreferences("userInfo", 0);
                if (!"NO_PAY_PASSWORD".equals(disc)) {
                    prf.edit().putString("isSetPayPassword", "1").commit();
                }

                if (jsonObject.getString("result").equals("TIMEOUT_TOKEN")) {
                    sessionManager.refreshToken(requestQueue, authRequest);
                } else if (jsonObject.getString("result").equals("NON_NEWBIE")) {
                    showToast("此产品为新手标\n只允许新手购买");
                } else if (jsonObject.getString("result").equals("NO_IDCARD")) {
                    Intent mIntent1 = new Intent(PayInputActivity.this,
                            PayBindingActivity.class);
                    mIntent1.putExtra("buynum", buyNum);
                    startActivityForResult(mIntent1, 246);
                } else if (jsonObject.getString("result").equals(
                        "NO_AUTHENTICATION")) {
                    Intent mIntent1 = new Intent(PayInputActivity.this,
                            PayBindingActivity.class);
                    mIntent1.putExtra("buynum", buyNum);
                    startActivityForResult(mIntent1, 246);
                } else if (jsonObject.getString("result").equals(
                        "NO_PAY_PASSWORD")) {
                    Intent mIntent1 = new Intent(PayInputActivity.this,
                            PayCodeSetActivity.class);
                    mIntent1.putExtra("buynum", buyNum);
                    startActivityForResult(mIntent1, 247);
                }

            } else if (jsonObject.getString("error").equals("0")) {
                // A JSON null result reads back as the string "null", so no card is saved and no
                // screen opens; only the button is re-enabled.
                if (!jsonObject.getString("result").toString().equals("null")) {
                    try {
                        JSONObject jsonCon = jsonObject.getJSONObject("result");
                        /******************
                         * start保存银行卡 ******************
                         */
                        SharedPreferences pre = getSharedPreferences(
                                "SmallTaurus", 0);
                        SharedPreferences.Editor doit = pre.edit();
                        doit.putString("mBankName",
                                jsonCon.getString("bankName"));
                        doit.putString("mBankNum", jsonCon.getString("cardNo"));
                        // commit writes synchronously, so the card is stored before
                        // PayConfirmActivity reads mBankName and mBankNum in its onCreate.
                        doit.commit();
                        // *****************end 保存银行卡*******************

                        Intent mIntent = new Intent(PayInputActivity.this,
                                PayConfirmActivity.class);
                        mIntent.putExtra("buynum", buyNum);
                        // Request code 248 is what onActivityResult expects back from the
                        // confirmation screen.
                        startActivityForResult(mIntent, 248);
                    } catch (Exception e) {
                        CrashReport.postCatchedException(e);
                    }

                }
            } else {
                showToast(getResources().getString(R.string.err_net_msg));
            }
        } catch (JSONException e) {
            CrashReport.postCatchedException(e);
        }
        nextButton.setEnabled(true);
    }

    public void showToast(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void onStop() {
        // onStop also runs when a child screen covers this one, so any request still pending at
        // that moment is dropped.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
        super.onStop();
    }

    /**
     * The ok view always gets PayInputFullAmountListener, and the flag chooses the cancel view's
     * listener: PayInputConfirmListener when true, PayInputCancelListener when false.
     */
    final void showInputDialog(String message, boolean bool) {
        dialog = new AlertDialog.Builder(this).create();
        // show must come before setContentView, or the AlertDialog would replace the custom layout
        // when it is first shown.
        dialog.show();
        dialog.setContentView(R.layout.input_dialog);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(false);
        TextView messageView = (TextView) dialog.findViewById(R.id.input_dialog_msg);
        messageView.setText(message);
        TextView okView = (TextView) dialog.findViewById(R.id.input_dialog_ok);
        TextView cancelView = (TextView) dialog.findViewById(R.id.input_dialog_cancel);
        okView.setOnClickListener(new PayInputFullAmountListener(this));
        if (!bool) {
            cancelView.setOnClickListener(new PayInputCancelListener(this));
        } else {
            cancelView.setOnClickListener(new PayInputConfirmListener(this));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each step reuses the Intent the finished screen returned, changing its target class and
        // adding buynum, so any extras that screen set travel on to the next. A result code that
        // does not match its request code leaves this screen where it is.
        switch (requestCode) {
            case 246:
                if (resultCode == 246) {
                    data.putExtra("buynum", buyNum);
                    data.setClass(this, PayCodeSetActivity.class);
                    startActivityForResult(data, 247);
                }
                break;
            case 247:
                if (resultCode == 247) {
                    data.putExtra("buynum", buyNum);
                    data.setClass(this, PayConfirmActivity.class);
                    startActivityForResult(data, 248);
                }
                break;
            // When confirmation reports 248, this screen passes 245 back to its own caller and
            // closes.
            case 248:
                if (resultCode == 248) {
                    setResult(245);
                    finish();
                }
                break;

            default:
                break;
        }
    }

}
