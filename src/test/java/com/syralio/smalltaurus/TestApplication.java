/*
 * Runs the app's own Application with the shadow storage state set to mounted first.
 */
package com.syralio.smalltaurus;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app's own Application on a host whose external storage is mounted, as on a phone, so its
 * files go to Robolectric's temporary storage instead of the machine's /data.
 */
public class TestApplication extends SmalltaurusApplication {
	@Override
	public void onCreate() {
		// Must come before super.onCreate so the state is already mounted when the app's start-up
		// runs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		super.onCreate();
	}
}
