/*
 * Checks the typed purchase amount when confirm is tapped, then picks one path: proceed to
 * authentication, offer the whole remaining amount, or reject. It reads sellLeftNum, minAmount,
 * isNewBie and newbieMaxAmount from the activity. On the accepted paths it writes the chosen
 * amount into activity.buyNum before calling requestAuthentication or showInputDialog. The next
 * button is disabled during the check and re-enabled on every rejection that keeps the screen
 * open.
 */
package com.syralio.smalltaurus.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.syralio.smalltaurus.api.DebouncedClickListener;
import com.syralio.smalltaurus.util.DecimalUtil;

class PayInputConfirmClickListener extends DebouncedClickListener{
    final PayInputActivity activity;
    PayInputConfirmClickListener(PayInputActivity activity){
        this.activity=activity;
    }
    @Override
    public void doOnClick(View view) {
        // Resets is_last to "0" on every confirm; only the full-amount dialog handler sets it to
        // "1".
        SharedPreferences prefs = activity.getSharedPreferences("SmallTaurus",Context.MODE_PRIVATE);
        SharedPreferences.Editor judgeEditor = prefs.edit();
        judgeEditor.putString("is_last", "0");
        judgeEditor.commit();

        if (activity.numEdit.getText().toString() == null || activity.numEdit.getText().toString().equals("")) {
            activity.showToast("金额不能为空");
            return;
        }
        // Disabled here so a second tap cannot start a parallel check; the dialog and
        // authentication paths leave it disabled.
        activity.nextButton.setEnabled(false);
        try {
            // Only whole numbers parse; input such as "12.5" throws NumberFormatException, which
            // the catch below turns into an invalid-input toast.
            int input_buynum = Integer.parseInt(activity.numEdit.getText().toString());
            if (activity.sellLeftNum <= 0) {
                activity.showToast("亲，当前票据已售罄");
                activity.finish();
                return;
            } else {
                if (activity.isNewBie.equals("1")) {    // 新手标购买金额有限制
                    // The int amount is compared against the cap parsed as a float; a non-numeric
                    // cap also lands in the catch.
                    if(input_buynum > Float.parseFloat(activity.newbieMaxAmount)){
                        activity.showToast("新手标最多只能购买" + activity.newbieMaxAmount + "元");
                        activity.nextButton.setEnabled(true);
                        return;
                    }
                }

                // Example: 500 left and 800 typed, so buyNum becomes 500 and the user is asked to
                // buy it all.
                if(input_buynum > activity.sellLeftNum){    //输入金额超过剩余金额
                    activity.buyNum = String.valueOf(activity.sellLeftNum);
                    activity.showInputDialog("仅余" + activity.buyNum + "元，是否全部买下？",false);
                } else if ((activity.sellLeftNum-input_buynum) > 0 && (activity.sellLeftNum-input_buynum) < activity.minAmount){ //购买后剩下的少于最小起购
                    activity.buyNum = String.valueOf(activity.sellLeftNum);
                    activity.showInputDialog("仅余" + activity.buyNum + "元，是否全部买下？",input_buynum >= activity.minAmount?true:false);
                } else if (activity.sellLeftNum < activity.minAmount) {
                    activity.buyNum = String.valueOf(input_buynum);
                    activity.requestAuthentication();
                } else {
                    if(input_buynum >= activity.minAmount) {
                        activity.buyNum = String.valueOf(input_buynum);
                        activity.requestAuthentication();
                    } else {
                        activity.showToast("购买金额应≥"+ DecimalUtil.stripZeroDecimal(String.valueOf(activity.minAmount))+"元");
                        activity.nextButton.setEnabled(true);
                    }
                }
            }
        } catch (Exception exception) {
            activity.showToast("输入数据非法");
            activity.nextButton.setEnabled(true);
        }
    }
}
