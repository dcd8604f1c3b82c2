/*
 * Backs a Volley ImageLoader with an LruCache keyed by the string ImageLoader supplies; each
 * bitmap put into the cache is also stored in a static application field.
 */
package com.syralio.smalltaurus.activity;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;
import com.syralio.smalltaurus.SmalltaurusApplication;

class BitmapCache implements ImageLoader.ImageCache {


    final DetailDraftAcitivty activity;
    private final android.support.v4.util.LruCache cache;

    BitmapCache(DetailDraftAcitivty activity, android.support.v4.util.LruCache cache) {
        this.activity = activity;
        this.cache = cache;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return (Bitmap) cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
        // Overwritten on every put, so this field holds only the most recently cached bitmap.
        SmalltaurusApplication.draftBitmap = bitmap;
    }
}
