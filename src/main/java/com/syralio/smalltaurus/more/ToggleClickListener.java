/*
 * Click handler for toggleButton that starts one of two activities depending on
 * userSession.isToggled(). It does not change the switch image. When the fragment resumes,
 * onResume re-enables the button and redraws it from isToggled(), so the result of the started
 * activity shows only then.
 */
package com.syralio.smalltaurus.more;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.syralio.smalltaurus.activity.GuesPwdActivity;
import com.syralio.smalltaurus.activity.ModifyGuestActivity;

class ToggleClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    ToggleClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Disables the switch on every tap until onResume runs again. When toggled on, it stores
        // "SECOND_ERROR" = false in "GUE_PWD" and sends flag 0 to ModifyGuestActivity.
        if (fragment.userSession.isToggled()) {
            fragment.toggleButton.setEnabled(false);
            SharedPreferences preference = fragment.activity.getSharedPreferences("GUE_PWD", Activity.MODE_PRIVATE);
            // commit() writes the flag before ModifyGuestActivity starts, so that activity can
            // read the value straight away.
            preference.edit().putBoolean("SECOND_ERROR", false).commit();
            Intent intent = new Intent(fragment.activity, ModifyGuestActivity.class);
            intent.putExtra("flag", 0);
            fragment.startActivity(intent);
        } else {
            fragment.toggleButton.setEnabled(false);
            // When the switch is off, GuesPwdActivity opens with no extras.
            Intent intent = new Intent(fragment.activity, GuesPwdActivity.class);
            fragment.startActivity(intent);
        }
    }
}
