/*
 * Submit handler for the phone entry screen. A number that passes isValidPhone disables the next
 * button and builds a cancelable progress dialog. It then commits mPhoneNum and calls
 * checkPhoneExists. A failing number only shows a toast. The error listener later re-enables the
 * button and dismisses this dialog.
 */
package com.syralio.smalltaurus.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.syralio.smalltaurus.R;

class PayPhoneNumSubmitListener implements View.OnClickListener{
    final PayPhoneNumActivity activity;
    PayPhoneNumSubmitListener(PayPhoneNumActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isValidPhone(activity.phoneNum)) {
            activity.nextBtn.setEnabled(false);
            // The dialog is created and configured here but not shown, and it is stored on the
            // activity for the listeners to dismiss.
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setTitle(R.string.app_name);
            activity.progressDialog.setMessage(activity.getResources().getString(R.string.loading));
            activity.progressDialog.setCanceledOnTouchOutside(false);
            activity.progressDialog.setCancelable(true);
            SharedPreferences.Editor editor=activity.getSharedPreferences("SmallTaurus",Context.MODE_PRIVATE).edit();
            editor.putString("mPhoneNum",activity.phoneNum);
            editor.commit();
            activity.checkPhoneExists();
        } else {
            activity.showToast("手机号不正确");
        }
        // Runs on both branches, after checkPhoneExists has returned.
        activity.phoneExists = false;
    }
}
