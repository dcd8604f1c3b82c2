/*
 * Converts the downloader's byte counts into a whole percentage for ApkDownloadTask; for example,
 * 512 of 2048 bytes gives 25.
 */
package com.syralio.smalltaurus.activity;

import com.filedownload.lib.core.task.ProgressListener;

class DownloadProgressListener implements ProgressListener {

    final ApkDownloadTask task;

    DownloadProgressListener(ApkDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long done, long total) {
        this.task.updateProgress((int) (done * 100 / total));
    }
}
