/*
 * Opens PayPhoneNumActivity for a result without finishing ResatrtActivity, so the outcome comes
 * back to that activity.
 */
package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.view.View;

class PayPhoneNumClickListener implements View.OnClickListener {
    final ResatrtActivity activity;

    PayPhoneNumClickListener(ResatrtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent(activity, PayPhoneNumActivity.class);
        // 0xF4 is the request code that onActivityResult receives to match this launch.
        activity.startActivityForResult(mIntent, 0xF4);
    }
}
