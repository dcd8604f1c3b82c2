/*
 * Parses the user info response after login and stores the results. When error is 0, it either
 * caches the bank name and card number under BANKINFO or wipes BANKINFO, depending on
 * certification. It then saves phone, name, masked ID, pay-password flag and certification through
 * sessionManager. A TIMEOUT_TOKEN result hands activity.userInfoRequest to refreshToken. Any parse
 * failure is only printed.
 */
package com.syralio.smalltaurus.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONObject;

class PayLoginUserInfoListener implements Response.Listener<String>{
    final PayLoginActivity activity;
    PayLoginUserInfoListener(PayLoginActivity activity){
        this.activity=activity;
    }
    public void parseUserInfo(String result){
        try {
            JSONObject job = new JSONObject(result);
            int error = job.getInt("error");
            if (error == 0) {
                JSONObject res = job.getJSONObject("result");
                // Bank details are kept only when certification is exactly "1".
                if(res.getString("certification").equals("1")) { //判断是否进行身份证绑定的记录
                    SharedPreferences.Editor bankEditor = activity.getSharedPreferences("BANKINFO", Context.MODE_PRIVATE).edit();
                    bankEditor.putString("mBankName",res.getString("bankName"));
                    bankEditor.putString("mBankNum",res.getString("bankCardNo"));
                    bankEditor.commit();
                } else {
                    SharedPreferences BANKINFO = activity.getSharedPreferences("BANKINFO",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor BANKINFOeditor = BANKINFO.edit();
                    // Any other certification value clears every BANKINFO entry, so no earlier
                    // card stays cached.
                    BANKINFOeditor.clear().commit();
                }
                // Masking keeps characters 0-3 and from index 14 on; an 18-character ID gives 4
                // digits, 10 asterisks and the last 4. An ID shorter than 14 characters throws,
                // and saveUserInfo is skipped.
                activity.sessionManager.saveUserInfo(res.getString("phone"), res.getString("userName"), res.getString("idCard").toString().equals("null") ? "" : res.getString("idCard").substring(0, 4) + "**********" + res.getString("idCard").substring(14), res.getString("isSetPayPassword"), res.getString("certification"));
            } else if (job.getString("result").equals("TIMEOUT_TOKEN")) {
                activity.sessionManager.refreshToken(activity.requestQueue, activity.userInfoRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResponse(String response) {
        parseUserInfo(response);
    }
}
