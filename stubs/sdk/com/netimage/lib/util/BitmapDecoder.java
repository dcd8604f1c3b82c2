/*
 * Stand-in for the image library's decoder (no registry serves it): decodes a file, scaled to the
 * asked size when both sides are given.
 */
package com.netimage.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapDecoder {

	public static Bitmap decode(File file, int width, int height) {
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		if (bitmap == null || width <= 0 || height <= 0)
			return bitmap;
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
