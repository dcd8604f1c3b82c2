/*
 * Positive button handler for the optional update dialog. It starts the same ApkDownloadTask as
 * UpdateNowListener, and the dialog closes while the download runs in the background.
 */
package com.syralio.smalltaurus.activity;

import android.content.DialogInterface;

import com.syralio.smalltaurus.api.ApiConfig;

class UpdateOkListener implements DialogInterface.OnClickListener {

    final VersionCheckTask task;

    UpdateOkListener(VersionCheckTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new ApkDownloadTask(task.activity).execute(ApiConfig.baseUrl + "/download_app");

        dialog.dismiss();
    }

}
