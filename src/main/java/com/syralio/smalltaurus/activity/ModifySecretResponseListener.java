/*
 * Parses the JSON reply to a password change. Error 0 toasts success and closes the screen; any
 * other code is handled by matching its result string.
 */
package com.syralio.smalltaurus.activity;

import com.android.volley.Response;
import com.syralio.smalltaurus.util.ToastUtil;

import org.json.JSONObject;

class ModifySecretResponseListener implements Response.Listener {

    final ModifySecretActivity activity;

    ModifySecretResponseListener(ModifySecretActivity modifySecretActivity) {
        this.activity = modifySecretActivity;
    }

    public void handleResponse(String s) {
        try {
            JSONObject data = new JSONObject(s);
            int errno = data.getInt("error");
            if (errno == 0) {
                ToastUtil.show(this.activity, "密码修改成功");
                activity.finish();
            } else {
                // For an expired token, it requests a fresh token and then resends the
                // pay-password reset in that order. Nothing here waits for the token reply.
                if (data.getString("result").equals("TIMEOUT_TOKEN")) {
                    this.activity.userSession.requestToken();
                    this.activity.requestResetPayPassword();
                }
                // The two result checks run independently, so a result that matches neither gives
                // the user no message.
                if (data.getString("result").equals("PASSWORD_ERROR")) {
                    ToastUtil.show(this.activity, "原交易密码不正确");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object s) {
        handleResponse((String) s);
    }

}
