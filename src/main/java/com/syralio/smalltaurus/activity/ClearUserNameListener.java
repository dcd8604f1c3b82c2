/*
 * Click handler that clears the user name field on PayBindingActivity and hides its delete icon;
 * the other inputs keep their text.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class ClearUserNameListener implements View.OnClickListener {
    final PayBindingActivity activity;

    ClearUserNameListener(PayBindingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.nameEdit.setText("");
        activity.nameDeleteIcon.setVisibility(View.GONE);
    }
}
