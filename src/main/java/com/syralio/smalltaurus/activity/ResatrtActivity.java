/*
 * Runs the gesture unlock screen, which cannot be left with the Back key. onCreate builds a
 * GesturePatternView in unlock mode before initViews adds it to the grid. initViews also shows the
 * masked name and phone from "userInfo". Every onResume reads the GUE_PWD "SECOND_ERROR" flag and
 * counts failures in an application-wide counter; after five it logs out and opens
 * PayPhoneNumActivity with request 1008. A returned result 244 sets standaloneLogin to 1 and
 * closes this screen.
 */
package com.syralio.smalltaurus.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.api.TokenManager;
import com.syralio.smalltaurus.widget.GesturePatternView;

public class ResatrtActivity extends BaseLockActivity {

	private TokenManager userDataHelper;
	AlertDialog reloginDialog;
	private LinearLayout numberGridLayout;
	private RelativeLayout titleLayout; // 头部标题布局
	private TextView setInfoText; // 密码是否正确提示
	private TextView phoneText ;
	private TextView nameText ;
	private TextView bottomText ; 

	/**
	 * Must be created before initViews runs, because initViews adds it to the grid. onCreate keeps
	 * that order.
	 */
	GesturePatternView lockNumberView;

	public void initViews() {

		// 获取到界面对象
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		numberGridLayout = (LinearLayout) findViewById(R.id.nine_con);
		setInfoText = (TextView) findViewById(R.id.show_set_info);
		bottomText = (TextView) findViewById(R.id.bottom) ;
		nameText = (TextView) findViewById(R.id.name) ;
		phoneText = (TextView) findViewById(R.id.phone) ;
		
		numberGridLayout.addView(lockNumberView);
		
		titleLayout.setVisibility(View.INVISIBLE);
		
		//设置用户信息的名字和手机号
		SharedPreferences sP = getSharedPreferences("userInfo", 0);
		String realName = sP.getString("userName", "");
		// Replaces the first character with an asterisk, so "ABC" is shown as "*BC".
		if(realName != null && !realName.equals(""))
			nameText.setText("*" + realName.substring(1));
		else
			nameText.setText("");
		if(sP.getString("userPhone", "") != null && !sP.getString("userPhone", "").equals(""))
			phoneText.setText(sP.getString("userPhone", "").substring(0, 3) + "*****" + sP.getString("userPhone", "").substring(8)) ;
		else
			phoneText.setText("");
		
		bottomText.setOnClickListener(new RestartClickListener(this)) ;

	}

	/** 对话框 **/
	public void showReloginDialog() {
		// The dialog is shown before setContentView because AlertDialog installs its own content
		// when it is first shown, which would replace a layout set earlier.
		reloginDialog = new AlertDialog.Builder(this).create();
		reloginDialog.show();
		reloginDialog.setContentView(R.layout.service_dialog);
		reloginDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		WindowManager.LayoutParams dialog_lp = reloginDialog.getWindow()
				.getAttributes();
		dialog_lp.gravity = Gravity.CENTER;
		reloginDialog.getWindow().setAttributes(dialog_lp);
		TextView sureTxt = (TextView) reloginDialog.findViewById(R.id.sure);
		sureTxt.setText("重新登录");
		TextView cancleTxt = (TextView) reloginDialog.findViewById(R.id.cancle);
		TextView phoneTxt = (TextView) reloginDialog
				.findViewById(R.id.service_phone);
		phoneTxt.setText("忘记手势密码，需要重新登录");
		cancleTxt.setOnClickListener(new DialogDismissClickListener(this));

		sureTxt.setOnClickListener(new PayPhoneNumClickListener(this));
	}

	/**
	 * Runs on every resume while SECOND_ERROR is set. Each run adds one to unlockFailures. On the
	 * fifth run (count > 4) the user is logged out and sent to PayPhoneNumActivity. Before that, 5
	 * - count tries remain, e.g. count 2 leaves 3.
	 */
	public void checkPasswordErrors() {
		SharedPreferences guePWD = getSharedPreferences("GUE_PWD", Context.MODE_PRIVATE);
		if(guePWD.getBoolean("SECOND_ERROR", false)){
			// The counter lives on the application, so it keeps counting across new instances of
			// this screen.
			SmalltaurusApplication.unlockFailures++;
			if(SmalltaurusApplication.unlockFailures > 4){
				userDataHelper.logout(0);
				startActivityForResult(
						new Intent(ResatrtActivity.this,
								PayPhoneNumActivity.class), 1008);
			}else{
				setInfoText.setTextColor(getResources().getColor(
						R.color.red));
				setInfoText.setText("密码输入错误，还可以再输入"
						+ (5 - SmalltaurusApplication.unlockFailures) + "次");
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 244:
			// A return from the forced re-login (request 1008) finishes without clearToggle. Any
			// other request returning 244 clears it first.
			if(requestCode == 1008){
				SmalltaurusApplication.standaloneLogin = 1;
				this.finish();
				break ;
			}
			userDataHelper.clearToggle();
			SmalltaurusApplication.standaloneLogin = 1;
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.modify_pwd_layout);
		userDataHelper = new TokenManager(this);

		lockNumberView = new GesturePatternView(this, GesturePatternView.MODE_UNLOCK);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽返回键
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Skipping super means the activity never starts its own back handling, so Back leaves
			// the screen in place.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		// Runs before super.onResume, so the remaining-tries warning or the forced logout is
		// decided each time the screen comes back.
		checkPasswordErrors();
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
