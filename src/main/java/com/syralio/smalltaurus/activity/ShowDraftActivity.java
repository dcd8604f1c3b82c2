package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.polites.android.GestureImageView;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;

public class ShowDraftActivity extends BaseLockActivity {
	
	GestureImageView imageView;

	public ShowDraftActivity() {
		
	}
	
	/**
	 * A new ImageLoader on the app's queue per call; no placeholder is shown, and
	 * activity_background is shown if loading fails.
	 */
	private void loadImage(final String imageUrl) {
		RequestQueue requestQueue = SmalltaurusApplication.getRequestQueue();
        // The LruCache has no size override, so it holds up to five entries, and it lives only for
        // this one load.
        android.support.v4.util.LruCache imgCache = new android.support.v4.util.LruCache(5);
        ShowDraftImageCache imageCache = new ShowDraftImageCache(this, imgCache);
		ImageLoader imageLoader = new ImageLoader(requestQueue, imageCache);
		// Set the ImageLoader into the ImageView
		imageLoader.get(imageUrl, ImageLoader.getImageListener(
				imageView, 0, R.drawable.activity_background));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scale_type_inside);
		imageView = (GestureImageView) findViewById(R.id.image);
		
		Intent intent = getIntent();
		String imageUrl = intent.getStringExtra("image_url");
		if (imageUrl != null && imageUrl.contains("http://")) {
			loadImage(imageUrl);
		}

		imageView.setOnClickListener(new ShowDraftCloseListener(this));
	}

}
