/*
 * Mirrors page loading into the event page header: load progress drives the progress bar, and each
 * received title fills the title view.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class EventWebChromeClient extends WebChromeClient {

	final EventWebActivity activity;

	EventWebChromeClient(EventWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.progressBar.setProgress(newProgress);
		// The bar is hidden at 100; EventWebViewClient resets it to 0 and shows it again when a
		// link loads.
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.titleView.setText(title);
	}
}
