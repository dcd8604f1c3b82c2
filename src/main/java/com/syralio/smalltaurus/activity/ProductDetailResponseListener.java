/*
 * Volley success handler for the product detail request. It parses the JSON reply and, only when
 * "error" is "0", reads the "result" object to fill the ProductDetailActivity's texts, progress
 * bar, buy button and three rate bars. It also stores productCode, amountLeft, minAmount, the
 * daily rates and other values on the activity for later screens. Any exception, such as a missing
 * field or bad JSON, is sent to the crash reporter and skips the rest of the block. In every case
 * it then starts the entry animations and dismisses the loading dialog.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.Response.Listener;
import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.util.DecimalUtil;
import com.syralio.smalltaurus.util.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

class ProductDetailResponseListener implements Listener {
	ProductDetailResponseListener(ProductDetailActivity productDetailActivity) {
		this.activity = productDetailActivity;
	}

	final ProductDetailActivity activity;

	public void handleResponse(String response) {
		// The status layouts are hidden before parsing, so they stay hidden even when the reply is
		// a failure or cannot be parsed.
		activity.loadingLayout.setVisibility(View.GONE);
		activity.netErrLayout.setVisibility(View.GONE);
		activity.netSlowLayout.setVisibility(View.GONE);
		try {
			JSONObject jsonObjRet = new JSONObject(response);
			if (jsonObjRet.getString("error").equals("0")) {
				JSONObject result = jsonObjRet.getJSONObject("result");
				// isNewbie is kept as the string "0" or "1". Any nonzero value counts as a newbie
				// product and shows the subsidy text built from annualYieldPlus.
				if (result.getInt("isNewbie") == 0) {
					activity.isNewbie = "0";
				} else {
					activity.newRightTv.setText("（含平台" + result.getDouble("annualYieldPlus") + "%补贴，仅限新人购买）");
					activity.isNewbie = "1";
				}
				activity.productCode = String.valueOf(result.getInt("id"));
				activity.itemNameTv.setText(result.getString("name"));
				activity.profitNumTv.setText(DecimalUtil.toOneDecimal(String.valueOf(result.getDouble("annualYield"))));
				activity.amountTv.setText("融资金额" + (int) result.getDouble("totalAmount") + "元");
				activity.startNumTv.setText(DecimalUtil.stripZeroDecimal(String.valueOf(result.getDouble("minAmount"))) + "元起投");
				// The ratio is currentAmount / totalAmount, normally between 0 and 1. A
				// totalAmount of 0 gives Infinity or NaN here.
				activity.progressRatio = (float) (result.getDouble("currentAmount") / result.getDouble("totalAmount"));
				// Below 99%, any ratio above its integer part (that is, strictly between 0 and 1)
				// shows the truncated percent plus one, so 0.456 shows 46%. From 99% up the value
				// is only truncated, so 0.995 shows 99%, and a ratio of 0 shows 0%.
				if (activity.progressRatio * 100 < 99f && activity.progressRatio > (int) activity.progressRatio) {
					activity.sellRateTv.setText("已售出" + ((int) (activity.progressRatio * 100) + 1) + "%");
				} else {
					activity.sellRateTv.setText("已售出" + (int) (activity.progressRatio * 100) + "%");
				}
				// The bar width is the sold fraction of the screen width minus 20dp. For example,
				// 0.5 on a 1080px screen where 20dp is 60px gives 510px.
				activity.progressLine.getLayoutParams().width = (int) (result.getDouble("currentAmount") / result
						.getDouble("totalAmount") * (activity.displayMetrics.widthPixels - ViewUtil.dpToPx(activity, 20)));
				activity.progressLine.setVisibility(View.VISIBLE);
				// Both the stored amountLeft and the displayed remainder truncate totalAmount -
				// currentAmount to a whole number.
				activity.amountLeft = (int) (result.getDouble("totalAmount") - result.getDouble("currentAmount"));
				activity.mountLeftTv.setText("剩余"
						+ (int) (result.getDouble("totalAmount") - result.getDouble("currentAmount")) + "元");
				activity.guardBankTv.setText("本息100%由" + result.getString("honoringBankName") + "无条件兑付");
				activity.guardTimeTv.setText(result.getString("financialInfo"));
				activity.minAmount = (float) (result.getDouble("minAmount"));
				
				long sellTime = result.getLong("sellTime");
				int status = result.getInt("status");
				// Status 1 makes the button unclickable and shows the sale start time. Statuses 2
				// to 5 make it unclickable and switch it to the sold-out background and text. Any
				// other status leaves the button as it was.
				if (status == 1) {
					activity.buyBtn.setClickable(false);
					// SimpleDateFormat formats in the device's default time zone and locale, so
					// the shown start time depends on the phone's settings.
					SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
					activity.buyBtn.setText(sdf.format(new Date(sellTime)) + "开始抢购");
				}
				if (status == 2 || status == 3 || status == 4 || status == 5) {
					activity.buyBtn.setClickable(false);
					activity.buyBtn.setBackgroundResource(R.drawable.payinput_roundbtn);
					activity.buyBtn.setText("售罄");
				}
				activity.phoneNumTv.setText("咨询电话： " + activity.officialTel);

				activity.productTitle = result.getString("name");
				activity.minAmountText = String.valueOf(result.getDouble("minAmount"));
				activity.productLimit = String.valueOf(result.getInt("length"));
				SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd");
				activity.startDate = formatTime.format(new Date(result.getLong("beginTime")));
				// Each daily rate is the annual figure times 100 divided by 365. For example, 7.3
				// gives 2.0.
				activity.dailyRate = (float) (result.getDouble("annualYield") * 100 / 365);
				activity.yuebaoDailyRate = (float) (result.getDouble("yuebaoRate") * 100 / 365);
				activity.bankDailyRate = (float) (result.getDouble("bankRate") * 100 / 365);
				activity.jnbTv.setText(DecimalUtil.toTwoDecimals(String.valueOf(activity.dailyRate + 0.005)));
				activity.yebTv.setText(DecimalUtil.toTwoDecimals(String.valueOf(activity.yuebaoDailyRate + 0.005)));
				activity.yhhqTv.setText(DecimalUtil.toTwoDecimals(String.valueOf(activity.bankDailyRate + 0.005)));
				// The bar heights below are pixel values scaled from this 30dp maximum.
				int baseHeight = ViewUtil.dpToPx(activity, 30);
				// The largest of the three figures sets the scale and the others are drawn in
				// proportion, e.g. 2.0 against 1.0 gives half of baseHeight. Ties go to this product, then Yuebao.
				// A zero divisor yields NaN, which casts to 0.
				if (activity.dailyRate >= activity.yuebaoDailyRate && activity.dailyRate >= activity.bankDailyRate) {
					// In this branch jnbImage keeps its current layout height; only the other two
					// bars are resized.
					activity.yebImage.getLayoutParams().height = (int) (activity.yuebaoDailyRate / activity.dailyRate * baseHeight);
					activity.yhhqImage.getLayoutParams().height = (int) (activity.bankDailyRate / activity.dailyRate * baseHeight);
				} else if (activity.yuebaoDailyRate >= activity.dailyRate && activity.yuebaoDailyRate >= activity.bankDailyRate) {
					activity.yebImage.getLayoutParams().height = baseHeight;
					activity.jnbImage.getLayoutParams().height = (int) (activity.dailyRate / activity.yuebaoDailyRate * baseHeight);
					activity.yhhqImage.getLayoutParams().height = (int) (activity.bankDailyRate / activity.yuebaoDailyRate * baseHeight);
				} else {
					activity.yhhqImage.getLayoutParams().height = baseHeight;
					activity.yebImage.getLayoutParams().height = (int) (activity.yuebaoDailyRate / activity.bankDailyRate * baseHeight);
					activity.jnbImage.getLayoutParams().height = (int) (activity.dailyRate / activity.bankDailyRate * baseHeight);
				}
				// A name of 10 or more characters gets new layout params that place it right of
				// the back button, on its baseline, with a 20px left margin.
				if (activity.itemNameTv.getText().length() >= 10) {
					RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lParams.addRule(RelativeLayout.RIGHT_OF, R.id.product_detail_back);
					lParams.addRule(RelativeLayout.ALIGN_BASELINE, R.id.product_detail_back);
					lParams.setMargins(20, 0, 0, 0);
					activity.itemNameTv.setLayoutParams(lParams);
					activity.itemNameTv.setVisibility(View.GONE);
					activity.itemNameTv.setVisibility(View.VISIBLE);
				}

				activity.scrollView.setVisibility(View.VISIBLE);
				activity.footerLayout.setVisibility(View.VISIBLE);
				// These calls replace the texts set earlier for guardBankTv and newRightTv, so the
				// server's securityComment and remark are what remain on screen.
				activity.profitTypeTv.setText(result.getString("annualCommnet"));
				activity.guardBankTv.setText(result.getString("securityComment"));
				activity.newRightTv.setText(result.getString("remark"));
				activity.remarkUrl = result.getString("remarkUrl");
				activity.scrollView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			CrashReport.postCatchedException(e);
		}
		// This runs after success, after a non-"0" error and after a caught exception alike.
		activity.startEntryAnimations();
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onResponse(Object response) {
		// The raw Listener receives an Object; the cast relies on the request delivering its body
		// as a String, as StringRequest does.
		handleResponse((String) response);
	}
}
