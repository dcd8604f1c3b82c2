/*
 * Downloads an app update in the background, shows its progress in an ongoing notification, then
 * hands the file to the package installer. onPreExecute builds the notification. doInBackground
 * runs the download, and its progress listener calls updateProgress. onProgressUpdate redraws the
 * notification through showProgress, and onPostExecute passes the result to installApk. All three
 * notification steps use id 4, so each notify call replaces the same entry and the final cancel
 * removes it. The file is returned only when it carries this app's package name and signatures;
 * otherwise null reaches installApk.
 */
package com.syralio.smalltaurus.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import com.filedownload.lib.core.model.DownloadParams;
import com.filedownload.lib.core.task.FileDownloader;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.api.ApiConfig;

import java.io.File;
import java.util.Arrays;

public class ApkDownloadTask extends AsyncTask<String, Integer, File> {
    private FileDownloader downloader;
    private Notification notification;
    NotificationManager notificationManager;
    final LoadingActivity activity;

    public ApkDownloadTask(LoadingActivity activity) {
        this.activity = activity;
        this.notificationManager = (NotificationManager) this.activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    protected void onPreExecute() {
        // This must run before any progress update, because showProgress writes into this
        // notification's content view.
        this.notification = new Notification(R.drawable.icon2x, this.activity.getString(R.string.update_title, 0), System.currentTimeMillis());
        this.notification.flags = Notification.FLAG_ONGOING_EVENT;
        this.notification.contentView = new RemoteViews(this.activity.getPackageName(), R.layout.notification_layout);
        Intent intent = new Intent(this.activity, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.notification.contentIntent = PendingIntent.getActivity(this.activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.notification.contentView.setTextViewText(R.id.notify_text, this.activity.getString(R.string.update_content, 0));
        this.notification.contentView.setProgressBar(R.id.notify_pb, 100, 0, false);
        this.notificationManager.notify(4, this.notification);
    }

    protected File doInBackground(String... params) {
        this.downloader = new FileDownloader(this.activity);
        // The listener turns byte counts into a whole percentage and sends it back through
        // updateProgress.
        this.downloader.setProgressListener(new DownloadProgressListener(this), 2000);
        DownloadParams downloadParams = new DownloadParams();
        downloadParams.setSavePath(ApiConfig.updateDir + "/update.apk");
        downloadParams.setTempPath(ApiConfig.tmpDir + "/temp.apk");

        Boolean result = this.downloader.download(ApiConfig.baseUrl + "/app/syralio.apk", downloadParams);
        // This runs whether or not the download succeeded, so the bar reaches 100 before
        // onPostExecute runs.
        publishProgress(100);

        // A null or false result skips the signature check, and the task yields null.
        if (result != null && result.booleanValue()) {
            File apkFile = new File(ApiConfig.updateDir, "update.apk");
            if (hasSameSignature(apkFile)) {
                return apkFile;
            }
        }

        return null;
    }

    // Only accepts an archive of this same package, signed with the certificates of the installed app.
    private boolean hasSameSignature(File file) {
        PackageManager pm = this.activity.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !this.activity.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(this.activity.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Lets the download progress listener publish progress from outside this task.
    void updateProgress(Integer... values) {
        publishProgress(values);
    }

    protected void showProgress(Integer... results) {
        // Only the first value is used. For example, 42 formats update_content with 42 and fills
        // the bar to 42 of 100.
        this.notification.contentView.setTextViewText(R.id.notify_text, this.activity.getString(R.string.update_content, results[0]));
        this.notification.contentView.setProgressBar(R.id.notify_pb, 100, results[0], false);
        this.notificationManager.notify(4, this.notification);
    }

    /**
     * A null file skips the installer, but the notification is still cleared and the loading
     * screen still closes.
     */
    protected void installApk(File file) {
        if (file != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
        }
        this.notificationManager.cancel(4);
        this.activity.finish();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        showProgress(values);
    }

    @Override
    protected void onPostExecute(File file) {
        installApk(file);
    }

}
