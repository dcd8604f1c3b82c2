/*
 * Runs on the thread CrashHandler starts: with an open activity it shows a non-cancelable dialog
 * whose confirm button exits the app; otherwise it toasts, logs the trace and exits.
 */
package com.syralio.smalltaurus;

import android.app.AlertDialog;
import android.os.Looper;
import android.util.Log;

import com.syralio.smalltaurus.util.ToastUtil;

class CrashDialogTask implements Runnable {
	final CrashHandler handler;

	CrashDialogTask(CrashHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		// This background thread needs a Looper to show the dialog or toast, and loop() keeps it
		// processing them.
		Looper.prepare();
		if (SmalltaurusApplication.activities.size() > 0) {
			new AlertDialog.Builder(SmalltaurusApplication.getTopActivity())
					.setTitle(R.string.app_name)
					.setMessage(R.string.err_msg)
					.setPositiveButton(R.string.confirm,
							new RestartClickListener(CrashDialogTask.this))
					.setCancelable(false).show();
		} else {
			ToastUtil.show(handler.app, "程序异常需要重启");
			Log.e("syralio", handler.trace);
			handler.app.exitApp();
		}
		Looper.loop();
	}

	

}
