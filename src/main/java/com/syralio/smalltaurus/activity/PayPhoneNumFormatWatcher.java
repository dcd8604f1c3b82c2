/*
 * Updates the phone entry screen after each edit: it toggles the next button, preview, dividers
 * and delete icon on whether the field has text. It then copies the trimmed text into phoneNum and
 * groups it as 3-4-rest in showPhoneTv.
 */
package com.syralio.smalltaurus.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PayPhoneNumFormatWatcher implements TextWatcher{
    final PayPhoneNumActivity activity;
    PayPhoneNumFormatWatcher(PayPhoneNumActivity activity){
        this.activity=activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    @Override
    public void afterTextChanged(Editable s) {
        if (activity.phoneInputEt.getText().length() > 0) {
            activity.nextBtn.setEnabled(true);
            activity.showPhoneTv.setVisibility(View.VISIBLE);
            activity.dividerAboveView.setVisibility(View.VISIBLE);
            activity.dividerBelowView.setVisibility(View.VISIBLE);
            activity.deleteIv.setVisibility(View.VISIBLE);
        } else {
            activity.nextBtn.setEnabled(false);
            activity.showPhoneTv.setVisibility(View.GONE);
            activity.dividerAboveView.setVisibility(View.GONE);
            activity.dividerBelowView.setVisibility(View.GONE);
            activity.deleteIv.setVisibility(View.GONE);
        }
        // phoneNum is trimmed, while the visibility test above uses the raw length, so
        // whitespace-only input shows the views with an empty number.
        activity.phoneNum = activity.phoneInputEt.getText().toString().trim();
        if (activity.phoneNum.length() > 0 && activity.phoneNum.length() < 4) {
            // One to three characters are shown as typed, for example "138".
            activity.showPhoneTv.setText(activity.phoneNum);
        }
        if (activity.phoneNum.length() > 3 && activity.phoneNum.length() < 8) {
            // Four to seven characters get one space, for example "1381234" becomes "138 1234".
            activity.showPhoneTv.setText(activity.phoneNum.substring(0, 3) + " " + activity.phoneNum.substring(3, activity.phoneNum.length()));
        }
        if (activity.phoneNum.length() > 7) {
            // Eight or more get two spaces, for example "13812345678" becomes "138 1234 5678".
            activity.showPhoneTv.setText(activity.phoneNum.substring(0, 3) + " " + activity.phoneNum.substring(3, 7) + " " + activity.phoneNum.substring(7, activity.phoneNum.length()));
        }
    }
}
