/*
 * Finishes ResetLoginCodeActivity when clicked, leaving the reset without sending anything.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class ResetCloseClickListener implements View.OnClickListener {
    final ResetLoginCodeActivity activity;

    ResetCloseClickListener(ResetLoginCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
