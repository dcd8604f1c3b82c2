/*
 * Maps a bank card image URL onto a drawable bundled with the app. setIconForUrl takes the URL
 * from its last slash onward and compares that tail with six fixed file names. On a match with an
 * ImageButton it sets the matching drawable and returns true; false means nothing was set. Nothing
 * is kept between calls.
 */
package com.syralio.smalltaurus.activity.bankcard.icon;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.syralio.smalltaurus.R;

public class BankCardIconHelper {

    public static boolean setIconForUrl(Context context, String url, View v) {
        // With no slash the index is 0 and the tail is the whole URL, which never matches because
        // every name checked starts with a slash. Example: ".../img/3_b.png" gives "/3_b.png".
        Integer lastIndex = url.lastIndexOf("/") != -1 ? url.lastIndexOf("/") : 0;
        String urlEndwith = url.substring(lastIndex);

        if("/1_b.png".equals(urlEndwith) && v instanceof ImageButton) {
            ((ImageButton) v ).setImageDrawable(context.getResources().getDrawable(R.drawable.b_1));
            return true;
        } else if("/2_b.png".equals(urlEndwith) && v instanceof ImageButton) {
            ((ImageButton) v ).setImageDrawable(context.getResources().getDrawable(R.drawable.b_2));
            return true;
        } else if("/3_b.png".equals(urlEndwith) && v instanceof ImageButton) {
            ((ImageButton) v ).setImageDrawable(context.getResources().getDrawable(R.drawable.b_3));
            return true;
        } else if("/5_b.png".equals(urlEndwith) && v instanceof ImageButton) {
            ((ImageButton) v ).setImageDrawable(context.getResources().getDrawable(R.drawable.b_5));
            return true;
        } else if("/6_b.png".equals(urlEndwith) && v instanceof ImageButton) {
            ((ImageButton) v ).setImageDrawable(context.getResources().getDrawable(R.drawable.b_6));
            return true;
        } else if("/7_b.png".equals(urlEndwith) && v instanceof ImageButton) {
            ((ImageButton) v ).setImageDrawable(context.getResources().getDrawable(R.drawable.b_7));
            return true;
        }
        // Reached for an unlisted tail such as "/4_b.png", or when v is not an ImageButton; the
        // view is left unchanged.
        return false;
    }
}
