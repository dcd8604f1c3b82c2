/*
 * Exposes native actions to page script and runs its HTTP calls. request() builds a
 * JsStringRequest whose listeners route each result to handleResponse or handleError, and both
 * pass a JSON string to page.setCallback followed by page.reload(). The queue and token manager
 * are read from the application's static fields at construction, so an instance built before the
 * application sets them holds null for its whole life.
 */
package com.syralio.crossapp.util.javascript;

import android.os.Build;
import android.webkit.JavascriptInterface;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.crossapp.activity.callback.WebPageView;
import com.syralio.crossapp.exception.AppException;
import com.syralio.crossapp.util.update.DownloadTask;
import com.syralio.crossapp.util.update.UpdateEntry;
import com.syralio.crossapp.util.update.UpdateManager;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.api.TokenManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge between page script and native code. Only methods marked JavascriptInterface can be
 * called from the page. Requests are tagged with page, so clear() can cancel them together.
 */
public class JSUtil {

	final static String ERROR_NO_PAGE = "{error:no_page}";

	final static String ERROR_UPDATE_FAIL = "{error:update_page_fail}";

	public JSUtil(WebPageView page) {
		this.page = page;
		this.queue = SmalltaurusApplication.getRequestQueue();
		this.session = SmalltaurusApplication.getTokenManager();
	}
	WebPageView page;
	RequestQueue queue;
	TokenManager session;

	@JavascriptInterface
	public void callNativeCtrl(String ctrl, String json) {
		page.callScript(ctrl, json);
	}

	public void clear() {
		queue.cancelAll(page);
	}

	@JavascriptInterface
	public void controlCoverLayer(boolean toOn) {
		page.setRefreshing(toOn);
	}

	/**
	 * Chooses by the update entry for alias: no entry sends ERROR_NO_PAGE and reloads; an entry
	 * with needUpdate sends null, shows the entry's alias and starts a ".zip" download for this
	 * page without reloading; otherwise it sends the result of evaluateScript(alias) and reloads.
	 */
	@JavascriptInterface
	public void jumpPage(String alias, String callback) {
		UpdateManager um = SmalltaurusApplication.getVersionStore();
		UpdateEntry ent = um.getEntries().get(alias);
		if (ent == null) {
			page.setCallback(callback, ERROR_NO_PAGE);
			page.reload();
		} else if (ent.needUpdate) {
			page.setCallback(callback, null);
			page.showMessage(ent.alias);
			um.startDownload(alias, ".zip", new DownloadTask(page));
		} else {
			page.setCallback(callback, page.evaluateScript(alias));
			page.reload();
		}
	}

	@JavascriptInterface
	public void loadExternal(final String url) {
		page.callScript(url);
	}

	/**
	 * Holds the most recently built request, which the success listener reads when it passes a
	 * response to handleResponse.
	 */
	Request request;

	@JavascriptInterface
	public void request(String loc, String method, String data, String type,
			String callback) {
		// The match is exact and case-sensitive: only "get" gives GET, so "GET" or any other value
		// is sent as POST.
		int getOrPost = method.equals("get") ? Request.Method.GET : Request.Method.POST;
		String urlGet = getUrl(loc, getOrPost, data, type);
		request = new JsStringRequest(JSUtil.this, getOrPost, urlGet,
				new RequestSuccessListener(JSUtil.this, callback),
				new RequestErrorListener(JSUtil.this, callback), type, data);
		request.setTag(page);
		// A 30 second timeout with zero retries, so a slow call fails once into
		// RequestErrorListener instead of being resent.
		request.setRetryPolicy(new DefaultRetryPolicy(30000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(request);
	}

	/**
	 * For POST, loc is returned unchanged and the parameters go in the body; for GET, URL-encoded
	 * parameters are appended to baseUrl + "/" + loc. Example: loc "x/y", type "text", data "a b"
	 * gives {param="a b"}, then "&param=a+b", then "?param=a+b", so the URL is baseUrl +
	 * "/x/y?param=a+b".
	 */
	private String getUrl(String loc, int getOrPost, String data, String type) {
		String urlGet = loc;

		if (getOrPost == Request.Method.GET) {
			Map<String, String> params = new HashMap<String, String>();
			putParams(params, type, data);

			StringBuffer paramsTxt = new StringBuffer();
			for (String key : params.keySet()) {
				try {
					paramsTxt.append("&").append(key).append("=")
							.append(URLEncoder.encode(params.get(key), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					CrashReport.postCatchedException(e);
				}
			}
			// Each pair starts with '&', so the first one becomes '?'; with no parameters the text
			// stays empty and no '?' is added.
			if (params.size() > 0)
				paramsTxt.setCharAt(0, '?');
			urlGet = new StringBuilder(SmalltaurusApplication.baseUrl).append(
					"/").append(loc).append(paramsTxt.toString()).toString();
		}
		return urlGet;
	}

	@JavascriptInterface
	public void setHead(String leftImg, String title, String rightImg) {
		page.callScript(leftImg, title, rightImg);
	}

	@JavascriptInterface
	public void setNavi(String text, String url) {
		page.callScript(text, url);
	}

	@JavascriptInterface
	public void showPic(String pic) {
		page.callScript("showpic", pic);
	}

	@JavascriptInterface
	public int versionCode() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Sends error "11" for a timeout and "22" for any other failure, each with a message under
	 * result; nothing reaches the page when callback is null or empty.
	 */
	final void handleError(String callback, VolleyError error) {
		if (error instanceof TimeoutError) {
			Map<String, String> responseMap = new HashMap<String, String>();
			responseMap.put("error", "11");
			responseMap.put("result", "网络超时");
			JSONObject json = new JSONObject(responseMap);
			queue.cancelAll(this);
			if (callback != null && !callback.equals("")) {
				page.setCallback(callback, json.toString());
				page.reload();
			}
		} else {
			Map<String, String> responseMap = new HashMap<String, String>();
			responseMap.put("error", "22");
			responseMap.put("result", "网络故障");
			JSONObject json = new JSONObject(responseMap);
			queue.cancelAll(this);
			if (callback != null && !callback.equals("")) {
				page.setCallback(callback, json.toString());
				page.reload();
			}
		}
	}

	/**
	 * TIMEOUT_TOKEN hands the request to the token manager for a refresh, INVALID_TOKEN and
	 * NO_TOKEN are only reported, and any other result passes the raw response to the callback. A
	 * body that is not JSON or has no result field throws JSONException, which is reported and
	 * never reaches the page.
	 */
	final void handleResponse(String callback, String response,
			Request request) {
		try {
			JSONObject json = new JSONObject(response);
			if (json.getString("result").equals("TIMEOUT_TOKEN")) {
				session.refreshToken(queue, request);
			} else if (json.getString("result").equals("INVALID_TOKEN")) {
				CrashReport
						.postCatchedException(new AppException("token invaild:"
								+ session.getToken() + ";callback is " + callback));
			} else if (json.getString("result").equals("NO_TOKEN")) {
				CrashReport
						.postCatchedException(new AppException("no token:"
								+ session.getToken() + ";callback is " + callback));
			} else if (callback != null && !callback.equals("")) {
				page.setCallback(callback, response);
				page.reload();
			}
		} catch (JSONException e) {
			CrashReport.postCatchedException(e);
			e.printStackTrace();
		}
	}

	/**
	 * Type "json" turns each top-level key of data into one parameter; any other type stores the
	 * whole data string under "param". On a parse failure, params keeps only the keys added before
	 * it.
	 */
	final void putParams(Map<String, String> params, String type, String data) {
		if (type.equals("json")) {
			JSONObject json;
			try {
				json = new JSONObject(data);
				Iterator<?> paramKeys = json.keys();
				while (paramKeys.hasNext()) {
					String key = (String) paramKeys.next();
					params.put(key, json.getString(key));
				}
			} catch (JSONException e) {
				CrashReport.postCatchedException(e);
				e.printStackTrace();
			}
		} else {
			params.put("param", data);
		}
	}
}
