/*
 * Shows the security settings menu with back, login-password and change-pay-password entries.
 * onCreate sets the layout before initViews looks up the views, and then bindListeners attaches a
 * click handler to each entry.
 */
package com.syralio.smalltaurus.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.syralio.smalltaurus.R;

public class SecretManageActivity extends BaseLockActivity {
	
	private LinearLayout backLayout ; 
	
	private LinearLayout loginPwdLayout ; 
	private LinearLayout changePwdLayout ; 
	
	public void initViews(){
		backLayout = (LinearLayout) findViewById(R.id.back) ;
		loginPwdLayout = (LinearLayout) findViewById(R.id.login_pwd) ;
		changePwdLayout = (LinearLayout) findViewById(R.id.change_pwd) ; 
		
		//未设置过支付密码时隐藏修改入口
		SharedPreferences sP = getSharedPreferences("userInfo", 0);
		// Anything other than exactly "1", including a missing key read as "", hides the entry.
		if(sP.getString("isSetPayPassword", "").equals("1"))
			changePwdLayout.setVisibility(View.VISIBLE);
		else
			changePwdLayout.setVisibility(View.GONE);
		
	}
	
	public void bindListeners(){
		backLayout.setOnClickListener(new SecretManageCloseListener(this)) ; 
		loginPwdLayout.setOnClickListener(new SecretManageOpenClickListener(this)) ; 
		changePwdLayout.setOnClickListener(new SecretManageModifyClickListener(this)) ; 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//设置布局
		setContentView(R.layout.secret_manage_layout) ; 
		
		//初始化布局
		initViews() ; 
		
		//初始化监听器
		bindListeners() ; 
		
	}

}
