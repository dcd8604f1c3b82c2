/*
 * Shows a non-cancelable download dialog with a name line, a percentage text and a progress bar,
 * and keeps it updated from progress reports. showMessage stores the name, and onLoaded builds and
 * shows the dialog and creates the handler. updateProgress posts each value to that handler,
 * DownloadHandler applies it on the handler's looper thread, and onFailed dismisses the dialog.
 */
package com.syralio.crossapp.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syralio.crossapp.activity.callback.LoadingView;
import com.syralio.smalltaurus.R;

public abstract class DownloadBaseActivity extends FragmentActivity implements LoadingView {

	ProgressBar progressBar;
	Handler progressHandler;
	public TextView nameView;
	public TextView percentView;
	Dialog downloadDialog;
	String downloadName;

	@Override
	public void updateProgress(int progress) {
		// Reports that arrive before onLoaded has run are dropped, because progressBar is only
		// assigned there.
		if (progressBar != null) {
			Message msg = new Message();
			msg.obj = String.valueOf(progress);
			progressHandler.sendMessage(msg);
		}
	}

	@Override
	public void showMessage(String message) {
		downloadName = message;

	}

	@Override
	public void onLoaded() {
		// One dialog instance is reused, but its content view is set again on each call, so the
		// views and the 0 start are rebuilt every time.
		if (downloadDialog == null) {
			downloadDialog = new Dialog(this,
					R.style.activity_translucent);
		}
		downloadDialog.setContentView(R.layout.h5_dialog_download);
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.setCancelable(false);
		nameView = (TextView) downloadDialog.getWindow().findViewById(
				R.id.dialog_download_name);
		percentView = (TextView) downloadDialog.getWindow().findViewById(
				R.id.dialog_download_precent);
		percentView.setText("0");
		if (downloadName != null)
			nameView.setText("正在下载:" + downloadName + " ");
		progressBar = (ProgressBar) downloadDialog.getWindow().findViewById(
				R.id.dialog_download_progressbar);
		progressBar.setMax(100);
		progressBar.setIndeterminate(false);
		progressBar.setProgress(0);
		downloadDialog.show();
		// The handler is bound to the looper of the thread that calls onLoaded, so that thread
		// must have one.
		if (progressHandler == null) {
			progressHandler = new DownloadHandler(this,
					Looper.myLooper());
		}

	}

	@Override
	public void onFailed() {
		if (downloadDialog.isShowing()) {
			downloadDialog.dismiss();
		}
	}

}
