/*
 * Hosts the local HTML bundle full screen: htmlDir/index.html is loaded into a WebView that
 * exposes jsUtil to page script as local_obj. onCreate builds the helper module, the JSUtil bridge
 * and the handler before clearWebCache, which wipes cache, history and form data and then reruns
 * setupWebView. The WebPageView callbacks hand module and callback work to helper, open URLs in
 * EventWebActivity and send callback scripts through WebViewHandler.
 */
package com.syralio.crossapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.syralio.crossapp.activity.callback.WebPageView;
import com.syralio.crossapp.bridge.WebActivityModule;
import com.syralio.crossapp.util.javascript.JSUtil;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.activity.EventWebActivity;
import com.syralio.smalltaurus.api.TokenManager;

public class WebViewActivity extends DownloadBaseActivity implements
		WebPageView {

	public WebView webView;
	public Handler handler;
	public WebActivityModule helper;
	public JSUtil jsUtil;
	public ProgressDialog progressDialog;

	public TokenManager session;

	private void initHandler() {
		Looper looper = Looper.myLooper();
		handler = new WebViewHandler(this, looper);
	}

	@Override
	public void reload() {
		// The callback script is posted to the handler rather than loaded here, so the WebView is
		// touched on the looper thread that created the handler.
		Message msg = new Message();
		msg.obj = helper.buildCallbackScript();
		handler.sendMessage(msg);

	}

	@Override
	public String evaluateScript(Object script) {
		String scriptStr = script.toString();
		return helper.readModuleHtml(scriptStr);
	}

	@Override
	public void callScript(Object[] parameters) {
		// Only a single argument is handled. A relative path gets baseUrl prepended: "news/1.html"
		// becomes baseUrl + "/news/1.html", while "/news/1.html" keeps its own slash.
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
		}
	}

	@Override
	public void setCallback(String script, String callbackName) {
		if (callbackName == null) {
			helper.setCallbackName(script);
		} else
			helper.setCallback(script, callbackName);
	}

	@Override
	public void setLoading(boolean isSucceed) {
		// This runs whatever isSucceed is: the module matching the name from showMessage is
		// selected and downloaded, and then its callback is replayed through reload.
		helper.setModuleName(helper.findModule(downloadName).name);
		helper.downloadModule();
		reload();
	}

	void openEventPage(String url) {
		Intent intent = new Intent(this, EventWebActivity.class);
		intent.putExtra("weburl", url);
		startActivity(intent);
	}

	@Override
	public void setRefreshing(boolean refreshing) {
		// false shows a new spinner that cannot be cancelled, and true dismisses the one most
		// recently shown.
		if (!refreshing) {
			progressDialog = ProgressDialog.show(this, "请稍后", "数据加载中...",
					true, false);
		} else {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	void clearWebCache() {
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFormData();
		setupWebView();
	}

	void setupWebView() {
		helper.configureWebSettings(webView.getSettings());
		// The interface is registered before loadUrl so the page being loaded can see local_obj.
		webView.addJavascriptInterface(jsUtil, "local_obj");
		webView.loadUrl("file://" + SmalltaurusApplication.htmlDir
				+ "/index.html");
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewPageClient(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		webView = (WebView) findViewById(R.id.mydemo_webView);
		helper = new WebActivityModule(this);
		jsUtil = new JSUtil(this);
		session = SmalltaurusApplication.getTokenManager();
		initHandler();
		clearWebCache();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
