/*
 * Volley listener for the login-password change request; the raw response is cast to String and
 * parsed as JSON. An error of 0 closes ModifySecretActivity after a success toast. A nonzero error
 * reads the result text, which decides between re-sending the change and a wrong-password toast.
 */
package com.syralio.smalltaurus.activity;

import com.syralio.smalltaurus.util.ToastUtil;

import org.json.JSONObject;

class ModifyLoginPasswordResponseListener implements
        com.android.volley.Response.Listener {
    final ModifySecretActivity activity;

    ModifyLoginPasswordResponseListener(ModifySecretActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int error = json.getInt("error");
            // An error of 0 means the change succeeded; the toast shows before the screen closes.
            if (error == 0) {
                ToastUtil.show(activity, "密码修改成功");
                activity.finish();
            } else {
                String result = json.getString("result");
                // Any failure result other than TIMEOUT_TOKEN is reported as a wrong original
                // password.
                if (result.equals("TIMEOUT_TOKEN")) {
                    // The token is refreshed first so the re-sent request carries the new one.
                    activity.userSession.requestToken();
                    activity.requestResetLoginPassword();
                } else {
                    ToastUtil.show(activity,
                            "原登录密码不正确");
                }
            }
        } catch (Exception e) {
            // Bad JSON or a missing key is only printed; the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * As a raw Listener it receives an Object; anything other than a String throws
     * ClassCastException before handleResponse runs.
     */
    public void onResponse(Object response) {
        handleResponse((String) response);
    }
}
