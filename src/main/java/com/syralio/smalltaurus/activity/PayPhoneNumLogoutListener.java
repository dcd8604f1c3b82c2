/*
 * Logout handler for the phone entry screen. It sets standaloneLogin to 0 and wipes the
 * SmallTaurus preferences except mPhoneNum. It tags crash reports with that phone and closes the
 * screen.
 */
package com.syralio.smalltaurus.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.smalltaurus.SmalltaurusApplication;

class PayPhoneNumLogoutListener implements View.OnClickListener{
    final PayPhoneNumActivity activity;
    PayPhoneNumLogoutListener(PayPhoneNumActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        SmalltaurusApplication.standaloneLogin = 0;
        SharedPreferences pref= activity.getSharedPreferences("SmallTaurus", Context.MODE_PRIVATE);
        String mPhone=pref.getString("mPhoneNum","");
        SharedPreferences.Editor editor=pref.edit();
        // clear() and the following put sit in one edit, so after commit only mPhoneNum survives.
        editor.clear();
        editor.putString("mPhoneNum",mPhone);
        CrashReport.setUserId("PhoneNum:" + mPhone);
        editor.commit();
        activity.finish();
    }
}
