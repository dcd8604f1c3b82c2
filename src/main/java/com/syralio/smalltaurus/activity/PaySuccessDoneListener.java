/*
 * Done handler for the payment success screen. It clears the SmallTaurus preferences but keeps
 * mPhoneNum. It then finishes with result code 249.
 */
package com.syralio.smalltaurus.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class PaySuccessDoneListener implements View.OnClickListener{
    final PaySuccessActivity activity;
    PaySuccessDoneListener(PaySuccessActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        SharedPreferences pref=activity.getSharedPreferences("SmallTaurus", Context.MODE_PRIVATE);
        String mPhone=pref.getString("mPhoneNum","");
        SharedPreferences.Editor editor=pref.edit();
        // clear() and the re-put of mPhoneNum share one commit, so only the phone number remains.
        editor.clear();
        editor.putString("mPhoneNum",mPhone);
        editor.commit();
        activity.setResult(249);
        activity.finish();
    }
}
