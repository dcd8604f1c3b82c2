/*
 * Confirm-button handler of the crash dialog; exitApp finishes all activities and ends the
 * process.
 */
package com.syralio.smalltaurus;

import android.content.DialogInterface;

class RestartClickListener implements DialogInterface.OnClickListener {
	final CrashDialogTask task;

	RestartClickListener(CrashDialogTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.handler.app.exitApp();
	}

}
