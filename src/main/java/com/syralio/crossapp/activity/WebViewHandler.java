/*
 * Runs posted script strings on the owner's WebView from its looper thread; only values starting
 * with "javascript:" are loaded, and anything else, null included, is dropped.
 */
package com.syralio.crossapp.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WebViewHandler extends Handler {
	final WebViewActivity owner;

	WebViewHandler(WebViewActivity webViewActivity, Looper looper) {
		super(looper);
		owner = webViewActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		String script = String.valueOf(msg.obj);
		if (script.startsWith("javascript:")) {
			owner.webView.loadUrl(script);
		}
	}
}
