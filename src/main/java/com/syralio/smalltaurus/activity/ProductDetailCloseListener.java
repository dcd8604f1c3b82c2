/*
 * Click handler that closes the product detail screen by finishing the activity passed to its
 * constructor.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class ProductDetailCloseListener implements View.OnClickListener{
    final ProductDetailActivity activity;
    ProductDetailCloseListener(ProductDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
