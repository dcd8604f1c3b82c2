/*
 * Purchase confirmation screen. It shows a fixed success title and a sentence built around the
 * mStartTime value from the "SmallTaurus" preferences. The OK button is handled by
 * PaySuccessDoneListener. The back key wipes those preferences, keeps only mPhoneNum, and closes
 * the screen.
 */
package com.syralio.smalltaurus.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.syralio.smalltaurus.R;

public class PaySuccessActivity extends BaseLockActivity {
	private TextView itemNameTv, startTimeTv;
	private String buyNum;
	private Button okBtn;

	private void initListeners() {
		okBtn.setOnClickListener(new PaySuccessDoneListener(this));
	}

	private void initViews() {
		itemNameTv = (TextView) findViewById(R.id.success_item_name);
		okBtn = (Button) findViewById(R.id.success_ok_btn);

		SharedPreferences pref = getSharedPreferences("SmallTaurus",
				0);
		itemNameTv.setText("购买成功");
		startTimeTv = (TextView) findViewById(R.id.success_starttime);
		// mStartTime defaults to an empty string, so without it the sentence shows with no date
		// between its fixed parts.
		startTimeTv.setText("此笔投资将于" + pref.getString("mStartTime", "")
				+ "起息。");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success_layout);
		if (this.getIntent() != null) {
			buyNum = this.getIntent().getStringExtra("buynum");
		}
		initViews();
		initListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean keyHandled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			SharedPreferences pref = getSharedPreferences(
					"SmallTaurus", 0);
			// Taken before clear() and written back, so mPhoneNum is the only preference left.
			String phoneNum = pref.getString("mPhoneNum", "");
			SharedPreferences.Editor ped = pref.edit();
			ped.clear();
			ped.putString("mPhoneNum", phoneNum);
			ped.commit();
			finish();
			// Returning true stops the default back handling from also running.
			return keyHandled;
		default:
			keyHandled = super.onKeyDown(keyCode, event);
			break;
		}
		return keyHandled;
	}
}
