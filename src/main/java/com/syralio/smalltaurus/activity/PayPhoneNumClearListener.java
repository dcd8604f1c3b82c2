/*
 * Clear handler for the phone entry screen: it empties the input and sets phoneNum to an empty
 * string, so a later submit sees no number.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class PayPhoneNumClearListener implements View.OnClickListener{
    final PayPhoneNumActivity activity;
    PayPhoneNumClearListener(PayPhoneNumActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.phoneInputEt.setText("");
        activity.phoneNum = "";
    }
}
