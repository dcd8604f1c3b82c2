/*
 * Exit handler that stores is_last as "0" in the SmallTaurus preferences and then finishes the
 * activity.
 */
package com.syralio.smalltaurus.activity;

import android.content.SharedPreferences;
import android.view.View;

class PayConfirmExitListener implements View.OnClickListener {
    final PayConfirmActivity activity;
    PayConfirmExitListener(PayConfirmActivity a){
        activity =a;
    }
    @Override
    public void onClick(View v) {
        SharedPreferences preferences = activity.getSharedPreferences("SmallTaurus", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("is_last","0");
        // commit() writes synchronously, so the value is saved before finish() runs.
        editor.commit();
        activity.finish();
    }
}
