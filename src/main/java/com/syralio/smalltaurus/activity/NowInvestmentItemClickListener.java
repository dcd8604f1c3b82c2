/*
 * Opens ProductDetailActivity for the tapped investment, passing its productId as the int extra
 * billid; taps on an empty list do nothing.
 */
package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class NowInvestmentItemClickListener implements AdapterView.OnItemClickListener {
    final NowInvestmentActivity activity;

    NowInvestmentItemClickListener(NowInvestmentActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (activity.items.size() > 0) {
            Intent intent = new Intent(activity, ProductDetailActivity.class);
            // The position is shifted down by one, so list position 1 opens items[0]; productId,
            // stored as a Long, is turned into a string and parsed to int.
            intent.putExtra("billid", Integer.parseInt(((Map) activity.items.get(position - 1)).get("productId").toString()));
            activity.startActivity(intent);
        }
    }
}
