/*
 * Volley ImageLoader cache for bank icons that stores and looks up bitmaps by URL in the LruCache
 * it is given, so size and eviction follow that cache.
 */
package com.syralio.smalltaurus.activity;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

class SelectBankImageCache implements ImageLoader.ImageCache {

	final SelectBankActivity activity;
	private final android.support.v4.util.LruCache cache;

	SelectBankImageCache(SelectBankActivity activity, android.support.v4.util.LruCache cache) {
		this.activity = activity;
		this.cache = cache;
	}

	public Bitmap getBitmap(String url) {
		return (Bitmap) cache.get(url);
	}

	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
