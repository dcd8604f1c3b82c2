/*
 * Click handler that opens remarkUrl in EventWebActivity through the weburl extra. A null or empty
 * remarkUrl makes the tap do nothing.
 */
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
        if (activity.remarkUrl != null && !"".equals(activity.remarkUrl)) {
            Intent intent = new Intent(activity, EventWebActivity.class);
            intent.putExtra("weburl", activity.remarkUrl);
            activity.startActivity(intent);
        }
    }
}
