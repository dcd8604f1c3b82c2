/*
 * Volley error handler for the product detail request. It closes any open loading dialog, sends
 * the error to the crash reporter and shows a network error toast. It then swaps the page content
 * for the network error layout.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.smalltaurus.util.ToastUtil;

class ProductDetailErrorListener implements ErrorListener {
	final ProductDetailActivity activity;

	ProductDetailErrorListener(ProductDetailActivity productDetailActivity) {
		this.activity = productDetailActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Both checks let this run whether the dialog was never created or has already been
		// closed.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		CrashReport.postCatchedException(error);
		ToastUtil.showNetworkError(error, activity, activity.netErrImage);
		// INVISIBLE keeps the scroll view's space in the layout, while the loading layout is fully
		// removed.
		activity.scrollView.setVisibility(View.INVISIBLE);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.netErrLayout.setVisibility(View.VISIBLE);
	}
}
