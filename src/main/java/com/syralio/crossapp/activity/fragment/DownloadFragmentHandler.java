/*
 * Applies posted progress on its looper thread: the string from updateProgress, for example "75",
 * is parsed to set the bar and is shown unchanged as the text.
 */
package com.syralio.crossapp.activity.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DownloadFragmentHandler extends Handler {
	final BaseDownloadFragment owner;

	DownloadFragmentHandler(BaseDownloadFragment baseDownloadFragment,
			Looper looper) {
		super(looper);
		owner = baseDownloadFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		String percentage = msg.obj.toString();
		int percent = Integer.parseInt(percentage);
		owner.progressBar.setProgress(percent);
		owner.percentView.setText(percentage);
	}
}
