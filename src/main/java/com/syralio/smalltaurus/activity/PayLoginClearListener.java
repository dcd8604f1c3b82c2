/*
 * Clear handler for the login password field: it empties the field and hides the activity's
 * pwdToggleView.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class PayLoginClearListener implements View.OnClickListener{
    final PayLoginActivity activity;
    PayLoginClearListener(PayLoginActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.pwdEdit.setText("");
        activity.pwdToggleView.setVisibility(View.GONE);
    }
}
