/*
 * Stand-in for the image library's downloader (no registry serves it): an HTTP GET of the URL into
 * the options' resource path, moved to its cache path when complete.
 */
package com.netimage.lib.http.client;

import android.content.Context;

import com.netimage.lib.http.request.DownloadOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {

	public Downloader(Context context) {
	}

	/** Whether the file now stands at the options' cache path. */
	public Boolean download(String url, DownloadOptions options) {
		File temp = new File(options.getResourcePath());
		File target = new File(options.getCachePath());
		temp.getParentFile().mkdirs();
		target.getParentFile().mkdirs();
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			InputStream in = con.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1)
					out.write(buffer, 0, n);
			} finally {
				in.close();
				out.close();
			}
			return temp.renameTo(target);
		} catch (Exception e) {
			temp.delete();
			return false;
		}
	}
}
