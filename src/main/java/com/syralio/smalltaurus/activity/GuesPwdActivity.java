/*
 * Shows the unlock-pattern setup screen: a GesturePatternView in MODE_SET sits inside the nine_con
 * layout, and nine ImageViews preview a stored pattern. All progress lives in the private
 * "GUE_PWD" preferences, and updateHint reads them again on each resume to choose the prompt.
 * Leaving with back clears that whole file.
 */
package com.syralio.smalltaurus.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.widget.GesturePatternView;

import java.util.ArrayList;
import java.util.List;

public class GuesPwdActivity extends BaseLockActivity {

	GesturePatternView patternView;
	private LinearLayout nineGrid;
	private TextView infoText;
	private TextView bottomText;
	boolean isSetFirst = false;

	/**
	 * Order matters: position i holds image i, because showStoredPattern uses each stored digit as
	 * an index into this list.
	 */
	List imageViews = new ArrayList();
	private LinearLayout backLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guestpwd_layout);
		patternView = new GesturePatternView(this, GesturePatternView.MODE_SET);

		initViews();
	}

	@Override
	public void onResume() {
		updateHint();
		super.onResume();
	}

	public void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.back);
		nineGrid = (LinearLayout) findViewById(R.id.nine_con);
		infoText = (TextView) findViewById(R.id.show_set_info);
		bottomText = (TextView) findViewById(R.id.bottom);
		imageViews.add((ImageView) findViewById(R.id.image0));
		imageViews.add((ImageView) findViewById(R.id.image1));
		imageViews.add((ImageView) findViewById(R.id.image2));
		imageViews.add((ImageView) findViewById(R.id.image3));
		imageViews.add((ImageView) findViewById(R.id.image4));
		imageViews.add((ImageView) findViewById(R.id.image5));
		imageViews.add((ImageView) findViewById(R.id.image6));
		imageViews.add((ImageView) findViewById(R.id.image7));
		imageViews.add((ImageView) findViewById(R.id.image8));
		nineGrid.addView(patternView);
		backLayout.setOnClickListener(new BackClickListener(this));
		
	}

	/**
	 * Each character of the stored string is read as a digit and lights the ImageView at that
	 * index; for example "0148" marks image0, image1, image4 and image8.
	 */
	public void showStoredPattern() {
		SharedPreferences pwdSp = getSharedPreferences("GUE_PWD",
				Context.MODE_PRIVATE);
		String pwd = pwdSp.getString("GUE_PWD", "NO HAVE PWD !");
		for (int i = 0; i < pwd.length(); i++) {
			char c = pwd.charAt(i);
			int pressedIndex = c - '0';
			((ImageView) imageViews.get(pressedIndex))
					.setImageResource(R.drawable.h5_selected);
		}
	}

	public void updateHint() {
		SharedPreferences sharedPreferences = getSharedPreferences("GUE_PWD",
				Context.MODE_PRIVATE);
		isSetFirst = sharedPreferences.getBoolean("IS_SET_FIRST", false);
		boolean errorPoint = sharedPreferences.getBoolean("ERROR_POINT", false);
		// ERROR_POINT wins over everything else; without it, an unset IS_SET_FIRST wipes the whole
		// preferences file so drawing starts fresh, while a set one previews the first pattern,
		// asks for it again and offers a reset.
		if (errorPoint) {
			infoText.setTextColor(getResources().getColor(R.color.red));
			infoText.setText("至少选择4个点，请重新绘制");
		} else {
			if (!isSetFirst) {
				infoText.setText("请绘制解锁图案");
				sharedPreferences.edit().clear().commit();
			} else {
				showStoredPattern();
				infoText.setText("请再次绘制解锁图案");
				bottomText.setText("重新设置手势密码");
				bottomText
						.setOnClickListener(new ResetClickListener(this, sharedPreferences));
			}

			// SECOND_ERROR overrides the prompt in both branches with the red mismatch message.
			boolean errorLength = sharedPreferences.getBoolean("SECOND_ERROR",
					false);
			if (errorLength) {
				infoText.setTextColor(getResources().getColor(R.color.red));
				infoText.setText("与上次不一致，请重新绘制");
			}

		}
	}

	@Override
	public void onBackPressed() {
		SharedPreferences pwdSp = getSharedPreferences("GUE_PWD",
				Context.MODE_PRIVATE);
		// Clearing every key on back means a half-finished setup is discarded.
		pwdSp.edit().clear().commit();
		super.onBackPressed();
	}
	
	
}
