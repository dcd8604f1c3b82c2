/*
 * Click handler that closes the amount entry screen by finishing the activity passed to its
 * constructor.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class PayInputCloseListener implements View.OnClickListener{
    final PayInputActivity activity;
    PayInputCloseListener(PayInputActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
