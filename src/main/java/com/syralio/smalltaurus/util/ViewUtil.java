/*
 * Gathers small stateless helpers that read the app's manifest meta-data, test for a network, turn
 * dp into pixels, start a phone call and fill an error image; each takes the Context it needs.
 */
package com.syralio.smalltaurus.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.ImageView;

import com.syralio.smalltaurus.R;

/**
 * Small helpers shared by the screens: manifest meta-data, network state, dp to px, the service
 * call and the no-network picture.
 */
public final class ViewUtil {

	/**
	 * The string meta-data value stored under key in the manifest's application tag, or null.
	 */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing meta-data bundle and a missing key both give null, and so does a value
			// under the key that is not a string.
			return info.metaData == null ? null : info.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Any active network counts, as in the fragments' own checks.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null;
	}

	/**
	 * Rounds up, as SmalltaurusApplication.dpToPx does, but works with any context.
	 */
	public static int dpToPx(Context context, float dp) {
		// Example: 10 dp at density 1.5 is 15 px, while 10.1 dp gives 15.15, which rounds up to
		// 16.
		return (int) Math.ceil(dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Calls the given number.
	 */
	public static void callPhone(String phone, Context context) {
		// ACTION_CALL dials at once rather than opening the dialer, and the number goes after tel:
		// exactly as given.
		context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
	}

	/**
	 * Shows the no-network picture in an error panel, unless a picture was already chosen for it.
	 */
	public static void setNetErrorImage(Context context, ImageView imageView) {
		if (imageView.getDrawable() == null)
			imageView.setImageResource(R.drawable.neterror);
	}
}
