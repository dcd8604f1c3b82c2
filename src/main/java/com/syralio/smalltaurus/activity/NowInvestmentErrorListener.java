/*
 * Volley error callback for the investment list. It ends the refresh animation, hides the loading
 * and empty layouts, and swaps in a NoNetworkAdapter built from the error. It then clears items
 * and notifies the regular adapter, so the next successful response starts from an empty list.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syralio.smalltaurus.widget.RefreshMode;

class NowInvestmentErrorListener implements Response.ErrorListener {
    final NowInvestmentActivity activity;

    NowInvestmentErrorListener(NowInvestmentActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError error) {
        activity.listView.onRefreshComplete();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.noDataLayout.setVisibility(View.GONE);
        NoNetworkAdapter adapter = new NoNetworkAdapter(this, error);
        activity.listView.setAdapter(adapter);
        try {
            activity.items.clear();
            activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pull-up loading is turned off here; a later pull-down sets the mode back to BOTH.
        activity.listView.setMode(RefreshMode.PULL_FROM_START);
    }
}
