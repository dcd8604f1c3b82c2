/*
 * Dialog button handler that starts a download of the "common" package as a .zip. It uses the
 * application's version store and a DownloadTask bound to the loading activity, then closes the
 * dialog.
 */
package com.syralio.smalltaurus.activity;

import android.content.DialogInterface;

import com.syralio.crossapp.util.update.DownloadTask;
import com.syralio.smalltaurus.SmalltaurusApplication;

class DownloadCommonListener implements DialogInterface.OnClickListener {

    final LoadingActivity activity;

    DownloadCommonListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadTask downloadTask = new DownloadTask(this.activity);
        SmalltaurusApplication.getVersionStore().startDownload("common", ".zip", downloadTask);
        dialog.dismiss();
    }

}
