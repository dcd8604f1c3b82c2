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

    NowInvestmentResponseListener(NowInvestmentActivity nowinvestmentactivity) {
        activity = nowinvestmentactivity;
    }

    public void handleResponse(String responseString) {

        // Re-installs the normal adapter, replacing the NoNetworkAdapter the error listener may
        // have set.
        activity.listView.setAdapter(activity.adapter);

        activity.netSlowLayout.setVisibility(View.GONE);
        activity.netErrLayout.setVisibility(View.GONE);
        try {
            JSONObject jsonobject = new JSONObject(responseString);
            int error = jsonobject.getInt("error");
            if (error == 0) {

                try {
                    JSONArray jsonarray = jsonobject.getJSONArray("result");
                    // An empty later page leaves the rows already shown.
                    if (jsonarray.length() == 0 && activity.page == 1)
                        activity.noDataLayout.setVisibility(View.VISIBLE);
                    else
                        activity.noDataLayout.setVisibility(View.GONE);
                    // A page shorter than 10 is taken as the last one, so load-more is turned off.
                    if (jsonarray.length() < 10)
                        activity.listView.setMode(RefreshMode.PULL_FROM_START);
                    // Page 1 replaces the list; later pages append to it.
                    if (activity.page == 1) {
                        activity.items.clear();
                    }
                    for (int i = 0; i < jsonarray.length(); i++) {
                        Map listtem = new HashMap();
                        listtem.put("id", jsonarray.getJSONObject(i).getString("id"));
                        listtem.put("productName", jsonarray.getJSONObject(i).getString("productName"));
                        // buyAmount is cut to an int for display, e.g. 1000.5 shows as 1000.
                        listtem.put("buyAmount", (int) jsonarray.getJSONObject(i).getDouble("buyAmount"));
                        double withdraw_amount = jsonarray.getJSONObject(i).getDouble("withdraw_amount");
                        double buyAmount = jsonarray.getJSONObject(i).getDouble("buyAmount");
                        // This key holds the gain, not the payout: 1050.0 minus 1000.0 gives 50.0
                        // before formatting.
                        listtem.put("withdraw_amount", activity.formatAmount(withdraw_amount - buyAmount));
                        listtem.put("length", jsonarray.getJSONObject(i).getInt("length"));
                        listtem.put("withdrawTime", jsonarray.getJSONObject(i).getLong("withdrawTime"));
                        listtem.put("productId", jsonarray.getJSONObject(i).getLong("productId"));
                        listtem.put("statusValue", jsonarray.getJSONObject(i).getString("statusValue"));
                        activity.items.add(listtem);
                    }
                } catch (JSONException e) {
                    // A bad item stops the loop; items parsed before it stay in the list.
                    e.printStackTrace();
                }
            } else {
                String result = jsonobject.getString("result");
                // Other failure results are ignored, and the list keeps its old rows.
                if (result.equals("TIMEOUT_TOKEN")) {
                    activity.helper.requestToken();
                    activity.requestInvestList();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Runs on every path, so the refresh spinner and loading view end even when parsing
        // failed.
        activity.adapter.notifyDataSetChanged();
        activity.listView.onRefreshComplete();
        activity.loadingLayout.setVisibility(8);
    }

    public void onResponse(Object obj) {
        handleResponse((String) obj);
    }
}
