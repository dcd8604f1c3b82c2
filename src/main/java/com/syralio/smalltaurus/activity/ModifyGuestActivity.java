/*
 * Gesture-password screen that shows the user's name and masked phone and hosts a
 * GesturePatternView built with the flag from the starting intent. The failure count in
 * SmalltaurusApplication.modifyGestureFailures advances on each resume while the SECOND_ERROR
 * preference is true. Past four failures the session is logged out and PayPhoneNumActivity opens
 * for request 752; otherwise the remaining tries are shown. Result 244 closes this screen, Back
 * clears both the preference and the counter, and with flag 2 the back key is swallowed.
 */
package com.syralio.smalltaurus.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.api.TokenManager;
import com.syralio.smalltaurus.widget.GesturePatternView;

@SuppressWarnings("deprecation")
public class ModifyGuestActivity extends BaseLockActivity{

	private LinearLayout backButton;
	private TextView passwordErrorText;
	private TextView nameText;
	private TextView phoneText;
	private TextView bottomText;
	private TokenManager userSession;
	GesturePatternView gestureView;

	private LinearLayout nineGridContainer;
	AlertDialog reloginDialog;

	/**
	 * Read from the intent extras; the value 2 blocks the back key in onKeyDown.
	 */
	private int flag = 0;

	/**初始化控件**/
	public void initViews(){
		backButton = (LinearLayout) findViewById(R.id.back);
		nineGridContainer = (LinearLayout) findViewById(R.id.nine_con);
		passwordErrorText = (TextView) findViewById(R.id.show_set_info);
		bottomText = (TextView) findViewById(R.id.bottom);
		nameText = (TextView) findViewById(R.id.name);
		phoneText = (TextView) findViewById(R.id.phone);

		// gestureView must exist before this runs, which onCreate ensures by building it before
		// calling initViews.
		nineGridContainer.addView(gestureView);
		SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
		String userName = sp.getString("userName", "");
		if (userName != null && !userName.equals("")) {
			nameText.setText(userName);
		} else {
			nameText.setText("");
		}
		if (sp.getString("userPhone", "") != null
				&& !sp.getString("userPhone", "").equals("")) {
			// Keeps the first three characters and everything from index 8 on, so 13812345678
			// becomes 138*****678; the stored phone needs at least 8 characters for substring(8).
			phoneText.setText(sp.getString("userPhone", "").substring(0, 3) +
					"*****" +
					sp.getString("userPhone", "").substring(8));
		} else {
			phoneText.setText("");
		}
		backButton.setOnClickListener(new ModifyGuestBackListener(this));
		bottomText.setOnClickListener(new ModifyGuestSubmitListener(this));
	}

	public void showReloginDialog() {
		reloginDialog = new AlertDialog.Builder(this).create();
		// show comes before setContentView so the custom layout replaces the alert's own content
		// instead of being overwritten when the dialog is shown.
		reloginDialog.show();
		reloginDialog.setContentView(R.layout.service_dialog);

		reloginDialog.getWindow()
				.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams p = reloginDialog.getWindow()
				.getAttributes();
		p.gravity = Gravity.CENTER;
		reloginDialog.getWindow().setAttributes(p);

		TextView sure = (TextView) reloginDialog.findViewById(R.id.sure);
		sure.setText("重新登录");
		TextView cancle = (TextView) reloginDialog.findViewById(R.id.cancle);
		TextView servicePhone = (TextView) reloginDialog
				.findViewById(R.id.service_phone);
		servicePhone.setTextSize(13.0f);
		servicePhone.setTextColor(getResources().getColor(R.color.grey));
		servicePhone.setText("忘记手势密码，需要重新登录");
		cancle.setOnClickListener(new ModifyGuestDismissListener(this));
		sure.setOnClickListener(new ModifyGuestPhoneListener(this));
	}

	public void checkPasswordErrors() {
		SharedPreferences sp = getSharedPreferences("GUE_PWD",
				MODE_PRIVATE);
		if (sp.getBoolean("SECOND_ERROR", false)) {
			SmalltaurusApplication.modifyGestureFailures++;
			// Above 4 means the fifth failure: a counter of 2 shows 3 remaining tries, while a
			// counter of 5 calls logout(0) and opens the phone screen.
			if (SmalltaurusApplication.modifyGestureFailures > 4) {
				userSession.logout(0);
				startActivityForResult(
						new Intent(this,
								PayPhoneNumActivity.class),
						752);
			} else {
				passwordErrorText.setTextColor(getResources().getColor(
						R.color.red));
				passwordErrorText.setText("密码输入错误，还可以再输入"
						+ (5 - SmalltaurusApplication.modifyGestureFailures)
						+ "次");
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result 244 is handled. After request 752 the screen just closes; any other request
		// also calls clearToggle. Both paths set standaloneLogin to 1.
		switch (resultCode) {
		case 244:
			if (requestCode == 752) {
				SmalltaurusApplication.standaloneLogin = 1;
				finish();
			} else {
				userSession.clearToggle();
				SmalltaurusApplication.standaloneLogin = 1;
				finish();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		getSharedPreferences("GUE_PWD", MODE_PRIVATE).edit()
				.putBoolean("SECOND_ERROR", false).commit();
		SmalltaurusApplication.modifyGestureFailures = 0;
		super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.modify_pwd_layout);
		Intent i = this.getIntent();
		Bundle bundle = i.getExtras();
		// getExtras must be non-null; a missing flag key reads as 0.
		flag = bundle.getInt("flag");
		userSession = new TokenManager(this);
		gestureView = new GesturePatternView(this, flag);
		initViews();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {		
        // Returning false without calling super skips the default back handling, so with flag 2
        // the key neither closes the screen nor runs onBackPressed's reset.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        		&& (flag == 2)) {
            return false;
        } else {
    		return super.onKeyDown(keyCode, event);
        }
    }

	@Override
	public void onResume() {
		// Checked before super.onResume and on every resume, so each return to this screen counts
		// again while SECOND_ERROR stays true.
		checkPasswordErrors();
		super.onResume();
	}
}
