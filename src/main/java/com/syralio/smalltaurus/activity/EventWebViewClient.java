/*
 * Drives the event web view's page lifecycle. A finished load ends any running pull-to-refresh,
 * reveals the view and copies the page title. A load error swaps in a local error page. Links load
 * in place with the progress bar reset, except tel: links, which go out through an ACTION_VIEW
 * intent.
 */
package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syralio.smalltaurus.SmalltaurusApplication;

class EventWebViewClient extends WebViewClient {

	final EventWebActivity activity;

	EventWebViewClient(EventWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// pullToRefreshView may be null, and onRefreshComplete is called only while a refresh is
		// running.
		if (activity.pullToRefreshView != null) {
			if (activity.pullToRefreshView.isRefreshing()) {
				activity.pullToRefreshView.onRefreshComplete();
			}
		}

		// This is skipped once onReceivedError has set pageLoaded.
		if (!activity.pageLoaded) {
			activity.webView.setVisibility(View.VISIBLE);
		}

		String title = view.getTitle();

		if (title != null) {
			activity.titleView.setText(title);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Log.i("WEB_VIEW_TEST", "error code:" + errorCode);
		// pageLoaded is set before the local error page loads, so that page's finish skips the
		// visibility change in onPageFinished.
		activity.pageLoaded = true;
		activity.webView
				.loadUrl("file://" + SmalltaurusApplication.htmlDir + "/common/errorNet.html");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) { // 处理前台的拨打电话事件
			Intent intent = new Intent(
					Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
		} else {
			activity.progressBar.setProgress(0);
			activity.progressBar.setVisibility(View.VISIBLE);
			view.loadUrl(url);
		}
		// Returning true tells WebView the app handled the URL, which holds for both branches.
		return true;
	}
}
