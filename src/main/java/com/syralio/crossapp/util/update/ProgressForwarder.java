/*
 * Converts the downloader's byte counts into a percentage and hands it to its DownloadTask.
 */
package com.syralio.crossapp.util.update;

import com.syralio.crossapp.util.file.ProgressListener;

class ProgressForwarder implements ProgressListener {

    final DownloadTask task;

    ProgressForwarder(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(int total, int current) {
        // The 100L forces long arithmetic so large files don't overflow int. For example, current
        // 50,000,000 × 100 exceeds int range. total 2000 and current 500 give 25.
        int percent = (int) (current*100L/total);
        task.reportProgress(percent);
    }
}
