/*
 * Click handler that closes PayCodeSetActivity with no further action.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class PayCodeSetCloseListener implements View.OnClickListener {
    final PayCodeSetActivity activity;
    PayCodeSetCloseListener(PayCodeSetActivity a){
        activity =a;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
