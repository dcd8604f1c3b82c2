/*
 * Stand-in for the file download library (no registry serves it): an HTTP GET into the temp
 * path, moved to the save path when complete, reporting progress at most once per interval and
 * once at the end.
 */
package com.filedownload.lib.core.task;

import android.content.Context;

import com.filedownload.lib.core.model.DownloadParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

	private ProgressListener listener;
	private long intervalMillis;

	public FileDownloader(Context context) {
	}

	public void setProgressListener(ProgressListener listener, int intervalMillis) {
		this.listener = listener;
		this.intervalMillis = intervalMillis;
	}

	/** Whether the file now stands at the save path. */
	public Boolean download(String url, DownloadParams params) {
		File temp = new File(params.getTempPath());
		File target = new File(params.getSavePath());
		temp.getParentFile().mkdirs();
		target.getParentFile().mkdirs();
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			long total = con.getContentLength();
			long done = 0, lastReport = 0;
			InputStream in = con.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					long now = System.currentTimeMillis();
					if (listener != null && total > 0 && now - lastReport >= intervalMillis) {
						lastReport = now;
						listener.onProgress(done, total);
					}
				}
			} finally {
				in.close();
				out.close();
			}
			if (listener != null && total > 0)
				listener.onProgress(done, total);
			target.delete();
			return temp.renameTo(target);
		} catch (Exception e) {
			temp.delete();
			return false;
		}
	}
}
