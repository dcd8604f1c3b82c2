/*
 * Accept handler for the buy-everything dialog. It dismisses the dialog and sets is_last to "1".
 * It then fills the amount field with sellLeftNum and requests authentication.
 */
package com.syralio.smalltaurus.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class PayInputFullAmountListener implements View.OnClickListener{
    final PayInputActivity activity;
    PayInputFullAmountListener(PayInputActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        SharedPreferences prefs = activity.getSharedPreferences("SmallTaurus", Context.MODE_PRIVATE);
        SharedPreferences.Editor judgeEditor = prefs.edit();
        judgeEditor.putString("is_last", "1");
        judgeEditor.commit();
        activity.numEdit.setText(String.valueOf(activity.sellLeftNum));
        // Puts the cursor after the inserted amount.
        activity.numEdit.setSelection(activity.numEdit.getText().toString().length());
        activity.requestAuthentication();
    }
}
