/*
 * Asks ProductDetailActivity to show its service dialog when the debounced base passes on a tap.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

import com.syralio.smalltaurus.api.DebouncedClickListener;

class ProductDetailServiceListener extends DebouncedClickListener{
    final ProductDetailActivity activity;
    ProductDetailServiceListener(ProductDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void doOnClick(View v) {
        activity.showServiceDialog();
    }
}
