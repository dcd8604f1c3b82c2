/*
 * Link handler for a forgotten login password. It sets isfirstsend to true in the SmallTaurus
 * preferences and then opens ResetLoginCodeActivity. Finally it finishes the login screen, so
 * going back does not return to it.
 */
package com.syralio.smalltaurus.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class PayLoginResetCodeListener implements View.OnClickListener{
    final PayLoginActivity activity;
    PayLoginResetCodeListener(PayLoginActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        SharedPreferences prefs = activity.getSharedPreferences("SmallTaurus", Context.MODE_PRIVATE);
        SharedPreferences.Editor judgeEditor = prefs.edit();
        judgeEditor.putBoolean("isfirstsend", true);
        // The flag is committed before the next screen starts, so that screen can read it.
        judgeEditor.commit();
        activity.startActivity(new Intent(activity, ResetLoginCodeActivity.class));
        activity.finish();
    }
}
