/*
 * Failure handler for PayInputActivity's request. It shows a retry toast and stores is_last as
 * "0". It also tags CrashReport with the user tag and the saved mPhoneNum, re-enables the next
 * button and reports the error.
 */
package com.syralio.smalltaurus.activity;

import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.bugly.crashreport.CrashReport;

class PayInputErrorListener implements Response.ErrorListener {
    final PayInputActivity activity;
    PayInputErrorListener(PayInputActivity a){
        activity =a;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showToast("获取数据失败，请返回重试");

        SharedPreferences preferences = activity.getSharedPreferences("SmallTaurus", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("is_last","0");
        // If the preferences hold no mPhoneNum, an empty string is used in the tag.
        CrashReport.setUserId(activity.userTag+"|checkagain:"+preferences.getString("mPhoneNum",""));
        editor.commit();

        activity.nextButton.setEnabled(true);
        CrashReport.postCatchedException(error);

    }
}
