/*
 * Dials ProductDetailActivity's officialTel on a tap that the DebouncedClickListener base passes
 * to doOnClick.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

import com.syralio.smalltaurus.api.DebouncedClickListener;
import com.syralio.smalltaurus.util.ViewUtil;

class ProductDetailCallListener extends DebouncedClickListener{
    final ProductDetailActivity activity;
    ProductDetailCallListener(ProductDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void doOnClick(View v) {

        ViewUtil.callPhone(activity.officialTel,activity);
        return;
    }
}
