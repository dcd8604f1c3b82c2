/*
 * Shows a web page or an HTML string in a WebView that exposes a JavaScriptinterface to the page
 * as "android", above a pull-to-refresh error layout that offers a phone number. onCreate first
 * wipes the WebView's cache, history, form data and cookies, then picks one of three load paths
 * from the launching intent. Those paths are a Volley AuthStringRequest, a direct load with a
 * TOKEN header, or inline HTML with a cookie set for its base URL. The stored token is pushed to
 * the page through callJS on every resume. Weibo sharing runs prepareShare, then initWeiboSso, and
 * the response method a reports the outcome back to the page under "share".
 */
package com.syralio.smalltaurus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.sina.weibo.sdk.api.TextObject;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.api.ApiConfig;
import com.syralio.smalltaurus.api.TokenManager;
import com.syralio.smalltaurus.jsinterface.JavaScriptinterface;
import com.syralio.smalltaurus.util.DecimalUtil;
import com.syralio.smalltaurus.util.ViewUtil;
import com.syralio.smalltaurus.widget.PullToRefreshScrollView;
import com.syralio.smalltaurus.widget.RefreshMode;

import java.util.HashMap;

@SuppressLint("SetJavaScriptEnabled")
public class EventWebActivity extends BaseLockActivity implements
		View.OnClickListener, com.sina.weibo.sdk.api.a.f {
	ProgressBar progressBar;
	WebView webView;
	TextView titleView;
	private JavaScriptinterface jsInterface;
	Request loadRequest;
	RequestQueue requestQueue;
	TokenManager userSession;
	String token;
	private RelativeLayout  netErrorLayout;
	PullToRefreshScrollView 	pullToRefreshView;
	private ImageView noNetImage;
	private TextView phoneView;
	String officialTel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.web_view_layout);

		titleView = (TextView) findViewById(R.id.title);
		progressBar = (ProgressBar) findViewById(R.id.web_load_progress);
		findViewById(R.id.back).setOnClickListener(new EventWebBackClickListener(this));

 
		webView = (WebView) findViewById(R.id.protocol_webview);
		pageLoaded = false;
 
		
		pullToRefreshView = (PullToRefreshScrollView) findViewById(R.id.eventwebview_net_error_layout);
		pullToRefreshView.setMode(RefreshMode.PULL_FROM_START);
		pullToRefreshView.setOnRefreshListener(new EventWebTokenRefreshCallback(this));
		
		
		requestQueue = SmalltaurusApplication.getRequestQueue();
		

		netErrorLayout = (RelativeLayout)pullToRefreshView.findViewById(R.id.eventwebview_net_error);
		noNetImage = (ImageView)netErrorLayout.findViewById(R.id.net_no_center);
		phoneView = (TextView)netErrorLayout.findViewById(R.id.no_net_phone);
		officialTel = getSharedPreferences("COMMONINFO", 0).getString("officialTel", "");
		phoneView.setText("紧急求助 ： "+officialTel);
		phoneView.setOnClickListener(new EventWebCallClickListener(this));
		ViewUtil.setNetErrorImage(EventWebActivity.this, noNetImage);
		
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDomStorageEnabled(true);
		// Falls back to "Java" followed by the java.version property when http.agent is unset; +
		// binds tighter than ?:, so the concatenation forms only the else branch.
		String ua = System.getProperty("http.agent");
		ua = ua != null ? ua : "Java"
				+ System.getProperty("java.version");
		settings.setUserAgentString(ua);
		jsInterface = new JavaScriptinterface(this, webView);
		webView.addJavascriptInterface(jsInterface, "android");
		// Clearing cache, history, form data and all cookies before the first load means a page
		// never starts with state left from an earlier visit.
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFormData();
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance().removeAllCookie();

		
		
		webView.setWebChromeClient(new EventWebChromeClient(this));
		webView.setWebViewClient(new EventWebViewClient(this));
		
		
		HashMap<String, String> headers = new HashMap<String, String>();
		userSession = new TokenManager(this);
		token = userSession.getToken();
		headers.put("TOKEN", token);
		url = getIntent().getStringExtra("weburl");
		// URLs starting with http load as pages: when tokenDepend is absent or true they go
		// through requestPage, otherwise the WebView loads them directly with the TOKEN header.
		if(url.startsWith("http")){
			if (getIntent().getBooleanExtra("tokenDepend", true))
				requestPage(url);
			else
				webView.loadUrl(url, headers);
		}else{
			
			// In this branch the "weburl" extra holds HTML markup, not an address; it is rendered
			// with "baseurl" as both the base for relative links and the history URL, after the
			// "cookie" extra is stored for that base URL.
			String baseurl = getIntent().getStringExtra("baseurl");
			CookieSyncManager.createInstance(this);
			CookieManager.getInstance().setCookie(baseurl, getIntent().getStringExtra("cookie"));
			CookieSyncManager.getInstance().sync();
			
			webView.loadDataWithBaseURL(
					baseurl ,url,
					"text/html", "UTF-8",baseurl);
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed; it steps back in the page history first and finishes the
		// activity when no history is left.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		goBackOrFinish();
		return true;
	}

	public void goBackOrFinish() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			EventWebActivity.this.finish();
		}
	}

	
	public void onResume() {
		
		super.onResume();
		
		// The token read in onCreate is fetched again only when it is null or empty, then sent to
		// the page's "login" handler on every resume.
		if(token==null || "".equals(token))
			token = new TokenManager(this).getToken();
		if (jsInterface != null) {
			jsInterface.callJS(token, "login");
		}

	}

	@Override
	public void onStop(){
		super.onStop();
		// Cancels every queued request tagged with this activity, which requestPage does, so a
		// pending page load gets no callback after the screen stops.
		requestQueue.cancelAll(this);
	}
	
	String url;
	boolean pageLoaded;
	
	void requestPage(String url) {
		loadRequest = new AuthStringRequest(EventWebActivity.this,
				Request.Method.GET, url, new EventWebTokenListener(this,url), new EventWebErrorListener(this));
	 
		// A three-second timeout with zero retries, so a single slow response ends at
		// EventWebErrorListener.
		loadRequest.setRetryPolicy(new DefaultRetryPolicy(3 * 1000, 0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		loadRequest.setTag(this);
		requestQueue.add(loadRequest);
	}

	// 第三方分享
	public com.sina.weibo.sdk.api.a.g weiboApi = null;
	/**
	 * Builds the shareRequest that initWeiboSso requires; the text goes into a TextObject only
	 * when DecimalUtil.isEmpty returns false for it, and the request id is the current time in
	 * milliseconds as a string.
	 */
	public void prepareShare(String text, String title, String imgUrl) {
		if (weiboApi == null) {
			initWeiboApi();
		}
		com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h();
		
		if (!DecimalUtil.isEmpty(text)) {
			TextObject textObject = new TextObject();
			textObject.g = text;
			weiboMessage.a = textObject;
		}
		
		shareRequest = new com.sina.weibo.sdk.api.a.i();
		shareRequest.a = String.valueOf(System.currentTimeMillis());
		shareRequest.b = weiboMessage;
	}
	String shareId = "";
	public void initWeiboApi(){
		if (weiboApi == null) {
			weiboApi = com.sina.weibo.sdk.api.a.o.a( this, "YOUR_WEIBO_APP_KEY");
			weiboApi.b(); 
		}
	}
	
	com.sina.weibo.sdk.api.a.i shareRequest = null;
	private com.sina.weibo.sdk.a.a_2 weiboAuth;
	private com.sina.weibo.sdk.a.a.a_2 ssoHandler;
	/**
	 * Returns -1 when prepareShare has not run yet, -2 when weiboApi.a() is false, and 1 after
	 * handing a WeiboAuthListener to the new SSO handler, which onActivityResult then feeds.
	 */
	public int initWeiboSso(){
		if(shareRequest==null) return -1;
		if (weiboApi.a()) {
			weiboAuth = new com.sina.weibo.sdk.a.a_2( this, "YOUR_WEIBO_APP_KEY",
					ApiConfig.apiRoot,
					"all");
			ssoHandler = new com.sina.weibo.sdk.a.a.a_2( this, weiboAuth);
			ssoHandler
					.a(new WeiboAuthListener(this));
			return 1;
		}else{
			return -2;
		}
	}
	
	
	
	
	/**
	 * Sends "1,<shareId>" to the page's "share" handler when response.b is 0, and "0,<shareId>"
	 * when it is 1 or 2; any other value sends nothing.
	 */
	@Override
	public void a(com.sina.weibo.sdk.api.a.c response) {

		switch (response.b) {
		case 0:
			jsInterface.callJS("1,"+shareId, "share");
			break;
		case 1:
			jsInterface.callJS("0,"+shareId, "share");
			break;
		case 2:
			jsInterface.callJS("0,"+shareId, "share");
			break;
		}
	}
	
	com.sina.weibo.sdk.a.b_2 weiboToken;

	com.sina.weibo.sdk.c.b_2 weiboSession;

	com.sina.weibo.sdk.net.i requestListener = new EventWebWeiboListener(this);
	
	

	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ssoHandler exists only after initWeiboSso returned 1; before that, activity results go
		// only to super.
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// weiboApi is set only by initWeiboApi, so that must have run before a new intent arrives;
		// this activity is passed along as the implementer of a(response) above.
		weiboApi.a(intent, this);
	}
}
