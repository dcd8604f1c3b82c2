/*
 * Click handler that dismisses the product detail screen's serviceDialog; the activity must have
 * created that dialog before this runs.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class ProductDetailDismissListener implements View.OnClickListener{
    final ProductDetailActivity activity;
    ProductDetailDismissListener(ProductDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.serviceDialog.dismiss();
    }
}
