/*
 * Background download of one file. execute takes the URL, target directory and file name, in that
 * order. FileDownloader reports progress to a ProgressForwarder, which calls reportProgress.
 * publishProgress then routes each percentage to onProgressUpdate on the UI thread and on to the
 * LoadingView. onPreExecute and onPostExecute notify the same listener before and after the work.
 */
package com.syralio.crossapp.util.update;

import android.os.AsyncTask;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.crossapp.activity.callback.LoadingView;
import com.syralio.crossapp.util.file.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Integer, File> {

    LoadingView listener;

    public DownloadTask(LoadingView listener) {
        this.listener = listener;
    }

    @Override
    protected File doInBackground(String... params) {
        return download(params);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    @Override
    protected void onPreExecute() {
        listener.onLoaded();
    }

    @Override
    protected void onPostExecute(File file) {
        publishResult(file);
    }

    // 供 ProgressForwarder 发布下载进度
    void reportProgress(int percent) {
        publishProgress(percent);
    }

    /**
     * params must hold at least three values: URL, directory, file name.
     */
    protected File download(String... params) {
        // Resets the listener to 0 before any connection work.
        publishProgress(0);
        String serverUrl = params[0];
        String dirPath = params[1];
        String fileName = params[2];
        File file = null;
        URL url = null;
        try {
            url = new URL(serverUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        HttpURLConnection con = null;
        try {
            // openConnection does not connect yet. A failure here returns null, and onPostExecute
            // then receives null.
            con = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            return null;
        }

        file = FileDownloader.download(dirPath, fileName, con, new ProgressForwarder(this));

        return file;
    }

    protected void publishResult(File file){
        // Passes true when a file was produced, then calls onFailed.
        listener.setLoading(file!=null);
        listener.onFailed();
    }

    protected void updateProgress(Integer... values) {
        listener.updateProgress(values[0]);
        Log.i("update",values[0]+"");
    }
}
