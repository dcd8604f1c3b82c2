/*
 * Shows the signed-in user's stored profile details, partly masked, and lets them log out.
 * onCreate builds a TokenManager and then calls initViews before bindListeners, because
 * bindListeners writes into the views that initViews looks up. The text is read from the
 * "userInfo" preferences file only at creation, so later changes there are not shown until the
 * activity is recreated. Logout starts from showLogoutDialog, whose handlers are separate classes
 * given this activity. requestLogout sends a POST tagged with the activity, and onStop cancels it.
 */
package com.syralio.smalltaurus.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.api.ApiConfig;
import com.syralio.smalltaurus.api.TokenManager;

public class MyMatrialActivity extends BaseLockActivity {
    private LinearLayout backLayout;
    private TextView nickText, passwordText, idCardText;
    private LinearLayout secretManageLayout;
    private Button logoutButton;
    private RequestQueue requestQueue;

    TokenManager session;

    /**
     * Kept in a field rather than a local so the open dialog stays reachable from this activity
     * after showLogoutDialog returns.
     */
    AlertDialog logoutDialog;

    public void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.back);
        nickText = (TextView) findViewById(R.id.my_nick);
        passwordText = (TextView) findViewById(R.id.my_password);
        idCardText = (TextView) findViewById(R.id.my_idcard);
        logoutButton = (Button) findViewById(R.id.login_out);
        secretManageLayout = (LinearLayout) findViewById(R.id.secret_manage);
    }

    public void bindListeners() {
        backLayout.setOnClickListener(new MyMatrialFinishListener(this));
        logoutButton.setOnClickListener(new MyMatrialRefreshListener(this));

        // The stored userName, with its first character replaced by '*', is what goes into
        // passwordText. For example, "alice" shows as "*lice", and an empty or absent value clears
        // the field.
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", 0);
        String userNmae = sharedPreferences.getString("userName", "");
        if (userNmae != null && !userNmae.equals("")) {
            passwordText.setText("*" + userNmae.substring(1));
        } else {
            passwordText.setText("");
        }

        // show the phone number with its middle digits masked
        if (sharedPreferences.getString("userPhone", "") != null && !sharedPreferences.getString("userPhone", "").equals("")) {
            String userPhone = sharedPreferences.getString("userPhone", "");
            // Keeps the first three characters and everything from index 8 on, so "13812345678"
            // becomes "138*****678".
            nickText.setText(userPhone.substring(0, 3) + "*****" + userPhone.substring(8));
        } else {
            nickText.setText("");
        }

        // The ID card value is shown unmasked, and an empty value shows as blank.
        if (sharedPreferences.getString("userIdCard", "") != null && !sharedPreferences.getString("userIdCard", "").equals("")) {
            idCardText.setText(sharedPreferences.getString("userIdCard", ""));
        } else {
            idCardText.setText("");
        }

        secretManageLayout.setOnClickListener(new OpenSecretManageListener(this));
    }

    protected void requestLogout() {
        // The app's one queue; onStop cancels the requests tagged with this activity on it.
        requestQueue = SmalltaurusApplication.getRequestQueue();
        StringRequest request = new MyMatrialTokenRequest(this, Method.POST, ApiConfig.baseUrl + "/api/my/logout", new MyMatrialLogoutResponseListener(this), new MyMatrialErrorListener(this));
        request.setTag(this);
        // Uses a 30 s timeout with one retry; with a backoff multiplier of 1, Volley raises the
        // timeout to 60 s for that retry.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        requestQueue.add(request);
    }

    public void showLogoutDialog() {
        logoutDialog = new AlertDialog.Builder(this).create();
        logoutDialog.show();
        // Set after show() so the AlertDialog's own layout, installed when the dialog is first
        // shown, does not replace this custom one.
        logoutDialog.setContentView(R.layout.login_out_dialog);
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        logoutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = logoutDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        logoutDialog.getWindow().setAttributes(layoutParams);
        TextView sureText = (TextView) logoutDialog.findViewById(R.id.sure);
        TextView cancleText = (TextView) logoutDialog.findViewById(R.id.cancle);
        cancleText.setOnClickListener(new CloseMyMatrialDialogListener(this));
        sureText.setOnClickListener(new MyMatrialRetryListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myself_layout);
        session = new TokenManager(this);
        initViews();
        bindListeners();
    }
    @Override
    public void onStop() {
        // requestQueue stays null until requestLogout runs, so nothing is cancelled if no logout
        // was sent; cancelAll(this) drops only requests tagged with this activity.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
        super.onStop();
    }
}
