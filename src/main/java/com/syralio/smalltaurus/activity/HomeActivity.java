/*
 * Hosts the main tab bar and swaps fragments in the fl_fragment container, each tagged "fragment"
 * plus its tab id so that switchTab can find, hide and show them later. The three web tabs are
 * served by WebFragment instances from getFragment, while the more tab gets a MoreFragment. onStop
 * and onResume keep the lock state in SmalltaurusApplication: leaving the foreground resets
 * unlocked and the failure count, and returning while locked with the TokenManager toggle on
 * starts ResatrtActivity. Back presses go to the WebFragment first, then need a second press
 * within two seconds to exit.
 */
package com.syralio.smalltaurus.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syralio.crossapp.activity.fragment.WebFragment;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.api.TokenManager;
import com.syralio.smalltaurus.more.MoreFragment;

import java.util.List;

public class HomeActivity extends android.support.v4.app.FragmentActivity {

	

	public android.support.v4.app.FragmentManager fragmentManager;
		
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.home_layout);
		SmalltaurusApplication.addActivity( this);
		userSession = new TokenManager( this);
		// findTabViews must run first because it sets fragmentManager, which the transaction below
		// uses.
		findTabViews();
		setTabListeners();
		android.support.v4.app.FragmentTransaction transaction =  fragmentManager.beginTransaction();
		// The product and investment modes still add the WebFragment under the recommend tag and
		// fall back to mode recommend, so later lookups by that tag find it; an unknown mode adds
		// nothing but still becomes currentTab.
		int mode = getIntent().getIntExtra("mode", R.id.tab_recommend);
		
		switch (mode) {
		case R.id.tab_recommend:
			currentFragment = new WebFragment();
			recommendFragment = (WebFragment) currentFragment;
			transaction.add( R.id.fl_fragment, currentFragment, "fragment"+	R.id.tab_recommend);
			break;
		case R.id.tab_product:
			System.out.println("now choose product!!!!");
			currentFragment = new WebFragment();
			recommendFragment = (WebFragment) currentFragment;
			transaction.add( R.id.fl_fragment, currentFragment,"fragment"+ R.id.tab_recommend);
			mode = R.id.tab_recommend;
			break;
		case R.id.tab_investment:
			currentFragment = new WebFragment();
			recommendFragment = (WebFragment) currentFragment;
			transaction.add( R.id.fl_fragment, currentFragment,"fragment"+ R.id.tab_recommend);
			mode = R.id.tab_recommend;
			break;
		case R.id.tab_more:
			currentFragment = new MoreFragment();
			transaction.add( R.id.fl_fragment, currentFragment,"fragment"+ R.id.tab_more);
			break;
		default:
			break;
		}
	 
		transaction.commit();
		currentTab = mode;
		setTabIconSelected(mode);
		setTabTextColors(mode);
		
		
	}
	
	
	protected void onDestroy() {
		SmalltaurusApplication.removeActivity( this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		 com.b.a.g.a( this);
		 com.tencent.b.i.b( this);
	}

	
	public FrameLayout fragmentContainer;
	public Fragment currentFragment = null;
	public WebFragment recommendFragment = null;

	public int currentTab;
 
	private TokenManager userSession;

	/**
	 * For the three web tabs it keeps the current fragment unless there is none or it is a
	 * MoreFragment; in that case a new WebFragment also becomes recommendFragment. The more tab
	 * always gets a fresh MoreFragment.
	 */
	private Fragment getFragment(int tabId) {
		switch (tabId) {
		case R.id.tab_recommend:
		case R.id.tab_product:
		case R.id.tab_investment:
			if (currentFragment == null || currentFragment instanceof MoreFragment) {
				currentFragment = new WebFragment();
				recommendFragment = (WebFragment) currentFragment;
			}
			break;
		case R.id.tab_more:
			currentFragment = new MoreFragment();
			break;
		default:
			break;
		}
		return currentFragment;
	}
	
	
	/**
	 * The chosen tab's label gets the highlight color and the other three get the plain one; an
	 * unknown id leaves all colors as they were.
	 */
	final void setTabTextColors(int tabId) {
		switch (tabId) {
		case R.id.tab_recommend:
			tabRecommendText.setTextColor(Color.parseColor("#bd2500"));
			tabProductText.setTextColor(Color.parseColor("#3c3c3c"));
			tabInvestmentText.setTextColor(Color.parseColor("#3c3c3c"));
			tabMoreText.setTextColor(Color.parseColor("#3c3c3c"));
			break;
		case R.id.tab_product:
			tabRecommendText.setTextColor(Color.parseColor("#3c3c3c"));
			tabProductText.setTextColor(Color.parseColor("#bd2500"));
			tabInvestmentText.setTextColor(Color.parseColor("#3c3c3c"));
			tabMoreText.setTextColor(Color.parseColor("#3c3c3c"));
			break;
		case R.id.tab_investment:
			tabRecommendText.setTextColor(Color.parseColor("#3c3c3c"));
			tabProductText.setTextColor(Color.parseColor("#3c3c3c"));
			tabInvestmentText.setTextColor(Color.parseColor("#bd2500"));
			tabMoreText.setTextColor(Color.parseColor("#3c3c3c"));
			break;
		case R.id.tab_more:
			tabRecommendText.setTextColor(Color.parseColor("#3c3c3c"));
			tabProductText.setTextColor(Color.parseColor("#3c3c3c"));
			tabInvestmentText.setTextColor(Color.parseColor("#3c3c3c"));
			tabMoreText.setTextColor(Color.parseColor("#bd2500"));
			break;
		default:
			break;
		}
	}

	/**
	 * Exactly one icon is selected for a known tab id; unknown ids change nothing.
	 */
	final void setTabIconSelected(int tabId) {
		switch (tabId) {
		case R.id.tab_recommend:
			tabRecommendIcon.setSelected(true);
			tabProductIcon.setSelected(false);
			tabInvestmentIcon.setSelected(false);
			tabMoreIcon.setSelected(false);
			break;
		case R.id.tab_product:
			tabRecommendIcon.setSelected(false);
			tabProductIcon.setSelected(true);
			tabInvestmentIcon.setSelected(false);
			tabMoreIcon.setSelected(false);
			break;
		case R.id.tab_investment:
			tabRecommendIcon.setSelected(false);
			tabProductIcon.setSelected(false);
			tabInvestmentIcon.setSelected(true);
			tabMoreIcon.setSelected(false);
			break;
		case R.id.tab_more:
			tabRecommendIcon.setSelected(false);
			tabProductIcon.setSelected(false);
			tabInvestmentIcon.setSelected(false);
			tabMoreIcon.setSelected(true);
			break;
		default:
			break;
		}
	}
	
	
	private LinearLayout tabRecommendLayout;
	private LinearLayout tabProductLayout;
	private LinearLayout tabInvestmentLayout;
	private LinearLayout tabMoreLayout;
	private TextView tabRecommendText;
	private TextView tabProductText;
	private TextView tabInvestmentText;
	private TextView tabMoreText;
	private ImageView tabRecommendIcon;
	private ImageView tabProductIcon;
	private ImageView tabInvestmentIcon;
	private ImageView tabMoreIcon;
	
	private void setTabListeners() {
		TabClickListener tabClick = new TabClickListener(this);
		tabRecommendLayout.setOnClickListener( tabClick);
		tabProductLayout.setOnClickListener( tabClick);
		tabInvestmentLayout.setOnClickListener( tabClick);
		tabMoreLayout.setOnClickListener( tabClick);
	}
	
	private void findTabViews() {
		tabBar = (LinearLayout) findViewById( R.id.home_tab);
		fragmentContainer = (FrameLayout) findViewById( R.id.fl_fragment);
		fragmentManager = getSupportFragmentManager();
		tabRecommendLayout = (LinearLayout) findViewById( R.id.tab_recommend);
		tabProductLayout = (LinearLayout) findViewById( R.id.tab_product);
		tabInvestmentLayout = (LinearLayout) findViewById( R.id.tab_investment);
		tabMoreLayout = (LinearLayout) findViewById( R.id.tab_more);
		tabRecommendText = (TextView) findViewById( R.id.tab_recommend_tv);
		tabProductText = (TextView) findViewById( R.id.tab_product_tv);
		tabInvestmentText = (TextView) findViewById( R.id.tab_investment_tv);
		tabMoreText = (TextView) findViewById( R.id.tab_more_tv);
		tabRecommendIcon = (ImageView) findViewById( R.id.tab_recommend_iv);
		tabProductIcon = (ImageView) findViewById( R.id.tab_product_iv);
		tabInvestmentIcon = (ImageView) findViewById( R.id.tab_investment_iv);
		tabMoreIcon = (ImageView) findViewById( R.id.tab_more_iv);
	}

	/**
	 * Hides the fragment tagged for currentTabId and shows the one tagged for fragmentId, creating
	 * it through getFragment when no such tag exists yet; the same id skips the transaction but
	 * still refreshes currentTab and highlighting. Example: going from more to product with no
	 * product tag yet, getFragment sees a MoreFragment and returns a new WebFragment tagged
	 * "fragment"+tab_product.
	 */
	public void switchTab( int fragmentId,int currentTabId) {
		if (fragmentId != currentTabId) {
			android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
			Fragment oldFragment = fragmentManager.findFragmentByTag("fragment"+	 currentTabId);
			if (oldFragment != null) {
				transaction.hide(oldFragment);
			}
			Fragment newFragment = fragmentManager.findFragmentByTag("fragment"+	 fragmentId);
			if (newFragment != null) {
				transaction.show(newFragment);
				currentFragment = newFragment;
			} else {
				transaction.add( R.id.fl_fragment,getFragment(fragmentId), "fragment"+fragmentId);
			}
			transaction.commit();
		}
		currentTab = fragmentId;
		setTabIconSelected(fragmentId);
		setTabTextColors(fragmentId);
	}

	/**
	 * Does the same fragment swap as switchTab, but tagId decides currentTab and which tab looks
	 * selected, so the bar can highlight a tab other than the one whose fragment is shown.
	 */
	public void switchTabWithIndex( int fragmentId,int currentTabId,int tagId) {
		if (fragmentId != currentTabId) {
			android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
			Fragment oldFragment = fragmentManager.findFragmentByTag("fragment"+	 currentTabId);
			if (oldFragment != null) {
				transaction.hide(oldFragment);
			}
			Fragment newFragment = fragmentManager.findFragmentByTag("fragment"+	 fragmentId);
			if (newFragment != null) {
				transaction.show(newFragment);
				currentFragment = newFragment;
			} else {
				transaction.add( R.id.fl_fragment,getFragment(fragmentId), "fragment"+fragmentId);
			}
			transaction.commit();
		}
		currentTab = tagId;
		setTabIconSelected(tagId);
		setTabTextColors(tagId);
	}
	
	LinearLayout tabBar;
	/**
	 * Read by restoreTab, which treats null as "recommend".
	 */
	public String currentTabName;
	
	/**
	 * Only the highlight and currentTab change and fragments stay as they are: "productList",
	 * "myInvest" and "more" map to their tabs, and any other name maps to recommend.
	 */
	public void setTabBarVisible(boolean visible,String tabName) {
		if (visible) {
			tabBar.setVisibility(View.VISIBLE);
			
			int tabId = R.id.tab_recommend;
			if(tabName.equals("productList"))tabId = R.id.tab_product;
			else if(tabName.equals("myInvest"))tabId = R.id.tab_investment;
			else if(tabName.equals("more"))tabId = R.id.tab_more;

			setTabIconSelected(tabId);
			setTabTextColors(tabId);
			currentTab = tabId;
		} else {
			tabBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * "more" goes through performClick so the listener set in setTabListeners does the switch;
	 * other names only restore the bar and its highlighting.
	 */
	public void restoreTab(){
		if(currentTabName == null) currentTabName = "recommend";
		if(currentTabName.equals("more")){
			tabMoreLayout.performClick();
		}else{
			setTabBarVisible(true,currentTabName) ;
		}
	}
	
 
	/**
	 * 判断app是否在前台
	 */
	public boolean isAppInForeground(){
		// Returns true only when a running process named after this package has foreground
		// importance; a null process list counts as background.
		android.app.ActivityManager activityManager = (android.app.ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (android.app.ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
	
	 
	
	public void onStop() {
		super.onStop();
		// Only a real move to the background resets the lock: failures go to zero, unlocked to
		// false and restartRequired to true, while stopping for another screen of this app keeps
		// the state.
		if(!isAppInForeground()){
			SmalltaurusApplication.unlockFailures = 0;
			SmalltaurusApplication.unlocked = false;
			restartRequired = true;
		}
	}
	
	public void onResume() {
		super.onResume();
		com.b.a.g.b( this);
		com.tencent.b.i.a( this);
		// When locked and userSession.isToggled() is true, it clears the SECOND_ERROR flag that
		// GuesPwdActivity reads and marks the app unlocked before starting ResatrtActivity, so the
		// next resume does not launch it again.
		if (!SmalltaurusApplication.unlocked) {
			if (userSession.isToggled()) {
				SmalltaurusApplication.unlockFailures = 0;
				SharedPreferences pwdSp = getSharedPreferences("GUE_PWD",
						Context.MODE_PRIVATE);
				pwdSp.edit().putBoolean("SECOND_ERROR",false).commit();
				SmalltaurusApplication.unlocked = true;		
				restartRequired = true;
				startActivity( new Intent( this, ResatrtActivity.class));
			}
		}
	}
	
	
	
	private long lastBackPressTime;
	public void onBackPressed() {
		// A WebFragment that handles back consumes the press; otherwise the first press shows
		// warn_exit_msg and records the time, and a second press within 2000 ms finishes. Example:
		// presses at 0 ms and 1500 ms exit, while at 0 and 2500 ms the second press only shows the
		// message again.
		if(currentFragment instanceof WebFragment && ((WebFragment)currentFragment).handleBack()){
			
		} else if(System.currentTimeMillis()-lastBackPressTime>2000){
			lastBackPressTime = System.currentTimeMillis();
			Toast.makeText(this, R.string.warn_exit_msg, Toast.LENGTH_SHORT).show();
		}else{
			finish();
		}
	}
	/**
	 * Static, so it outlives this activity; it is set true on going to the background and on each
	 * lock-triggered restart.
	 */
	public static boolean restartRequired = false;
	
}
