/*
 * Volley error callback for the investment detail request. It dismisses a showing progress dialog,
 * hides the loading and no-data layouts, and replaces the list's adapter with a one-row no-network
 * view built from the error.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// 处理请求的错误响应
class InvestmentDetailErrorListener implements Response.ErrorListener {
    final InvestmentDetailActivity activity;

    public void onErrorResponse(VolleyError error) {
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
        	activity.progressDialog.dismiss();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.noDataLayout.setVisibility(View.GONE);
        InvestmentDetailNoNetAdapter adapter = new InvestmentDetailNoNetAdapter(this, error);
        activity.listView.setAdapter(adapter);
    }

    InvestmentDetailErrorListener(InvestmentDetailActivity detailActivity) {
        activity = detailActivity;
    }
}
