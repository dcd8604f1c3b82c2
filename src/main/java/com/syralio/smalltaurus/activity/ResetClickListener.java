/*
 * Click handler that restarts GuesPwdActivity from a blank state. It clears the activity's
 * imageViews list and writes SECOND_ERROR and IS_SET_FIRST as false in the shared preferences. It
 * then starts a new GuesPwdActivity and finishes the current one.
 */
package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final GuesPwdActivity activity;
    private final SharedPreferences preferences;

    ResetClickListener(GuesPwdActivity guesPwdActivity, SharedPreferences sharedPreferences) {
        this.activity = guesPwdActivity;
        this.preferences = sharedPreferences;
    }

    public void onClick(View view) {
        this.activity.imageViews.clear();
        // Each flag is written with its own synchronous commit, so both values are on disk before
        // the new screen reads them.
        this.preferences.edit().putBoolean("SECOND_ERROR", false).commit();
        this.preferences.edit().putBoolean("IS_SET_FIRST", false).commit();
        // The new instance is started before finish(), so the user lands on a fresh screen rather
        // than going back to the previous one.
        this.activity.startActivity(new Intent(this.activity, GuesPwdActivity.class));
        this.activity.finish();
    }
}
