/*
 * Shows an image file stored under SmalltaurusApplication.htmlDir in an ImageView, and hides the
 * view when the path is null or the literal text "null". A missing leading slash is added, so
 * "img/a.png" and "/img/a.png" open the same file. Decoding runs on the caller's thread. A failure
 * leaves the view visible with its previous drawable and goes to CrashReport.
 */
package com.syralio.crossapp.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.smalltaurus.SmalltaurusApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageLoader {

	public static void loadImage(Context context, ImageView imageView, String imgPath) {
		if(imgPath == null || imgPath.equals("null")){
			imageView.setVisibility(View.GONE);
			return;
		}
		imageView.setVisibility(View.VISIBLE);
		try {
			Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.fromFile(new File(SmalltaurusApplication.htmlDir+(imgPath.startsWith("/")?imgPath:"/"+imgPath))));
			imageView.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			CrashReport.postCatchedException(e);
		} catch (IOException e) {
			e.printStackTrace();
			CrashReport.postCatchedException(e);
		}
	}
}
