/*
 * Opens ModifyGuestActivity with flag 1 from the modify-posture row. ToggleClickListener opens the
 * same activity with flag 0.
 */
package com.syralio.smalltaurus.more;

import android.content.Intent;
import android.view.View;

import com.syralio.smalltaurus.activity.ModifyGuestActivity;

class ModifyGuestClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    ModifyGuestClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, ModifyGuestActivity.class);
        intent.putExtra("flag", 1);
        fragment.startActivity(intent);
    }
}
