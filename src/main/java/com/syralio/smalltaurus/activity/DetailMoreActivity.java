/*
 * Shows the extended product details. onCreate reads officialTel from COMMONINFO, then runs
 * findViews, bindListeners and populateFromIntent in that order; the last writes the intent extras
 * into the views. showServiceDialog opens a centered confirm dialog with the same phone number.
 * officialTel has to be read before populateFromIntent because that method copies it into the
 * phone view.
 */
package com.syralio.smalltaurus.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.smalltaurus.R;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DetailMoreActivity extends BaseLockActivity {

	private TextView backText;
	private TextView numText,statusText,startTimeText,daysText,deadlineText,payBankText,companyText,phoneNumText,riskText;
	String itemName,ticketNumber, faceValue,bankName,imageUrl;
	private String numValue,statusCode,startTimeMillis,days,deadline,payBankName;
	private LinearLayout draftLayout;
	private LinearLayout callLayout;
	
	String officialTel;
	
	AlertDialog serviceDialog;
	
	private void populateFromIntent()
	{
		Intent intent = this.getIntent();
		
		itemName = intent.getExtras().getString("name");
		ticketNumber = intent.getExtras().getString("piaohao");
		faceValue = intent.getExtras().getString("piaomian");
		bankName = intent.getExtras().getString("bank");
		imageUrl = intent.getExtras().getString("url");
		numValue = intent.getExtras().getString("num");
		statusCode= intent.getExtras().getString("status");
		startTimeMillis= intent.getExtras().getString("startTime");
		days= intent.getExtras().getString("day");
		deadline=intent.getExtras().getString("deadline");
		payBankName = intent.getExtras().getString("mbank");
		
		// If any of these extras is missing, every view keeps its layout text, including the phone
		// number. faceValue is not part of this check.
		if(itemName == null 
				|| ticketNumber == null
				|| bankName == null
				|| imageUrl == null
				|| numValue ==null
				|| statusCode ==null
				|| startTimeMillis==null
				|| days== null
				|| deadline==null
				|| payBankName==null ) 
		{
			return;
		}
		numText.setText(numValue);
		// The status extra is a numeric code. Values other than 0 to 4 match no case and leave the
		// status text as it was.
		switch(Integer.valueOf(statusCode))
		{
			case 0:statusText.setText("抢购中");break;
			case 1:statusText.setText("即将销售");break;
			case 2:statusText.setText("募集成功");break;
			case 3:statusText.setText("起息");break;
			case 4:statusText.setText("到期");break;
		}
		long time=Long.valueOf(	startTimeMillis);
		// startTime holds epoch milliseconds, formatted as year-month-day in the device's default
		// time zone. Near midnight the shown day can therefore differ between zones.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = simpleDateFormat.format(new Date(time));
		startTimeText.setText(date);
		// days is shown as given with 天 appended, so "90" becomes 90天.
		daysText.setText(days+"天");
		deadlineText.setText(deadline);
		// For example, a payBankName of X reads 到期由X100%无条件兑付, with no spaces around the bank
		// name.
		payBankText.setText("到期由"+payBankName+"100%无条件兑付");
		companyText.setText(itemName);
		riskText.setText("超低风险，银行承兑汇票是有银行开具的到期兑付的书面凭证。《票据法》第七十三条规定：银行承兑汇票由银行承兑，银行承诺到期后会无条件兑付该票据金额给予承兑汇票的持有人。");
		phoneNumText.setText(officialTel);
	}

	private void findViews(){
		backText=(TextView)findViewById(R.id.detail_more_back_tv);
		numText=(TextView)findViewById(R.id.detail_more_num);
		statusText=(TextView)findViewById(R.id.detail_more_status);
		startTimeText=(TextView)findViewById(R.id.detail_more_startTime);
		daysText=(TextView)findViewById(R.id.detail_more_days);
		deadlineText=(TextView)findViewById(R.id.detail_more_deadline);
		payBankText=(TextView)findViewById(R.id.detail_more_pay_bank);
		draftLayout=(LinearLayout)findViewById(R.id.detail_more_draft);
		companyText=(TextView)findViewById(R.id.detail_more_company);
		phoneNumText=(TextView)findViewById(R.id.detail_more_phonenum);
		riskText=(TextView)findViewById(R.id.detail_more_risk);
		callLayout=(LinearLayout)findViewById(R.id.deatil_more_call);
	}
	
	private void bindListeners(){
		backText.setOnClickListener(new DetailMoreCloseListener(this));
		draftLayout.setOnClickListener(new DetailMoreDraftClickListener(this));
		callLayout.setOnClickListener(new DetailMoreClickListener(this));
	}

	/**
	 * Same dialog setup as the about screen: show() must precede setContentView so the custom
	 * layout replaces the content installed on first show. The lookups below depend on that
	 * layout.
	 */
	public void showServiceDialog() 
	{

		// Each call builds a new dialog and overwrites the field.
		serviceDialog = new AlertDialog.Builder(this).create();
		serviceDialog.show();

		serviceDialog.setContentView(R.layout.service_dialog);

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

		cancle.setOnClickListener(new DetailMoreDismissListener(this));

		sure.setOnClickListener(new MoreConfirmListener(this));

	}


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.detail_more);
        
        SharedPreferences spCommonInfo = getSharedPreferences("COMMONINFO", Context.MODE_PRIVATE);
        
		// An empty string when never saved, which the phone view and the dialog then show as
		// blank.
		officialTel = spCommonInfo.getString("officialTel", "");
		
        findViews();
        bindListeners();
        // Runs last because it writes into the views that findViews looked up. It may also return
        // early, which would otherwise skip any steps placed after it.
        populateFromIntent();
     
		
	}

}
