/*
 * Dialog button handler that starts a module download. It looks up the update entry whose alias
 * equals the page's downloadName, asks the shared update manager to fetch that module's .zip with
 * a DownloadTask reporting back to the page, then dismisses the dialog.
 */
package com.syralio.crossapp.activity.fragment;

import android.content.DialogInterface;

import com.syralio.crossapp.util.update.DownloadTask;
import com.syralio.crossapp.util.update.UpdateEntry;
import com.syralio.crossapp.util.update.UpdateManager;
import com.syralio.smalltaurus.SmalltaurusApplication;

class DownloadDialogListener implements DialogInterface.OnClickListener {

    final WebFragment page;

    DownloadDialogListener(WebFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadTask task = new DownloadTask(page);
        UpdateManager manager = SmalltaurusApplication.getVersionStore();
        // findModule matches on alias rather than name, and returns null when no entry matches.
        UpdateEntry entry = page.webController.findModule(page.downloadName);
        manager.startDownload(entry.name, ".zip", task);
        dialog.dismiss();
    }
}
