/*
 * Click handler that empties the card number field on PayBindingActivity and hides its delete
 * icon, leaving the other fields untouched.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class ClearCardNumberListener implements View.OnClickListener {
    final PayBindingActivity activity;

    ClearCardNumberListener(PayBindingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.cardNumberEdit.setText("");
        activity.cardDeleteIcon.setVisibility(View.GONE);
    }
}
