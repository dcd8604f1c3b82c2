/*
 * Pay button handler, run through DebouncedClickListener's doOnClick hook. It opens a
 * non-cancelable "paying" progress dialog and sends the order request through requestCreateOrder.
 * On a first payment it skips the password checks.
 */
package com.syralio.smalltaurus.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.api.DebouncedClickListener;

class PayConfirmSubmitListener extends DebouncedClickListener {
    final PayConfirmActivity activity;
    PayConfirmSubmitListener(PayConfirmActivity a){
        activity =a;
    }
    @Override
    public void doOnClick(View v) {
        // OK is disabled on every path. When the length check fails, nothing here enables it
        // again.
        activity.okButton.setEnabled(false);
        // With isFirstSet, neither password length nor buyNum is checked here.
        // PayConfirmPayRequest then uses tranCode for the password.
        if(activity.isFirstSet){//首次支付
            activity.submitDialog = new ProgressDialog(activity);
            activity.submitDialog.setTitle(R.string.app_name);
            activity.submitDialog.setMessage("支付中!");
            activity.submitDialog.setCanceledOnTouchOutside(false);
            activity.submitDialog.setCancelable(false);
            activity.submitDialog.show();
            activity.requestCreateOrder();
        }else {
            // The inclusive range 6 to 20 matches the rule on the set-password screen.
            if (activity.pwdEdit.getText().length() < 6 || activity.pwdEdit.getText().length() > 20) {
                activity.showMessage("交易密码不正确");
            } else {
                activity.okButton.setEnabled(false);

                activity.submitDialog = new ProgressDialog(activity);
                activity.submitDialog.setTitle(R.string.app_name);
                activity.submitDialog.setMessage("支付中!");
                activity.submitDialog.setCanceledOnTouchOutside(false);
                activity.submitDialog.setCancelable(false);
                activity.submitDialog.show();
                // A missing amount closes the dialog just shown, and no request is sent.
                if(activity.buyNum==null||activity.buyNum.equals("")){
                    activity.showMessage("数据异常，请重新开始购买");
                    activity.submitDialog.dismiss();
                }else{
                    activity.requestCreateOrder();
                }
            }
        }
    }
}
