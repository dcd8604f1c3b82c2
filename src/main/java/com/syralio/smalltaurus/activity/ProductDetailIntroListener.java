/*
 * Debounced handler that opens EventWebActivity on the bill API's detail_intro page for this
 * product. The page address is built from the API base URL and the product code, and passed in the
 * weburl extra.
 */
package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.view.View;

import com.syralio.smalltaurus.api.ApiConfig;
import com.syralio.smalltaurus.api.DebouncedClickListener;

class ProductDetailIntroListener extends DebouncedClickListener {
    final ProductDetailActivity activity;
    ProductDetailIntroListener(ProductDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void doOnClick(View v) {
        Intent intent = new Intent(activity, EventWebActivity.class);
        intent.putExtra("weburl", (ApiConfig.billApiUrl + "/detail_intro?id="+activity.productCode));
        activity.startActivity(intent);
    }
}
