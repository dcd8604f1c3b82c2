/*
 * Toggles the agreement checkbox on PayConfirmActivity by flipping protocolChecked, swapping the
 * checkbox drawable, and adjusting the OK button.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

import com.syralio.smalltaurus.R;

class PayConfirmAgreeToggleListener implements View.OnClickListener {
    final PayConfirmActivity activity;
    PayConfirmAgreeToggleListener(PayConfirmActivity a){
        activity =a;
    }
    @Override
    public void onClick(View v) {
        activity.protocolChecked = !activity.protocolChecked;
        if(activity.protocolChecked){
            activity.checkProtocolButton.setBackgroundResource(R.drawable.checkbox_checked_test);
            // With the box checked, OK is enabled when a password has been typed or when
            // isFirstSet is true (no password entry). In any other case the button keeps whatever
            // state it had.
            if(activity.pwdEdit.getText().length()>0){
                activity.okButton.setEnabled(true);
            }else{
                if(activity.isFirstSet){
                    activity.okButton.setEnabled(true);
                }
            }
        }else{
            activity.checkProtocolButton.setBackgroundResource(R.drawable.unchecked_test);
            // Unchecking always disables OK, whatever the password field holds.
            activity.okButton.setEnabled(false);
        }
    }
}
