/*
 * Closes the dialog that showServiceDialog last stored in fragment.dialog.
 */
package com.syralio.smalltaurus.more;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    CancelClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
    }
}
