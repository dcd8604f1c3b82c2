/*
 * Downloads one image file off the main thread and hands the decoded bitmap to every LoadRequest
 * queued for the same file. onPreExecute registers the task in ImageLoader.loadingTasks under the
 * file name, so later callers can add requests to it instead of starting a second download.
 * doInBackground downloads into the owner's directories. onPostExecute then decodes the file once
 * per request, at that request's size, caches it and notifies the listener.
 */
package com.syralio.smalltaurus.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.netimage.lib.http.client.Downloader;
import com.netimage.lib.http.request.DownloadOptions;
import com.netimage.lib.util.BitmapDecoder;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

class BitmapLoadTask extends AsyncTask {
	private String url;
	private String fileName;

	final ImageLoader owner;
	private List requests = new ArrayList();

	public BitmapLoadTask(ImageLoader owner, String url, String fileName) {
		this.owner = owner;
		this.url = url;
		this.fileName = fileName;
	}

	/**
	 * Returns null for a null or empty URL, or when the downloader does not report true. Otherwise
	 * it returns the path the download options resolved.
	 */
	protected String download(Void... param) {
		String filePath = null;
		if (url == null || url.length() <= 0) {
			return filePath;
		}

		DownloadOptions opts = new DownloadOptions();
		opts.setCachePath(owner.cacheDir + File.separator + fileName);
		opts.setResourcePath(owner.resourceDir + File.separator + fileName);

		Boolean result = new Downloader(owner.context).download(url, opts);
		if (result != null && result.booleanValue())
			filePath = opts.getFilePath();

		return filePath;
	}

	public void addRequest(LoadRequest request) {
		requests.add(request);
	}

	protected void deliverBitmap(String filePath) {
		// The task is unregistered first, even on failure, so a later request for this file starts
		// a new download. On a null path, the queued requests stay in the list and no listener is
		// called.
		ImageLoader.loadingTasks.remove(fileName);

		if (filePath != null) {
			for (Object item : requests) {
				LoadRequest request = (LoadRequest) item;
				String key = owner.sizedKey(fileName,
						request.width,
						request.height);
				Bitmap bitmap = BitmapDecoder.decode(new File(
						filePath), request.width,
						request.height);
				owner.memoryCache.put(key, new SoftReference(bitmap));

				// The listener fires only if the view's tag still equals this sized key. A view
				// that was reused for another image in the meantime is skipped, but the bitmap is
				// still cached.
				if (request.view != null
						&& key.equals(request.view.getTag())
						&& request.listener != null) {
					request.listener.onLoad(bitmap,
							request.view);
				}
			}

			requests.clear();
		}
	}

	protected Object doInBackground(Object params[]) {
		return download((Void[]) params);
	}

	protected void onPostExecute(Object obj) {
		deliverBitmap((String) obj);
	}

	protected void onPreExecute() {
		ImageLoader.loadingTasks.put(fileName, this);
	}

}
