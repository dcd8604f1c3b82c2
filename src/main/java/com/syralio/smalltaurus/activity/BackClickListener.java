/*
 * Click listener that sends any click to the given activity's onBackPressed, so a view acts like
 * the back key.
 */
package com.syralio.smalltaurus.activity;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
