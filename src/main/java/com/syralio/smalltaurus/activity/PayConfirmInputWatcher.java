/*
 * Watches the pay-password field on PayConfirmActivity and keeps the clear icon and OK button
 * consistent with its content.
 */
package com.syralio.smalltaurus.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PayConfirmInputWatcher implements TextWatcher {
    final PayConfirmActivity activity;
    PayConfirmInputWatcher(PayConfirmActivity a){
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
        if(activity.pwdEdit.getText().length()>0){
            activity.deleteView.setVisibility(View.VISIBLE);
            // Text alone does not enable OK. The agreement must also be checked. Unchecked with
            // text leaves the button's state unchanged.
            if(activity.protocolChecked){
                activity.okButton.setEnabled(true);
            }
        }else{
            activity.deleteView.setVisibility(View.GONE);
            // An empty field always disables OK, which mirrors PayConfirmClearInputListener.
            activity.okButton.setEnabled(false);
        }
    }

}
