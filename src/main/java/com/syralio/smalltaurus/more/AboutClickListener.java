/*
 * Click handler that opens AboutActivity from the fragment's host activity. It needs
 * fragment.activity, which onAttach sets before any click can happen.
 */
package com.syralio.smalltaurus.more;

import android.content.Intent;
import android.view.View;

import com.syralio.smalltaurus.activity.AboutActivity;

class AboutClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    AboutClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, AboutActivity.class);
        fragment.startActivity(intent);
    }
}
