/*
 * After each page finish, opens the fragment's pendingPage once, or, if none is pending, loads
 * pendingBackUrl once. It then runs a one-time reloadPage for callback starts.
 */
package com.syralio.crossapp.activity.fragment;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syralio.smalltaurus.activity.PayPhoneNumActivity;

class WebFragmentPageClient extends WebViewClient {
	final WebFragment owner;

	WebFragmentPageClient(WebFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		System.out.println("load wv is finish " + url);
		if (owner.pendingPage != null) {
			System.out.println("now go to page:" + owner.pendingPage);
			// An invest start without login opens the phone-number page with request 496 and falls
			// back to page type 1.
			if (owner.isInvest && !owner.session.isLoggedIn()) {
				owner.startActivityForResult(new Intent(owner.context, PayPhoneNumActivity.class), 496);
				owner.pendingPage = "{'type':'1'}";
			}
			owner.gotoPage(owner.pendingPage);
			owner.pendingPage = null;

		} else if (owner.pendingBackUrl != null) {
			owner.webView.loadUrl(owner.pendingBackUrl);
			owner.pendingBackUrl = null;
		}
		if (owner.fromCallback) {
			owner.webController.reloadPage();
			owner.fromCallback = false;
		}
	}
}
