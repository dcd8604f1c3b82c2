/*
 * Click handler that dismisses the activity's dialog.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class PayConfirmDismissListener implements View.OnClickListener {
    final PayConfirmActivity activity;
    PayConfirmDismissListener(PayConfirmActivity a){
        activity =a;
    }
    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
