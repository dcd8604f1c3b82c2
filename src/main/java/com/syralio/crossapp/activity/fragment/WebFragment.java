/*
 * Shows the local HTML pages inside HomeActivity and turns page requests into native screens and
 * actions. createView binds the views, builds WebModule, JSUtil and the handler, loads index.html
 * and then picks a pending page, which WebFragmentPageClient opens once loading finishes. The
 * WebPageView callbacks dispatch page requests, post title, icon and navigation strings to the
 * handler, and drive module downloads through the base dialog. Purchases chain the phone-number
 * and payment screens through request and result codes 244, 245 and 496.
 */
package com.syralio.crossapp.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.ant.liao.GifView;
import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.crossapp.activity.callback.WebPageView;
import com.syralio.crossapp.bridge.WebModule;
import com.syralio.crossapp.util.javascript.JSUtil;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.activity.EventWebActivity;
import com.syralio.smalltaurus.activity.HomeActivity;
import com.syralio.smalltaurus.activity.InvestmentDetailActivity;
import com.syralio.smalltaurus.activity.PayInputActivity;
import com.syralio.smalltaurus.activity.PayPhoneNumActivity;
import com.syralio.smalltaurus.activity.ShowDraftActivity;
import com.syralio.smalltaurus.api.TokenManager;
import com.syralio.smalltaurus.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class WebFragment extends BaseDownloadFragment implements View.OnClickListener,
		WebPageView {

	static String defaultTarget = "new";
	static String currentBackUrl;
	static String iconLink;

	TextView titleView;
	TextView backView;
	WebView webView;
	ImageView messageIcon;
	RequestQueue requestQueue;
	GifView gifView;
	public Dialog loadingDialog;
	public ProgressDialog progressDialog;
	/**
	 * Comes from the host intent, or is set by navigateTo("myInvest") before the view exists. When
	 * it is true and the user is not logged in, the page client opens the phone-number page first.
	 */
	boolean isInvest = false;
	/**
	 * Per-tab flags: the first navigateTo to a tab uses "load" mode and later ones use "reload".
	 */
	boolean firstRecommend = true;
	boolean firstProductList = true;
	boolean firstMyInvest = true;
	/**
	 * A page spec such as "{'type':'3'}" that the page client opens after the next page finish and
	 * then clears.
	 */
	String pendingPage;
	/**
	 * A URL the page client loads on a page finish when no pendingPage is set.
	 */
	String pendingBackUrl;
	WebModule webController;
	/**
	 * The goto script built in createView for callback starts; setLoading moves it to
	 * pendingBackUrl for the common module.
	 */
	public String pendingUrl;

	HomeActivity homeActivity;
	TokenManager session;
	public JSUtil jsUtil;
	public Handler handler;
	boolean fromCallback;

	/**
	 * Once set, the restart reload in onResume is skipped, so that reload runs at most once.
	 */
	public AtomicBoolean loaded = new AtomicBoolean(false);

	/**
	 * webView must already be bound, and webController and jsUtil must exist before resetWebView
	 * configures and loads the page.
	 */
	private void initComponents() {
		webController = new WebModule(this);
		jsUtil = new JSUtil(this);
		session = SmalltaurusApplication.getTokenManager();
		initHandler();
		resetWebView();
	}

	private void bindListeners() {
		backView.setOnClickListener(new PageGoListener(this));
		messageIcon.setOnClickListener(new NavigateListener(this));
	}

	private void initHandler() {
		Looper looper = Looper.myLooper();
		handler = new JsMessageHandler(this, looper);
	}

	private void showDownloadHint() {
		new AlertDialog.Builder(context)
				.setTitle(getString(R.string.download_init_hint))
				.setMessage(getString(R.string.download_init_hint_str))
				.setPositiveButton(R.string.download_hint_button_cancel,
						new CancelDialogListener(this))
				.setNegativeButton(R.string.download_hint_button_sure,
						new DownloadDialogListener(this)).show();
	}


	private void bindViews(View view) {
		titleView = (TextView) view.findViewById(R.id.main_title_h5);
		backView = (TextView) view.findViewById(R.id.main_back_h5);
		webView = (WebView) view.findViewById(R.id.main_webView_h5);
		messageIcon = (ImageView) view.findViewById(R.id.img_mesg_conter_h5);
	}

	void gotoPage(String page) {
		webView.loadUrl(buildGotoScript(page));
	}

	/**
	 * Turns a page spec into a gotoSpecific call: "{'type':'3'}" becomes
	 * javascript:FN.ctrl.gotoSpecific({"type":"3"}). A null spec gives a null argument, and
	 * unparsable text is reported and falls back to {"type":"1"}.
	 */
	String buildGotoScript(String page) {
		String arg;
		if (page == null) {
			arg = "null";
		} else {
			try {
				arg = new JSONObject(page).toString().replace("%", "\\u0025");
			} catch (JSONException e) {
				e.printStackTrace();
				CrashReport.postCatchedException(e);
				arg = "{\"type\":\"1\"}";
			}
		}
		return "javascript:FN.ctrl.gotoSpecific(" + arg + ")";
	}

	void resetWebView() {
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFormData();
		setupWebView();
	}

	void setupWebView() {
		WebSettings webSettings = webView.getSettings();
		webController.configureWebSettings(webSettings);
		webView.addJavascriptInterface(jsUtil, "local_obj");
		webView.loadUrl("file://" + SmalltaurusApplication.htmlDir
				+ "/index.html");
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebFragmentPageClient(this));
	}

	/**
	 * Returns true whenever any active network is reported, without checking whether it is
	 * connected.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) homeActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		return networkInfo != null;
	}


	@Override
	public void reload() {
		// Posted through the handler, which is bound to the looper of the thread that ran
		// createView, rather than loaded on the WebView here.
		Message msg = handler.obtainMessage();
		msg.obj = webController.buildCallbackScript();
		handler.sendMessage(msg);

	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		View v = inflater.inflate(R.layout.activity_webview_fragment, container,
				false);
		System.out.println("init!!!!!!");
		// bindViews must come first, because initComponents loads the WebView and bindListeners
		// uses backView; homeActivity must already be set by onAttach.
		bindViews(v);
		initComponents();
		bindListeners();

		Intent intent = homeActivity.getIntent();
		isInvest = intent.getBooleanExtra("isInvest", isInvest);
		fromCallback = intent.getBooleanExtra("isCallBack", false);
		// A normal start keeps a page recorded by navigateTo, otherwise takes go_to_main_page from
		// the intent, otherwise defaults to type 1 and clears firstRecommend.
		if (!fromCallback) {
			if (!webController.isModuleInitialized())
				webController.initModules();
			if (pendingPage == null || pendingPage.equals("")) {
				pendingPage = intent.getStringExtra("go_to_main_page");
				if (pendingPage == null || pendingPage.equals("")) {
					pendingPage = "{'type':'1'}";
					firstRecommend = false;
				}
			}
			System.out.println(pendingPage);
		} else {
			// A callback start turns the intent page into a script for later and clears
			// pendingPage, so the page client calls reloadPage instead. loaded is set so that
			// onResume skips its own reload.
			pendingPage = intent.getStringExtra("go_to_main_page");
			pendingUrl = buildGotoScript(pendingPage);
			loaded.set(true);
			pendingPage = null;
		}
		return v;
	}

	@Override
	public String evaluateScript(Object script) {
		String scriptStr = script.toString();
		return webController.readModuleHtml(scriptStr);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Purchase flow: result 244 from the phone-number page that handlePurchase started opens
		// PayInputActivity with request 245, and result 245 then shows myInvest. With request 496,
		// result 244 loads myInvest directly and any other result restores the host's tab.
		switch (resultCode) {
		case 244:
			if (requestCode == 496) {
				firstMyInvest = false;
				loadJs("FN.page.go", "myInvest','','load");
			} else {
				Intent intent = new Intent(context, PayInputActivity.class);
				startActivityForResult(intent, 245);
			}
			break;
		case 245:
			navigateTo("myInvest");
			break;
		default:
			if (requestCode == 496) {
				homeActivity.restoreTab();
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// Assigned before super so that context is ready for the base dialogs; the host must be a
		// HomeActivity or the cast fails.
		homeActivity = (HomeActivity) getActivity();
		context = homeActivity;
		super.onAttach(activity);
	}

	public void showToast(String text) {
		ToastUtil.show(homeActivity, text);
	}

	@Override
	public void setCallback(String script, String callbackName) {
		if (callbackName == null) {
			webController.setCallbackName(script);
		} else
			webController.setCallback(script, callbackName);
	}

	/**
	 * Posts one string of ;;-separated key::value pairs, for example
	 * title::Home;;icon::a.png;;iconUrl::/m;;target::new;;backUrl::/b.
	 */
	void sendTitleIcon(String backUrl, String title, String iconStr) {
		currentBackUrl = backUrl;
		Message msg = handler.obtainMessage();
		// When iconStr is not valid JSON it is passed on as the icon itself
		String icon = iconStr;
		String iconUrl = "";
		String target = "";
		// If iconStr is not JSON, it stays as the icon, with iconUrl and target empty. A missing
		// or null img gives "null" for all three. If img is present but url or target is missing,
		// getString throws, which leaves icon set to img and the rest empty.
		try {
			JSONObject json = new JSONObject(iconStr);
			if (json.isNull("img")) {
				icon = "null";
				iconUrl = "null";
				target = "null";
			} else {
				icon = json.getString("img");
				iconUrl = json.getString("url");
				target = json.getString("target");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			CrashReport.postCatchedException(e);
		}
		msg.obj = "title::" + title + ";;icon::" + icon + ";;iconUrl::"
				+ iconUrl + ";;target::" + target + ";;backUrl::" + currentBackUrl;
		handler.sendMessage(msg);
	}

	@Override
	public void callScript(Object[] parameters) {
		// Dispatch by argument count: one argument is a URL to open, two are an action and its
		// value, three are back URL, title and icon. Any other count is ignored.
		if (parameters.length == 1) {
			String url = parameters[0].toString();
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				if (url.startsWith("/")) {
					url = SmalltaurusApplication.baseUrl + url;
				} else {
					url = SmalltaurusApplication.baseUrl + "/" + url;
				}
			}
			openEventPage(url);
		} else if (parameters.length == 2) {

			if (parameters[0].equals("buy"))
				try {
					// Errors in the product JSON are reported and stop the purchase.
					handlePurchase(parameters[1].toString());
				} catch (Exception e) {
					e.printStackTrace();
					CrashReport.postCatchedException(e);
				}
			else if (parameters[0].equals("earningRecord")) {
				Intent intent = new Intent(context,
						InvestmentDetailActivity.class);
				startActivity(intent);
			} else if (parameters[0].equals("showpic")) {
				String url = parameters[1].toString();
				Intent intent = new Intent(context, ShowDraftActivity.class);
				url = url.substring(url.indexOf("=") + 1, url.length());
				url = url.replace("{@@}", ":");
				intent.putExtra("image_url", url);
				startActivity(intent);
			} else {
				sendNavi(parameters[0].toString(), parameters[1].toString());
			}
		} else if (parameters.length == 3) {
			sendTitleIcon(parameters[0].toString(), parameters[1].toString(),
					parameters[2].toString());
		}
	}

	void sendNavi(String title, String imageUrl) {
		Message msg = handler.obtainMessage();
		msg.obj = "navi:" + title + ";tab:" + imageUrl;
		handler.sendMessage(msg);
	}

	@Override
	public void setLoading(boolean isSucceed) {
		// For the common module the download dialog is closed and the WebView is reloaded instead
		// of downloading, and a pending callback URL waits as pendingBackUrl. Any other module is
		// downloaded and its callback replayed through reload.
		if (isSucceed) {
			webController.setModuleName(webController.findModule(downloadName).name);
			if (webController.moduleName.equals("common")) {
				onFailed();
				resetAndLoad();
				if (pendingUrl != null) {
					pendingBackUrl = pendingUrl;
					pendingUrl = null;
				}
			} else {
				webController.downloadModule();
				reload();
			}
		} else {
			onFailed();
			showDownloadHint();
		}
	}

	void openEventPage(String url) {
		Intent intent = new Intent(homeActivity, EventWebActivity.class);
		intent.putExtra("weburl", url);
		startActivity(intent);
	}

	public void loadJs(String pageScript, String script) {
		setCallback(pageScript, script);
		// The invoke script is loaded on the WebView directly rather than through the handler.
		String scriptStr = webController.buildInvokeScript();
		System.out.println("load js :" + scriptStr);
		webView.loadUrl(scriptStr);
	}

	@Override
	public void setRefreshing(boolean refreshing) {
		// false shows the GIF loading dialog, which is built once and reused; true hides it if it
		// is showing.
		if (!refreshing) {
			if (loadingDialog == null) {
				loadingDialog = new Dialog(context,
						R.style.activity_translucent);
				loadingDialog.setContentView(R.layout.h5_dialog_loaddata);
				gifView = (GifView) loadingDialog.getWindow().findViewById(
						R.id.dialog_loaddata_img);
				gifView.setGifImage(R.drawable.h5_loaddata_logo2);
			}
			loadingDialog.show();
		} else {
			if (loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.dismiss();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@SuppressLint("SimpleDateFormat")
	public void handlePurchase(String productInfo) throws JSONException {
		JSONObject json = new JSONObject(productInfo);
		SharedPreferences share = context.getSharedPreferences("SmallTaurus",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		String id = json.getString("id");
		// The remaining amount is truncated toward zero: a total of 10000 and a current of 2500.5
		// give 7499.
		int mSellLeftNum = (int) (json.getDouble("totalAmount") - json
				.getDouble("currentAmount"));
		float mMinAmount = (float) json.getDouble("minAmount");
		String detailName = json.getString("name");
		String detailminAmount = String.valueOf(json.getDouble("minAmount"));
		String detaillength = String.valueOf(json.getInt("length"));
		String mIsNewBie = "" + json.getInt("isNewbie");
		// beginTime is epoch milliseconds, formatted as yyyy-MM-dd in the device's default time
		// zone.
		Date date = new Date(json.getLong("beginTime"));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String mStartTime = format.format(date);
		edit.putString("product_id", id);
		edit.putInt("mSellLeftNum", mSellLeftNum);
		edit.putFloat("mMinAmount", mMinAmount);
		edit.putString("detailname", detailName);
		edit.putString("detailminAmount", detailminAmount);
		edit.putString("detaillength", detaillength);
		edit.putString("mStartTime", mStartTime);
		edit.putString("mIsNewBie", mIsNewBie);
		edit.commit();
		if (session.isLoggedIn()) {
			Intent intent = new Intent(context, PayInputActivity.class);
			startActivityForResult(intent, 245);
		} else {
			Intent intent = new Intent(context, PayPhoneNumActivity.class);
			startActivityForResult(intent, 244);
		}
	}

	public void navigateTo(String pageTag) {
		// Before the view exists, only myInvest and productList are recorded as pendingPage; other
		// tags are ignored.
		if (webView == null) {
			if (pageTag.equals("myInvest")) {
				pendingPage = "{'type':'4'}";
				isInvest = true;
			}
			if (pageTag.equals("productList")) {
				pendingPage = "{'type':'3'}";
			}
		} else {
			// myInvest needs login, so a logged-out user is sent to the phone-number page with
			// request 496.
			if (pageTag.equals("myInvest") && !session.isLoggedIn()) {
				Intent intent = new Intent(context, PayPhoneNumActivity.class);
				startActivityForResult(intent, 496);
			} else {
				// productList gives "productList','','load" on its first visit and
				// "productList','','reload" after that.
				String mode = "reload";
				if (pageTag.equals("recommend") && firstRecommend) {
					mode = "load";
					firstRecommend = false;
				} else if (pageTag.equals("productList") && firstProductList) {
					mode = "load";
					firstProductList = false;
				} else if (pageTag.equals("myInvest") && firstMyInvest) {
					mode = "load";
					firstMyInvest = false;
				}
				jsUtil.clear();
				loadJs("FN.page.go", pageTag + "','','" + mode);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (requestQueue != null) {
			// 清除缓存
			requestQueue.getCache().clear();
		}

		// 页面访问统计
		com.b.a.g.a("RecommendFragment");
		com.tencent.b.i.a(homeActivity, "RecommendFragment");

		// The static flag is cleared even when the reload is skipped, so one restart request is
		// used up by the first resume that sees it.
		if (HomeActivity.restartRequired) {
			if(!loaded.getAndSet(true)) {
				webController.reloadPage();
			}
			HomeActivity.restartRequired = false;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		if (requestQueue != null) {
			requestQueue.cancelAll(this);
		}

		com.b.a.g.b("RecommendFragment");
		com.tencent.b.i.b(homeActivity, "RecommendFragment");
	}

	@Override
	public void onDestroy() {
		jsUtil.clear();
		webController.cancelRequests();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recommend_relative_layout:
			if (!isNetworkAvailable()) {
				showToast("当前网络不给力");
			}
			break;
		default:
			break;
		}
	}

	public void showLoading() {
		// Unlike setRefreshing, this spinner can be cancelled.
		progressDialog = ProgressDialog.show(homeActivity, "请稍后", "数据加载中...",
				true, true);
	}


	/**
	 * Reloads index.html and makes sure a page spec is pending, defaulting to type 1 with
	 * firstRecommend cleared.
	 */
	public void resetAndLoad() {
		resetWebView();
		if (pendingPage == null || pendingPage.equals("")) {
			pendingPage = "{'type':'1'}";
			firstRecommend = false;
		}
	}

	/**
	 * Returns true when the back press was used, first by clicking the visible back view and then
	 * by WebView history; false lets the host handle it.
	 */
	public boolean handleBack() {
		if (backView.isShown()) {
			backView.performClick();
			return true;
		} else if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else
			return false;
	}
}
