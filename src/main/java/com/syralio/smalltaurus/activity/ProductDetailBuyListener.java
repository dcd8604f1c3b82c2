/*
 * Debounced buy handler on the product detail screen. It commits the product's id, remaining
 * amount, minimum amount, title, term, start time and newbie flag to the SmallTaurus preferences.
 * It then opens PayInputActivity with request code 245 for a logged-in session, or
 * PayPhoneNumActivity with 244 otherwise.
 */
package com.syralio.smalltaurus.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.syralio.smalltaurus.api.DebouncedClickListener;

class ProductDetailBuyListener extends DebouncedClickListener{
    final ProductDetailActivity activity;
    ProductDetailBuyListener(ProductDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void doOnClick(View v) {
        // 商品详情立即购买
        SharedPreferences.Editor editor = activity.getSharedPreferences("SmallTaurus", Context.MODE_PRIVATE).edit();
        editor.putString("product_id", activity.productCode);
        // These keys are committed before the next screen starts, so that screen can read them
        // from the preferences.
        editor.putInt("mSellLeftNum", activity.amountLeft);
        editor.putFloat("mMinAmount", activity.minAmount);
        editor.putString("detailname", activity.productTitle);
        editor.putString("detailminAmount",activity.minAmountText);
        editor.putString("detaillength",activity.productLimit);
        editor.putString("mStartTime", activity.startDate);
        editor.putString("mIsNewBie", activity.isNewbie);
        editor.commit();
        // The request code tells onActivityResult which of the two screens returned.
        if (activity.session.isLoggedIn()) {
            Intent intent = new Intent(activity, PayInputActivity.class);
            activity.startActivityForResult(intent, 245);
        } else {
            Intent intent = new Intent(activity, PayPhoneNumActivity.class);
            activity.startActivityForResult(intent, 244);
        }
    }
}
