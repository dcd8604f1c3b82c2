/*
 * Volley success callback for the record list. It restores the regular adapter, parses the JSON,
 * and on error 0 turns each result item into a map of id, productName, amount, ctime, productId
 * and status that is appended to activity.records; page 1 replaces the list instead. A
 * TIMEOUT_TOKEN result asks userSession for a token and requests again. Afterward the adapter is
 * notified and the refresh and loading states end, even when parsing fails.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

import com.android.volley.Response;
import com.syralio.smalltaurus.util.DecimalUtil;
import com.syralio.smalltaurus.widget.RefreshMode;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 处理请求的成功响应
class InvestmentRecordResponseListener implements Response.Listener {
    final InvestmentRecordActivity activity;

    public void handleResponse(String jsonString) {
        // Putting the regular adapter back undoes the no-network adapter an earlier error may have
        // installed.
        activity.refreshListView.setAdapter(activity.adapter);
        activity.netSlowLayout.setVisibility(View.GONE);
        activity.netErrLayout.setVisibility(View.GONE);
        try {
            JSONObject json = new JSONObject(jsonString);
            if(json.getInt("error") == 0) {
                try {
                    JSONArray jsonArray = json.getJSONArray("result");
                    
                    if(jsonArray.length() == 0)
                    	activity.noDataLayout.setVisibility(View.VISIBLE);
                    else {
                    	activity.noDataLayout.setVisibility(View.GONE);
                    	activity.refreshListView.setVisibility(View.VISIBLE);
                    }
                    
                    // Fewer than 10 items is treated as the last page, so pulling up is switched
                    // off; for example, 7 items leave only pull-down.
                    if(jsonArray.length() < 10)
                    	activity.refreshListView.setMode(RefreshMode.PULL_FROM_START);
                    // Clearing only on page 1 makes a pull-down replace the list while later pages
                    // append to it.
                    if(activity.page == 1)
                    	activity.records.clear();
                    
                    for(int i = 0; i < jsonArray.length(); i++) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("id",
                                jsonArray.getJSONObject(i).getString("id"));
                        hashMap.put("productName", jsonArray.getJSONObject(i)
								.getString("productName"));
                        // amount is stored as DecimalUtil's formatted string, which the list
                        // adapter prints after a plus sign.
                        hashMap.put("amount", DecimalUtil.formatDouble(jsonArray.getJSONObject(i)
								.getDouble("amount")));
                        hashMap.put("ctime", jsonArray.getJSONObject(i).getLong(
								"ctime"));
                        hashMap.put("productId", jsonArray.getJSONObject(i)
								.getLong("productId"));
                        hashMap.put("status", jsonArray.getJSONObject(i)
								.getLong("status"));
                        activity.records.add(hashMap);
                    }

                } catch(JSONException e) {
                	e.printStackTrace();
                }
            } else {
            	
            	// Only TIMEOUT_TOKEN is handled: the token is renewed and the request is reissued.
            	// Other error results leave the list as it is.
            	if(json.getString("result").equals("TIMEOUT_TOKEN")) {
            		activity.userSession.requestToken();
            		activity.requestData();
            	}
            	
            }
        } catch(Exception e) {
        	e.printStackTrace();
        }
        activity.adapter.notifyDataSetChanged();
        activity.refreshListView.onRefreshComplete();
        activity.loadingLayout.setVisibility(View.GONE);
    }

    /* (non-Javadoc)
     * @see com.android.volley.Response.Listener#onResponse(java.lang.Object)
     */
    @Override
    public void onResponse(Object response) {
        this.handleResponse((String) response);
    }

    InvestmentRecordResponseListener(InvestmentRecordActivity investmentRecordActivity) {
        activity = investmentRecordActivity;
    }
}
