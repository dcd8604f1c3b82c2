package com.syralio.smalltaurus.util;

import android.content.Context;

import com.syralio.smalltaurus.api.ApiConfig;

/**
 * Uses ApiConfig.sessionName as the cache directory and sessionHash as the resource directory.
 */
public class DefaultImageLoader extends ImageLoader2 {

	public DefaultImageLoader(Context context) {
		super(context,ApiConfig.sessionName, ApiConfig.sessionHash);
	}

}
