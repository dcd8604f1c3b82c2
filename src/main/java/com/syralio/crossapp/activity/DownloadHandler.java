/*
 * Applies posted progress on its looper thread; a percent string such as "42" sets the bar to 42
 * of 100 and the text to "42".
 */
package com.syralio.crossapp.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DownloadHandler extends Handler {
	final DownloadBaseActivity owner;

	DownloadHandler(DownloadBaseActivity downloadBaseActivity,
			Looper looper) {
		super(looper);
		owner = downloadBaseActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		String percentage = msg.obj.toString();
		int percent = Integer.parseInt(percentage);
		owner.progressBar.setProgress(percent);
		owner.percentView.setText(percentage);
	}
}
