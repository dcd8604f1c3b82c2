/*
 * Image callback that puts a loaded bitmap onto the view it is given.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;

import com.syralio.smalltaurus.util.ImageLoadListener;

class ManagerImageLoader implements ImageLoadListener {
    final BankCardManagerActivity activity;

    ManagerImageLoader(BankCardManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * The view must be an ImageButton, otherwise the cast throws ClassCastException.
     */
    @Override
    public void onLoad(Bitmap bitmap, View view) {
        ((ImageButton) view).setImageBitmap(bitmap);
    }
}
