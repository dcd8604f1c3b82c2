/*
 * WebViewClient for protocolWebView. It copies each finished page's title into titleTv, cancels
 * loading on any SSL error, and opens clicked links inside the same WebView.
 */
package com.syralio.smalltaurus.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProtocolWebViewClient extends WebViewClient {
	ProtocolWebViewClient(ProtocolActivity protocolActivity) {
		this.activity = protocolActivity;
	}

	final ProtocolActivity activity;

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		String title = view.getTitle();
		// A null title leaves the previous header text in place.
		if (null != title)
			activity.titleTv.setText(title);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells the WebView the navigation was handled here, after loadUrl has
		// already started it.
		return true;
	}
}
