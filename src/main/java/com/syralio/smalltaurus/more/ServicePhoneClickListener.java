/*
 * Opens the service dialog only when servicePhoneView shows non-empty text, which it does not when
 * no officialTel was stored.
 */
package com.syralio.smalltaurus.more;

import android.view.View;

class ServicePhoneClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    ServicePhoneClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.servicePhoneView.getText().toString().equals("")) {
            fragment.showServiceDialog();
        }
    }
}
