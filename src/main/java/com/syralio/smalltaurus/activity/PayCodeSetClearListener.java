/*
 * Click handler for PayCodeSetActivity that empties the password field and hides its clear icon.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class PayCodeSetClearListener implements View.OnClickListener {
    final PayCodeSetActivity activity;
    PayCodeSetClearListener(PayCodeSetActivity a){
        activity =a;
    }
    @Override
    public void onClick(View v) {
        activity.pwdEdit.setText("");
        activity.deleteIcon.setVisibility(View.GONE);
    }
}
