package com.syralio.smalltaurus.util;

import android.content.Context;

import com.syralio.smalltaurus.api.ApiConfig;

/**
 * Uses ApiConfig.picDir as the cache directory and tmpDir as the resource directory.
 */
public class DefaultImageLoader extends ImageLoader {

	public DefaultImageLoader(Context context) {
		super(context,ApiConfig.picDir, ApiConfig.tmpDir);
	}

}
