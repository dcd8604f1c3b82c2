/*
 * Click listener that closes the AboutActivity passed to its constructor by calling finish on it.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class AboutFinishListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutFinishListener(AboutActivity aboutActivity) {
        activity = aboutActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
