/*
 * Stand-in for the zoomable image view library (no registry serves it): an ImageView that fits
 * the picture inside the screen.
 */
package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only the fit is set here. The library's view zooms and pans the picture on pinch and
		// drag, but this stub adds no touch handling.
		setScaleType(ScaleType.FIT_CENTER);
	}
}
