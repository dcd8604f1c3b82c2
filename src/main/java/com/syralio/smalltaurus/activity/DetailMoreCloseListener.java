/*
 * Finishes DetailMoreActivity when the attached view is clicked, returning to the screen below it
 * in the back stack.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class DetailMoreCloseListener implements View.OnClickListener {

    final DetailMoreActivity activity;

    DetailMoreCloseListener(DetailMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
