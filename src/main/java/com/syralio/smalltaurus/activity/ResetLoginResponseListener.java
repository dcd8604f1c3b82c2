/*
 * Handles the reset-password reply: error "0" stores the returned token, marks the user logged in
 * and leaves the screen by one of three routes; errors "2" and "1" show toasts; a "TIMEOUT_TOKEN"
 * result refreshes the token and resends activity.resetRequest.
 */
package com.syralio.smalltaurus.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.syralio.smalltaurus.SmalltaurusApplication;

import org.json.JSONObject;

class ResetLoginResponseListener implements Response.Listener {
    final ResetLoginCodeActivity activity;

    ResetLoginResponseListener(ResetLoginCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleLoginResult((String) response);
    }

    public void handleLoginResult(String result) {
        try {
            JSONObject jsonObj = new JSONObject(result);
            // A missing "error" key throws here, which skips every branch below and goes straight
            // to the catch.
            if (jsonObj.getString("error").equals("0")) {
                //重置登录密码成功
                activity.showToast("修改登录密码成功");

                try {
                    JSONObject resultObj = jsonObj.getJSONObject("result");
                    JSONObject token = resultObj.getJSONObject("token");
                    //更新登录相关
                    activity.userDataHelper.saveToken(token.getString("key"), token.getString("hash_code"));
                    activity.userDataHelper.setLoggedIn(true);
                    // When standaloneLogin is 1 the screen just closes and the flag is reset to 0;
                    // otherwise a "detailname" key in the "SmallTaurus" preferences sends the user
                    // on to PayInputActivity.
                    if (SmalltaurusApplication.standaloneLogin == 1) {
                        activity.finish();
                        SmalltaurusApplication.standaloneLogin = 0;
                    } else if (activity.getSharedPreferences("SmallTaurus", 0).contains("detailname")) {
                        activity.startActivity(new Intent(activity, PayInputActivity.class));
                        activity.finish();
                    } else {
                        activity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (jsonObj.getString("error").equals("2")) {
                //验证码错误
                activity.showToast("验证码错误");
            }
            if (jsonObj.getString("error").equals("1")) {
                //手机号码不存在
                activity.showToast("手机号码不存在");
            }
            // Checked separately from "error"; a reply with no "result" key throws here and is
            // caught.
            if (jsonObj.getString("result").equals("TIMEOUT_TOKEN")) {
                //密钥时间过期，需要重新获取
                activity.userDataHelper.refreshToken(activity.requestQueue, activity.resetRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed outside the try so OK returns even after a parse failure.
        activity.okButton.setEnabled(true);
    }
}
