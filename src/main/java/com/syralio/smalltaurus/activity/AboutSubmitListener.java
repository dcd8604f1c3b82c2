/*
 * Click handler for the about screen's submit button: it opens the service dialog only when the
 * phone field holds text, so an empty field does nothing.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class AboutSubmitListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutSubmitListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.phoneText.getText().toString().equals("")) {
            activity.showServiceDialog();
        }
    }

}
