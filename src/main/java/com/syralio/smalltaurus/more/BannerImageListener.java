/*
 * Image callback that showBanners passes to DefaultImageLoader. It sets a loaded bitmap on the
 * view passed in, which it treats as an ImageView; a null bitmap leaves the current image.
 */
package com.syralio.smalltaurus.more;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.syralio.smalltaurus.util.ImageLoadListener;

class BannerImageListener implements ImageLoadListener {

    final MoreFragment fragment;

    BannerImageListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad(Bitmap bitmap, View view) {
        if (bitmap != null) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }
}
