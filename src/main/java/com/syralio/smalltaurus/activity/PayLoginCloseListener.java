/*
 * Click handler that closes the pay login screen by finishing the activity passed to its
 * constructor.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class PayLoginCloseListener implements View.OnClickListener{
    final PayLoginActivity activity;
    PayLoginCloseListener(PayLoginActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
