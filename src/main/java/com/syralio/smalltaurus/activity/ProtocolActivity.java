/*
 * Shows an agreement in a WebView, chosen by intent extras. Without a "type" extra it loads
 * baseUrl plus "protocol_url". With tokenDepend, which defaults to true, that load goes through an
 * authenticated request; otherwise it loads directly with a TOKEN header. Type "2" fetches a
 * pledge agreement for product_id and the "buynum" amount, type "3" a delegate agreement, and any
 * other non-empty type the common protocol page. Every request is tagged with the activity and
 * cancelled in onStop.
 */
package com.syralio.smalltaurus.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.api.ApiConfig;
import com.syralio.smalltaurus.api.TokenManager;
import com.syralio.smalltaurus.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ProtocolActivity extends BaseLockActivity {

	WebView protocolWebView;
	TokenManager session;
	RequestQueue requestQueue;
	private TextView backTv;
	TextView titleTv;
	/**
	 * Overwritten in onCreate by the "type" extra, which may be null. Null selects the
	 * protocol_url mode.
	 */
	private String protocolType = "0";
	Request urlRequest;
	StringRequest pledgeRequest, delegateRequest;
	private String buyNum, productId;

	private void requestDelegateProtocol() {
		delegateRequest = new ProtocolAuthStringRequest(this, Method.GET,
				ApiConfig.baseUrl + "/api/pay/get_delegate_protocol?bill_id="
						+ productId, new ProtocolTimeoutListener(this),
				new ProtocolNoOpErrorListener(this));
		delegateRequest.setTag(this);
		delegateRequest
				.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
		requestQueue.add(delegateRequest);
	}

	private void requestPledgeProtocol() {
		// product_id comes from preferences and is empty if unset; pay_voucher is always sent as
		// 0.
		pledgeRequest = new ProtocolStringRequest(this, Method.GET,
				ApiConfig.baseUrl + "/api/pay/get_user_pledge_protocol?bill_id="
						+ productId + "&pay_amount=" + buyNum
						+ "&pay_voucher=0", new ProtocolFallbackListener(this),
				new ProtocolErrorListener(this));
		pledgeRequest.setTag(this);
		pledgeRequest
				.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
		requestQueue.add(pledgeRequest);
	}

	void requestTokenUrl(String url) {
		urlRequest = new ProtocolAuthRequest(this, Method.GET, url,
				new ProtocolContentListener(this),
				new ProtocolErrorPageListener(this));
		// 3 s timeout and no retry, unlike the 30 s and one retry on the pledge and delegate
		// requests.
		urlRequest.setRetryPolicy(new DefaultRetryPolicy(3000, 0, 1f));
		urlRequest.setTag(this);
		requestQueue.add(urlRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_protocol_layout);

		if (this.getIntent() != null) {
			buyNum = this.getIntent().getStringExtra("buynum");
		}

		session = new TokenManager(this);
		requestQueue = SmalltaurusApplication.getRequestQueue();
		titleTv = (TextView) findViewById(R.id.protocol_title_tv);
		backTv = (TextView) findViewById(R.id.protocol_back_tv);
		protocolWebView = (WebView) findViewById(R.id.protocol_webview);
		Map<String, String> header = new HashMap<String, String>();
		// This header is only used by the direct loadUrl branch below.
		header.put("TOKEN", session.getToken());
		WebSettings settings = protocolWebView.getSettings();
		// Uses the http.agent system property as the WebView user agent, falling back to "Java"
		// plus java.version when it is absent.
		String ua = System.getProperty("http.agent");
		if (ua == null) {
			ua = "Java" + System.getProperty("java.version");
		}
		settings.setUserAgentString(ua);
		protocolWebView.setWebViewClient(new ProtocolWebViewClient(this));
		SharedPreferences pref = getSharedPreferences("SmallTaurus",
				0);
		productId = pref.getString("product_id", "");

		protocolType = this.getIntent().getStringExtra("type");
		backTv.setOnClickListener(new ProtocolCloseListener(this));

		if (protocolType == null) {
			String infoUrl = this.getIntent().getStringExtra("protocol_url");
			boolean tokenDepend = this.getIntent().getBooleanExtra(
					"tokenDepend", true);
			// An absent tokenDepend extra counts as true.
			if (tokenDepend) {
				requestTokenUrl(ApiConfig.baseUrl + infoUrl);
			} else {
				protocolWebView.loadUrl(ApiConfig.baseUrl + infoUrl, header);
			}

		} else {
			if (protocolType.equals("0")) {
				titleTv.setText(getString(R.string.protocol_title));
			} else if (protocolType.equals("1")) {
				titleTv.setText("使用协议");
			} else if (protocolType.equals("2")) {
				titleTv.setText("质押借款协议");
			} else if (protocolType.equals("3")) {
				titleTv.setText("委托协议");
			}
			if (protocolType.equals("2")) {
				// The pledge agreement needs an amount; null or empty buynum only shows a toast,
				// and the page stays blank.
				if (buyNum == null || buyNum.equals("")) {
					ToastUtil.show(this, "数据异常");
				} else {
					requestPledgeProtocol();
				}
			} else if (protocolType.equals("3")) {
				requestDelegateProtocol();
			} else {
				// For example, type "0" loads /api/common/protocol?type=0, and an empty type loads
				// nothing.
				if (protocolType != null && !protocolType.equals("")) {
					protocolWebView.loadUrl(ApiConfig.baseUrl
							+ "/api/common/protocol?type=" + protocolType);
				}
			}
		}
	}

	@Override
	public void onStop() {
		// Requests are issued only from onCreate, so a load cancelled on stop is not repeated when
		// the screen comes back.
		requestQueue.cancelAll(this);
		super.onStop();
	}
}
