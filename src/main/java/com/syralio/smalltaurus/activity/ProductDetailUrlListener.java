package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.view.View;

class ProductDetailUrlListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    ProductDetailUrlListener(ProductDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.remarkText != null && !"".equals(activity.remarkText)) {
            Intent intent = new Intent(activity, EventWebActivity.class);
            intent.putExtra("weburl", activity.remarkText);
            activity.startActivity(intent);
        }
    }
}
