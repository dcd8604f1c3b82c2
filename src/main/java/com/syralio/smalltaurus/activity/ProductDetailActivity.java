/*
 * Shows one product's details fetched from the bill API by id and starts the buy flow from it.
 * onCreate loads officialTel from "COMMONINFO", takes the shared request queue and screen metrics,
 * then runs initViews, initData and initListeners in that order. initViews needs officialTel
 * already set, and initData creates the loading dialog before it sends the request. The reply and
 * error go to listeners that receive this activity and can reach its package-visible fields.
 * startEntryAnimations reads progressRatio and displayMetrics. Child results chain the phone
 * screen's 244 into PayInputActivity, and a 245 result closes this screen.
 */
package com.syralio.smalltaurus.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.api.ApiConfig;
import com.syralio.smalltaurus.api.TokenManager;
import com.syralio.smalltaurus.util.ViewUtil;

@SuppressLint("SimpleDateFormat")
public class ProductDetailActivity extends BaseLockActivity {

	ScrollView scrollView;
	RelativeLayout footerLayout, netSlowLayout, netErrLayout;
	private TextView backTv;
	TextView profitTypeTv;
	Button buyBtn;
	private LinearLayout secureLayout, moreInfoLayout, callLayout;
	LinearLayout loadingLayout;
	TextView newRightTv;
	TextView profitNumTv, amountTv, startNumTv, sellRateTv, mountLeftTv,
			guardBankTv, guardTimeTv, phoneNumTv, itemNameTv, jnbTv, yhhqTv,
			yebTv;
	private TextView noNetPhoneTv;

	private RequestQueue requestQueue;
	private StringRequest detailRequest;
	ImageView yhhqImage, yebImage, jnbImage, netErrImage;
	private ImageView taorusImage;
	View progressLine;
	AlertDialog serviceDialog;

	/**
	 * 0 when the "billid" extra is missing, and the request is still sent with id=0.
	 */
	private int billId;

	float minAmount, yuebaoDailyRate, bankDailyRate, dailyRate;
	int amountLeft;
	String productTitle, remarkUrl, minAmountText, productCode,
			productSubtitle, officialTel, startDate, productLimit;
	/**
	 * Starts at 0, so an animation run before it changes leaves the marker image where it is.
	 */
	float progressRatio = 0f;
	String isNewbie;
	DisplayMetrics displayMetrics;
	ProgressDialog loadingDialog;
	TokenManager session;

	private void initViews() {
		taorusImage = (ImageView) findViewById(R.id.detail_taorus);
		yhhqImage = (ImageView) findViewById(R.id.detail_yhhq_iv);
		yebImage = (ImageView) findViewById(R.id.detail_yeb_iv);
		jnbImage = (ImageView) findViewById(R.id.detail_jnb_iv);
		backTv = (TextView) findViewById(R.id.product_detail_back);
		buyBtn = (Button) findViewById(R.id.detail_ok_btn);
		newRightTv = (TextView) findViewById(R.id.detail_new_right);

		profitNumTv = (TextView) findViewById(R.id.detail_profit_num);
		amountTv = (TextView) findViewById(R.id.detail_amount);
		startNumTv = (TextView) findViewById(R.id.detail_start_num);
		sellRateTv = (TextView) findViewById(R.id.detail_sell_rate);
		mountLeftTv = (TextView) findViewById(R.id.detail_mount_left);
		guardBankTv = (TextView) findViewById(R.id.detail_guard_bank);
		guardTimeTv = (TextView) findViewById(R.id.detail_grard_time);
		phoneNumTv = (TextView) findViewById(R.id.detail_phone_num);
		progressLine = findViewById(R.id.detail_progress_line);
		itemNameTv = (TextView) findViewById(R.id.product_drtail_item_name);
		secureLayout = (LinearLayout) findViewById(R.id.detail_secure);
		moreInfoLayout = (LinearLayout) findViewById(R.id.detail_more_info);
		yhhqTv = (TextView) findViewById(R.id.detail_yhhq_tv);
		yebTv = (TextView) findViewById(R.id.detail_yeb_tv);
		jnbTv = (TextView) findViewById(R.id.detail_jnb_tv);
		callLayout = (LinearLayout) findViewById(R.id.product_detail_call_layout);
		scrollView = (ScrollView) findViewById(R.id.product_detail_scrollview);
		footerLayout = (RelativeLayout) findViewById(R.id.detail_footer);

		loadingLayout = (LinearLayout) findViewById(R.id.productdetail_loading);
		netErrLayout = (RelativeLayout) findViewById(R.id.productdetail_net_err);
		netSlowLayout = (RelativeLayout) findViewById(R.id.productdetail_net_slow);

		// The error layout's help line uses officialTel, which is an empty string if it was never
		// saved.
		noNetPhoneTv = (TextView) netErrLayout.findViewById(R.id.no_net_phone);
		noNetPhoneTv.setText("紧急求助 ： " + officialTel);
		netErrImage = (ImageView) netErrLayout.findViewById(R.id.net_no_center);
		ViewUtil.setNetErrorImage(this, netErrImage);
		profitTypeTv = (TextView) findViewById(R.id.product_detail_profit_type);

	}

	private void initData() {
		// Must exist before requestDetail, which shows it only when it is non-null. It cannot be
		// cancelled by touch or back, so it stays up until code dismisses it.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setTitle(R.string.app_name);
		loadingDialog.setMessage(getString(R.string.waiting));
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false);

		billId = getIntent().getIntExtra("billid", 0);
		requestDetail();
	}

	private void initListeners() {
		backTv.setOnClickListener(new ProductDetailCloseListener(this));
		buyBtn.setOnClickListener(new ProductDetailBuyListener(this));
		secureLayout.setOnClickListener(new ProductDetailIntroListener(this));
		moreInfoLayout.setOnClickListener(new ProductDetailInfoListener(this));
		callLayout.setOnClickListener(new ProductDetailServiceListener(this));
		noNetPhoneTv.setOnClickListener(new ProductDetailCallListener(this));
		newRightTv.setOnClickListener(new ProductDetailUrlListener(this));
	}

	final void startEntryAnimations() {
		TranslateAnimation taorusAni;
		// Track length is screen width minus 20 dp, scaled by progressRatio. When that distance is
		// more than 25 dp, the image stops 25 dp short of it; otherwise it moves the full
		// distance. Example, if dpToPx gives 60 and 75: width 1080 gives a track of 1020. At ratio
		// 0.5, 510 > 75, so it moves 435 px. At 0.05, 51 ≤ 75, so it moves 51 px.
		if ((int) ((displayMetrics.widthPixels - ViewUtil
				.dpToPx(this, 20f)) * progressRatio) > ViewUtil.dpToPx(this,
				25f)) {
			taorusAni = new TranslateAnimation(0, (int) ((displayMetrics.widthPixels - ViewUtil
					.dpToPx(this, 20f)) * progressRatio)
					- ViewUtil.dpToPx(this, 25f), 0, 0f);
		} else {
			taorusAni = new TranslateAnimation(0, (int) ((displayMetrics.widthPixels - ViewUtil
					.dpToPx(this, 20f)) * progressRatio), 0, 0f);
		}
		taorusAni.setDuration(1000);
		// fillAfter keeps the image at its end position once the 1 s animation finishes.
		taorusAni.setFillAfter(true);
		taorusAni.setInterpolator(new AccelerateDecelerateInterpolator());
		taorusImage.setAnimation(taorusAni);
		taorusAni.startNow();

		// Height scales from 0 to full and width stays at 1. The pivot is at horizontal centre and
		// bottom edge, so each image grows upward over 2 s.
		ScaleAnimation yhhqAni = new ScaleAnimation(1f, 1f, 0, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				1f);
		yhhqAni.setDuration(2000);
		yhhqAni.setFillAfter(true);
		yebImage.setAnimation(yhhqAni);
		yhhqAni.startNow();

		ScaleAnimation yebAni = new ScaleAnimation(1f, 1f, 0, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				1f);
		yebAni.setDuration(2000);
		yebAni.setFillAfter(true);
		yhhqImage.setAnimation(yebAni);
		yebAni.startNow();

		ScaleAnimation jnbAni = new ScaleAnimation(1f, 1f, 0, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				1f);
		jnbAni.setDuration(2000);
		jnbAni.setFillAfter(true);
		jnbImage.setAnimation(jnbAni);
		jnbAni.startNow();
	}

	private void requestDetail() {
		// Only shows the dialog when it exists and isn't already showing.
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		detailRequest = new StringRequest(Method.GET,
				ApiConfig.billApiUrl + "/detail?id=" + billId,
				new ProductDetailResponseListener(this),
				new ProductDetailErrorListener(this));
		// Tagged with the activity so onDestroy's cancelAll(this) drops the request if the screen
		// closes first; 30 s timeout with one retry.
		detailRequest.setTag(this);
		detailRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
		requestQueue.add(detailRequest);
	}

	public void showServiceDialog() {
		serviceDialog = new AlertDialog.Builder(this).create();
		// The dialog is shown before setContentView, so the custom layout replaces the content
		// AlertDialog installs when it is shown. The transparent background leaves only the
		// layout's own drawing visible.
		serviceDialog.show();
		serviceDialog.setContentView(R.layout.service_dialog);
		serviceDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		WindowManager.LayoutParams lp = serviceDialog.getWindow()
				.getAttributes();
		lp.gravity = Gravity.CENTER;
		serviceDialog.getWindow().setAttributes(lp);

		TextView sureBtn = (TextView) serviceDialog.findViewById(R.id.sure);
		TextView cancleBtn = (TextView) serviceDialog.findViewById(R.id.cancle);
		TextView servicePhoneTv = (TextView) serviceDialog
				.findViewById(R.id.service_phone);
		// Shows the same officialTel read from "COMMONINFO" in onCreate.
		servicePhoneTv.setText(officialTel);

		cancleBtn.setOnClickListener(new ProductDetailDismissListener(this));
		sureBtn.setOnClickListener(new DialogSureClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 244 comes from the phone-entry screen and opens PayInputActivity with request code 245.
		// A 245 result closes this screen, and any other code is ignored.
		switch (resultCode) {
		case 244:
			Intent intent = new Intent(this, PayInputActivity.class);
			startActivityForResult(intent, 245);
			break;

		case 245:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail_layout);
		officialTel = this.getSharedPreferences("COMMONINFO", 0)
				.getString("officialTel", "");
		requestQueue = SmalltaurusApplication.getRequestQueue();
		displayMetrics = new DisplayMetrics();
		// Filled once here; startEntryAnimations reads widthPixels from it.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		session = new TokenManager(this);
		initViews();
		initData();
		initListeners();
	}

	@Override
	public void onDestroy() {
		if (requestQueue != null) {
			requestQueue.cancelAll(this);
		}
		super.onDestroy();
	}
}
