/*
 * Volley success callback for the detail request. onResponse casts the body to String, and
 * handleResponse hides the slow-network and error layouts, hands the JSON to
 * activity.onDataLoaded, then hides the loading layout and any showing progress dialog.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

import com.android.volley.Response;

// 处理请求的成功响应
class InvestmentDetailResponseListener implements Response.Listener {
    final InvestmentDetailActivity activity;

    public void handleResponse(String jsonString) {
        activity.netSlowLayout.setVisibility(View.GONE);
        activity.netErrLayout.setVisibility(View.GONE);
        activity.onDataLoaded(jsonString);
        activity.loadingLayout.setVisibility(View.GONE);
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
        	activity.progressDialog.dismiss();
    }

    /* (non-Javadoc)
     * @see com.android.volley.Response.Listener#onResponse(java.lang.Object)
     */
    @Override
    public void onResponse(Object response) {
        this.handleResponse((String) response);
    }

    InvestmentDetailResponseListener(InvestmentDetailActivity detailActivity) {
        activity = detailActivity;
    }
}
