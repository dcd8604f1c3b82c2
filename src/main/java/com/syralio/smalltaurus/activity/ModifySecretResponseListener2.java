package com.syralio.smalltaurus.activity;

import com.syralio.smalltaurus.util.ToastUtil;

import org.json.JSONObject;

class ModifySecretResponseListener2 implements
        com.android.volley.Response.Listener {
    final ModifySecretActivity activity;

    ModifySecretResponseListener2(ModifySecretActivity modifysecretactivity) {
        activity = modifysecretactivity;
    }

    public void handleResponse(String s) {
        try {
            JSONObject jsonobject = new JSONObject(s);
            int i = jsonobject.getInt("error");
            // An error of 0 means the change succeeded; the toast shows before the screen closes.
            if (i == 0) {
                ToastUtil.show(activity, "密码修改成功");
                activity.finish();
            } else {
                String s1 = jsonobject.getString("result");
                // Any failure result other than TIMEOUT_TOKEN is reported as a wrong original
                // password.
                if (s1.equals("TIMEOUT_TOKEN")) {
                    // The token is refreshed first so the re-sent request carries the new one.
                    activity.userSession.requestToken();
                    activity.requestResetLoginPassword();
                } else {
                    ToastUtil.show(activity,
                            "原登录密码不正确");
                }
            }
        } catch (Exception exception) {
            // Bad JSON or a missing key is only printed; the user sees no message.
            exception.printStackTrace();
        }
    }

    public void onResponse(Object obj) {
        handleResponse((String) obj);
    }
}
