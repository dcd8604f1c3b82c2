/*
 * Page client for WebViewActivity; it keeps its owner but only applies the default page-finished
 * behavior.
 */
package com.syralio.crossapp.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewPageClient extends WebViewClient {
	final WebViewActivity owner;

	WebViewPageClient(WebViewActivity webViewActivity) {
		owner = webViewActivity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
}
