/*
 * Handler for resetting the trade password. It sets isfirstsend to true in the SmallTaurus
 * preferences and then opens ResetTranCodeActivity.
 */
package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class PayConfirmResetListener implements View.OnClickListener {
    final PayConfirmActivity activity;
    PayConfirmResetListener(PayConfirmActivity a){
        activity =a;
    }
    @Override
    public void onClick(View v) {


        SharedPreferences preferences = activity.getSharedPreferences("SmallTaurus", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isfirstsend",true);
        // commit() makes the flag visible to ResetTranCodeActivity before it starts.
        editor.commit();
        activity.startActivity(new Intent(activity,ResetTranCodeActivity.class));
    }
}
