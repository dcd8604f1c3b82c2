/*
 * Callback that BitmapLoadTask calls with the decoded bitmap and the target view, only while the
 * view's tag still matches the request.
 */
package com.syralio.smalltaurus.util;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadListener {
	void onLoad(Bitmap bitmap, View view);
}
