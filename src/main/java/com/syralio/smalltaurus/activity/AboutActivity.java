/*
 * Shows the about screen. onCreate inflates the layout and fills the introduction, app name and
 * official phone from the COMMONINFO preferences. It then builds the version label and only after
 * that wires the click handlers. showServiceDialog opens a centered confirm dialog that shows the
 * same officialTel value, so onCreate must have run before it is called.
 */
package com.syralio.smalltaurus.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.smalltaurus.R;

public class AboutActivity extends BaseLockActivity{
	
	private LinearLayout backLayout;
	private LinearLayout servicePhoneLayout;
	TextView phoneText;
	private TextView introduceText, weixinText;
	
	/**
	 * Each call to showServiceDialog overwrites this field with a newly built dialog.
	 */
	AlertDialog serviceDialog;
	
	/**
	 * Read once in onCreate. It is an empty string when the preference was never saved, and then
	 * both the page and the dialog show no number.
	 */
	String officialTel;
	
	public void setClickListeners()
	{
		backLayout.setOnClickListener(new AboutFinishListener(this));
		servicePhoneLayout.setOnClickListener(new AboutSubmitListener(this));
	}

	public void showServiceDialog() 
	{
		// show() comes before setContentView because an AlertDialog installs its own content when
		// first shown. Setting the layout afterwards replaces that content, and the findViewById
		// lookups below only work once this layout is in place.
		serviceDialog = new AlertDialog.Builder(this).create();
		serviceDialog.show();

		serviceDialog.setContentView(R.layout.service_dialog);

		// A transparent window background leaves only the inflated layout's own drawing visible,
		// without the default dialog frame.
		serviceDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		WindowManager.LayoutParams lp = serviceDialog.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		serviceDialog.getWindow().setAttributes(lp);

		TextView sure = (TextView) serviceDialog.findViewById(R.id.sure);
		TextView cancle = (TextView) serviceDialog.findViewById(R.id.cancle);
		TextView number = (TextView) serviceDialog
				.findViewById(R.id.service_phone);

		number.setText(officialTel);

		cancle.setOnClickListener(new DismissAboutDialogListener(this));

		sure.setOnClickListener(new ConfirmDialogListener(this));

	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.about_us_layout);
		
		SharedPreferences spCommonInfo = getSharedPreferences("COMMONINFO", Context.MODE_PRIVATE);
		
		backLayout = (LinearLayout)findViewById(R.id.back);
		phoneText = (TextView)findViewById(R.id.phone);
		servicePhoneLayout = (LinearLayout)findViewById(R.id.service_phone);
		introduceText=(TextView)findViewById(R.id.about_us_introduce);
		weixinText=(TextView)findViewById(R.id.about_us_weixinnum);
		introduceText.setText(spCommonInfo.getString("introduce", ""));
		weixinText.setText(spCommonInfo.getString("appName", ""));
		
		officialTel = spCommonInfo.getString("officialTel", "");
		
		phoneText.setText(officialTel);
		
		// 获取版本号失败时使用默认版本号
        String verName = "1.0.0";
		try {
			verName = getPackageManager().getPackageInfo(getPackageName(),PackageManager.GET_CONFIGURATIONS).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The label is app_name, a space and the version, for example the app name followed by "
		// 2.1.0". It ends in 1.0.0 when the package lookup failed.
		String versionName = getResources().getString(R.string.app_name) + " " + verName;
		((TextView)findViewById(R.id.version)).setText(versionName);
		
		
		// Must follow the findViewById calls above, because the layout fields are null until then.
		setClickListeners();	
	}
	
}
