package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class NowInvestmentItemClickListener implements AdapterView.OnItemClickListener {
    final NowInvestmentActivity activity;

    NowInvestmentItemClickListener(NowInvestmentActivity nowinvestmentactivity) {
        activity = nowinvestmentactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // An empty list means the single no-network row is showing, so its clicks are ignored.
        if (activity.items.size() > 0) {
            Intent intent = new Intent(activity, ProductDetailActivity.class);
            // Positions are shifted by one, so position 3 reads items[2]; productId must fit an
            // int.
            long l1 = Integer.parseInt(((Map) activity.items.get(i - 1)).get("productId").toString());
            intent.putExtra("billid", (int) l1);
            activity.startActivity(intent);
        }
    }
}
