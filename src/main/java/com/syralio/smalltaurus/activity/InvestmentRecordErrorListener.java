/*
 * Volley error callback for the investment record list. It ends the pull-to-refresh, puts a
 * one-row no-network adapter in place of the list, empties the records, and limits refreshing to
 * pulling from the start.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syralio.smalltaurus.widget.RefreshMode;

// 处理请求的错误响应
class InvestmentRecordErrorListener implements Response.ErrorListener {
    final InvestmentRecordActivity activity;

    /* (non-Javadoc)
     * @see com.android.volley.Response.ErrorListener#onErrorResponse(com.android.volley.VolleyError)
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    	activity.loadingLayout.setVisibility(View.GONE);
        activity.refreshListView.onRefreshComplete();
        InvestmentRecordNoNetAdapter adapter = new InvestmentRecordNoNetAdapter(this, error);
        activity.refreshListView.setAdapter(adapter);
        // Clearing records and notifying the regular adapter run inside a try, so any exception
        // there is only printed and the remaining view updates still happen.
        try {
        	activity.records.clear();
            activity.adapter.notifyDataSetChanged();
        } catch(Exception e) {
            e.printStackTrace();
        }
        activity.refreshListView.setMode(RefreshMode.PULL_FROM_START);
        activity.noDataLayout.setVisibility(View.GONE);
    }

    InvestmentRecordErrorListener(InvestmentRecordActivity recordActivity) {
        activity = recordActivity;
    }
}
