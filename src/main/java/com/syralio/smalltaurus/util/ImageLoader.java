/*
 * Resolves an image for a view in three stages. First it checks a per-loader map of
 * soft-referenced bitmaps. Next it checks a file in cacheDir named from the URL by
 * FileNameGenerator. Last, it downloads through a BitmapLoadTask shared via the static
 * loadingTasks map. display tags the view with the sized key before any lookup, and the
 * ImageLoadListener gets the bitmap and view either at once or later from the task.
 */
package com.syralio.smalltaurus.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.netimage.lib.util.BitmapDecoder;
import com.netimage.lib.util.FileNameGenerator;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds a bitmap in the memory cache, then in the disk file, then by download, and hands it to an
 * ImageLoadListener.
 */
public class ImageLoader {
	
	/**
	 * Static, so all loaders share it. Keyed by the unsized file name, so requests for one URL at
	 * any size share a single download.
	 */
	static Map loadingTasks = new HashMap();
	/**
	 * Held per instance and keyed by the sized key, so two loaders never see each other's bitmaps.
	 */
	Map memoryCache = new HashMap();
	Context context ;
	/**
	 * Folder where images live under their unsized file names. display looks here before going to
	 * the network.
	 */
	String cacheDir;
	String resourceDir;
	public ImageLoader(Context context,String cacheDir,String resourceDir){
		this.context = context;
		this.cacheDir = cacheDir;
		this.resourceDir = resourceDir;
	}
	/**
	 * The suffix is added only when both sizes are nonzero; for example, "abc", 100, 50 gives
	 * "abc_100x50". A single zero gives the plain key.
	 */
	String sizedKey(String key, int width, int height) {
		if (width != 0 && height != 0)
			return key + "_"
					+ width
					+ "x" + height;
		else
			return key;
	}
	
	/**
	 * A width and height of 0 mean no sizing: the key gets no suffix and the decoder receives 0,
	 * 0. The listener may be null, in which case a bitmap is still cached but nobody is told.
	 */
	public void display(String url, View tv, int width,
			int height, ImageLoadListener listener) {
		// A null or empty url returns at once, and the listener is never called.
		if (url == null || url.length() <= 0)
			return;
		
		// Depends only on the URL, so the same name serves as the disk file name and as the
		// loadingTasks key.
		String fileName = FileNameGenerator.generate(url);
		String key = sizedKey(fileName, width, height);

		// BitmapLoadTask delivers only while this tag still matches, so a view reused for another
		// URL ignores the older load.
		tv.setTag(key);
		// Soft references can be cleared by the collector. A cleared entry falls through to the
		// disk check.
		if (memoryCache.containsKey(key)
				&& ((SoftReference) memoryCache.get(key)).get() != null) {
			if (listener != null) {
				listener.onLoad((Bitmap) ((SoftReference) memoryCache
						.get(key)).get(), tv);
			}
			return;
		}

		// One disk file, named without size, serves every requested size. It is decoded right here
		// on the calling thread.
		File file = new File(cacheDir, fileName);
		if (file.exists()) {
			// Each size gets its own cache entry. For example, a 100x50 request stores under
			// name_100x50, while a 0x0 request for the same file stores under the bare name.
			Bitmap bitmap = BitmapDecoder.decode(file,width, height);
			
			memoryCache.put(key, new SoftReference(bitmap));
			
			if (listener != null) {
				listener.onLoad(bitmap, tv);
			}
		} else if(ViewUtil.isNetworkAvailable(context)){
			// Records the view, size and listener, so one shared download can serve each caller at
			// its own size.
			LoadRequest request = new LoadRequest(this);
			request.view = tv;
			request.width = width;
			request.height = height;
			request.listener = listener;

			// Joins a download already running for the same file instead of starting a second one.
			if (loadingTasks.containsKey(fileName)) {
				BitmapLoadTask task = (BitmapLoadTask) loadingTasks
						.get(fileName);
				task.addRequest(request);
			} else {
				BitmapLoadTask task = new BitmapLoadTask(this, url,
						fileName);
				task.addRequest(request);
				task.execute(new Void[0]);
			}
		}else{
			LoadRequest request = new LoadRequest(this);
			request.view = tv;
			request.width = width;
			request.height = height;
			request.listener = listener;
			if (loadingTasks.containsKey(fileName)) {
				BitmapLoadTask task = (BitmapLoadTask) loadingTasks
						.get(fileName);
				task.addRequest(request);
			} else {
				BitmapLoadTask task = new BitmapLoadTask(this, url,
						fileName);
				task.addRequest(request);
				task.execute(new Void[0]);
			}
		}
	}

	/**
	 * Unsized form: equal to display(url, tv, 0, 0, listener), so the bitmap is cached under the
	 * bare file name.
	 */
	public void display(String url, View tv, ImageLoadListener listener) {
		display(url, tv, 0, 0, listener);
	}
	
	
}
