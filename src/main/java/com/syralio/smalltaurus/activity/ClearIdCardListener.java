/*
 * Click handler that blanks the ID number field of PayBindingActivity and hides the ID delete icon
 * next to it.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class ClearIdCardListener implements View.OnClickListener {
    final PayBindingActivity activity;

    ClearIdCardListener(PayBindingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.idNumberEdit.setText("");
        activity.idDeleteIcon.setVisibility(View.GONE);
    }
}
