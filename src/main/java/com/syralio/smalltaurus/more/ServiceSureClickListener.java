/*
 * Confirm handler for MoreFragment's service dialog. It reads the fragment's dialog, servicePhone
 * and activity fields at click time and places the call through that activity.
 */
package com.syralio.smalltaurus.more;

import android.view.View;

import com.syralio.smalltaurus.util.ViewUtil;

class ServiceSureClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    ServiceSureClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Confirms the service dialog: it closes and the service number is called.
        fragment.dialog.dismiss();
        ViewUtil.callPhone(fragment.servicePhone, fragment.activity);
    }
}
