/*
 * Watches the name field on PayBindingActivity. It keeps the name clear icon in step with whether
 * the field has text, and it re-evaluates whether the pay button may be enabled.
 */
package com.syralio.smalltaurus.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PayBindingFirstFieldWatcher implements TextWatcher {
    final PayBindingActivity activity;
    PayBindingFirstFieldWatcher(PayBindingActivity a){
        activity =a;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if(activity.nameEdit.getText().length()>0){
            activity.nameDeleteIcon.setVisibility(View.VISIBLE);
        }else{
            activity.nameDeleteIcon.setVisibility(View.GONE);
        }
        // The pay button is enabled only when the ID number, name and card number fields are all
        // non-empty and a bank has been chosen (bankId > 0). The same check sits in
        // PayBindingSecondFieldWatcher, so the two rules must change together.
        if(activity.idNumberEdit.getText().length()>0&&activity.nameEdit.getText().length()>0&&activity.cardNumberEdit.getText().length()>0&&activity.bankId>0){
            activity.payButton.setEnabled(true);
        }else{
            activity.payButton.setEnabled(false);
        }
    }

}
