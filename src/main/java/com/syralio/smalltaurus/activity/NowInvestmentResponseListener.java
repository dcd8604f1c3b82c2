/*
 * Parses the investment-list response and fills NowInvestmentActivity.items, which
 * NowInvestmentAdapter reads once notified. With error 0, each entry of the result array becomes a
 * map of string, int, long and formatted values. Any other error with a TIMEOUT_TOKEN result
 * refreshes the token and requests the list again. However parsing ends, the adapter is notified,
 * the refresh completed and loading hidden.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

import com.android.volley.Response;
import com.syralio.smalltaurus.widget.RefreshMode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NowInvestmentResponseListener implements Response.Listener {
    final NowInvestmentActivity activity;

    NowInvestmentResponseListener(NowInvestmentActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String responseString) {

        // Puts the regular adapter back in case NowInvestmentErrorListener had replaced it with
        // NoNetworkAdapter.
        activity.listView.setAdapter(activity.adapter);

        activity.netSlowLayout.setVisibility(View.GONE);
        activity.netErrLayout.setVisibility(View.GONE);
        try {
            JSONObject json = new JSONObject(responseString);
            int error = json.getInt("error");
            if (error == 0) {

                try {
                    JSONArray jsonArray = json.getJSONArray("result");
                    // An empty later page leaves the rows already shown.
                    if (jsonArray.length() == 0 && activity.page == 1)
                        activity.noDataLayout.setVisibility(View.VISIBLE);
                    else
                        activity.noDataLayout.setVisibility(View.GONE);
                    // Fewer than 10 rows is treated as the last page and pull-up is turned off;
                    // for example, 7 rows on page 3 stops further paging.
                    if (jsonArray.length() < 10)
                        activity.listView.setMode(RefreshMode.PULL_FROM_START);
                    // Page 1 replaces the list and later pages append, matching the page counter
                    // kept by the pull handlers.
                    if (activity.page == 1) {
                        activity.items.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Map item = new HashMap();
                        item.put("id", jsonArray.getJSONObject(i).getString("id"));
                        item.put("productName", jsonArray.getJSONObject(i).getString("productName"));
                        // buyAmount is cut to an int for display, so 1000.75 shows as 1000.
                        item.put("buyAmount", (int) jsonArray.getJSONObject(i).getDouble("buyAmount"));
                        double withdrawAmount = jsonArray.getJSONObject(i).getDouble("withdraw_amount");
                        double buyAmount = jsonArray.getJSONObject(i).getDouble("buyAmount");
                        // The withdraw_amount key holds the gain rather than the payout: withdraw
                        // 1050.5 minus buy 1000 gives 50.5, which goes through formatAmount.
                        item.put("withdraw_amount", activity.formatAmount(withdrawAmount - buyAmount));
                        item.put("length", jsonArray.getJSONObject(i).getInt("length"));
                        item.put("withdrawTime", jsonArray.getJSONObject(i).getLong("withdrawTime"));
                        item.put("productId", jsonArray.getJSONObject(i).getLong("productId"));
                        item.put("statusValue", jsonArray.getJSONObject(i).getString("statusValue"));
                        activity.items.add(item);
                    }
                } catch (JSONException e) {
                    // A bad entry stops the loop, but rows added before it stay in items and are
                    // still shown.
                    e.printStackTrace();
                }
            } else {
                String result = json.getString("result");
                if (result.equals("TIMEOUT_TOKEN")) {
                    activity.userSession.requestToken();
                    activity.requestInvestList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after either branch and after caught exceptions, so the refresh state and loading
        // layout are reset in every case.
        activity.adapter.notifyDataSetChanged();
        activity.listView.onRefreshComplete();
        activity.loadingLayout.setVisibility(View.GONE);
    }

    public void onResponse(Object response) {
        handleResponse((String) response);
    }
}
