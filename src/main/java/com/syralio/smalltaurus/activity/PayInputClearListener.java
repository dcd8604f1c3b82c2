/*
 * Clear handler for the amount entry screen: it empties the amount field and hides the activity's
 * deleteView.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class PayInputClearListener implements View.OnClickListener{
    final PayInputActivity activity;
    PayInputClearListener(PayInputActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.numEdit.setText("");
        activity.deleteView.setVisibility(View.GONE);
    }
}
