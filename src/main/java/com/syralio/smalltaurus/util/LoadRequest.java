/*
 * Holds what one caller wants from a shared download. The width and height both size the decode
 * and form the cache key. The fields are set directly after construction.
 */
package com.syralio.smalltaurus.util;

import android.view.View;

class LoadRequest {
	final ImageLoader owner;
	public int width, height;
	public View view;
	public ImageLoadListener listener;

	LoadRequest(ImageLoader owner) {
		this.owner = owner;
	}

}
