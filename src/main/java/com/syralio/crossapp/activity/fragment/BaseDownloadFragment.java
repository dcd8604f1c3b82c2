/*
 * Fragment form of the download progress dialog. showMessage stores the name, onLoaded builds,
 * resets and shows the dialog and creates a DownloadFragmentHandler, updateProgress posts each
 * value to that handler as a string, and onFailed dismisses the dialog. The dialog is built on the
 * context field, which must be set before onLoaded runs.
 */
package com.syralio.crossapp.activity.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syralio.crossapp.activity.callback.LoadingView;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.more.BaseFragment;

public abstract class BaseDownloadFragment extends BaseFragment implements
		LoadingView {



	ProgressBar progressBar;
	Handler progressHandler;
	public TextView nameView;
	public TextView percentView;
	Dialog downloadDialog;
	String downloadName;
	/**
	 * Set by subclasses; WebFragment assigns it in onAttach.
	 */
	protected Context context;

	@Override
	public void updateProgress(int progress) {
		if (progressBar != null) {
			// The message comes from the handler's pool. Progress reported before onLoaded is
			// dropped because progressBar is still null.
			Message msg = progressHandler.obtainMessage();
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
		if (downloadDialog == null) {
			downloadDialog = new Dialog(context,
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
		if (progressHandler == null) {
			progressHandler = new DownloadFragmentHandler(this,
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
