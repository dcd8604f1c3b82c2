/*
 * Shows one investment's daily earnings history in a list whose header carries the total and a
 * no-data notice. onCreate wires the views and listeners, builds a non-cancelable progress dialog
 * and calls requestData, which sends a GET for the current page tagged with this activity.
 * onDataLoaded parses the reply text: it appends one map per entry to records, sets the total from
 * the first entry, then computes maxYesterdayEarnings and listWidth before attaching a new
 * adapter. On a TIMEOUT_TOKEN reply it asks TokenManager for a token and repeats the request, and
 * onDestroy cancels whatever is still pending.
 */
package com.syralio.smalltaurus.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.util.ViewUtil;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.api.ApiConfig;
import com.syralio.smalltaurus.api.TokenManager;
import com.syralio.smalltaurus.util.DecimalUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "deprecation", "rawtypes" })
public class InvestmentDetailActivity extends BaseLockActivity{

	private RequestQueue requestQueue;

	private LinearLayout backButton;
	private TextView totalEarningsText;
	private TextView titleText;
	ListView listView;
	private InvestmentDetailRecordAdapter adapter;
	TokenManager userSession;
	// Largest yesterdayEarnings across all accumulated records, recomputed after each non-empty
	// load; it stays 0 when every value is zero or negative.
	double maxYesterdayEarnings;
	int listWidth;
	int amountTextWidth;

	LinearLayout noDataLayout;
	LinearLayout loadingLayout;
	RelativeLayout netSlowLayout ;
	RelativeLayout netErrLayout ;
	private TextView servicePhoneText;
	String officialTel;

	private int page = 1;
	// Raw list of HashMaps keyed id, totalEarnings, yesterdayEarnings (a grouped four-decimal
	// string) and date (a long); each non-empty load appends to it and nothing here clears it.
	List records = new ArrayList();
	int barSpace = 0;

	ProgressDialog progressDialog;

	/**初始化控件**/
	public void initViews(){
		backButton = (LinearLayout) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.listView);

		View headerView = LayoutInflater.from(this).inflate(
				R.layout.record_header, null);
		totalEarningsText = (TextView) headerView.findViewById(R.id.all_cold);
		titleText = (TextView) headerView.findViewById(R.id.title);
		// Added before setAdapter, which older ListView versions require; isSelectable false keeps
		// the header from reacting to taps. titleText and noDataLayout live inside this header,
		// not in the activity layout.
		listView.addHeaderView(headerView, null, false);

		adapter = new InvestmentDetailRecordAdapter(this);
		listView.setAdapter(adapter);

		noDataLayout = (LinearLayout) headerView.findViewById(R.id.shouyi_no_data);
		loadingLayout = (LinearLayout) findViewById(R.id.gain_record_loading);
		netSlowLayout = (RelativeLayout) findViewById(R.id.gain_record_net_slow);
		netErrLayout = (RelativeLayout) findViewById(R.id.gain_record_net_err);

		// The help phone line sits inside the network-error layout; with no stored officialTel it
		// shows only the prefix.
		servicePhoneText = (TextView) netErrLayout.findViewById(R.id.no_net_phone);
		
		SharedPreferences sp = getSharedPreferences(
				"COMMONINFO", MODE_PRIVATE);
		officialTel = sp.getString("officialTel",
				"");
		servicePhoneText.setText("紧急求助 ： " + officialTel);
		
	}

	/**加载数据**/
	protected void onDataLoaded(String response) {
		try {
			JSONObject responseObj = new JSONObject(response);
			// Any nonzero error code skips the list; only the TIMEOUT_TOKEN result leads to
			// further work, and other failures end here without a message.
			if (responseObj.getInt("error") == 0) {
				titleText.setVisibility(View.VISIBLE);	
				try {
					JSONArray result = responseObj
							.getJSONArray("result");
					if (result.length() != 0) {
						noDataLayout.setVisibility(View.GONE);
						DecimalFormat twoDecimalFormat = new DecimalFormat("#0.00"); 
						// Grouped, four decimals: 1234.5 becomes "1,234.5000" in every locale. The commas
						// must be stripped before parsing it back, as maxYesterdayEarningsValue does.
						DecimalFormat fourDecimalFormat = new DecimalFormat("#,##0.0000", new DecimalFormatSymbols(Locale.US));
						for (int i = 0; i < result.length(); i++) {
							Map record = new HashMap();
							record.put("id", result.getJSONObject(i)
									.getString("id"));
							record.put(
									"totalEarnings",
									DecimalUtil.formatDouble(result
											.getJSONObject(i).getDouble(
													"totalEarnings")));
							record.put(
									"yesterdayEarnings",
									fourDecimalFormat.format(result
											.getJSONObject(i).getDouble(
													"yesterdayEarnings")));
							record.put("date", result.getJSONObject(i)
									.getLong("date"));
							records.add(record);
						}
						
						// The total comes from the first entry only. Values below 0.01, negatives
						// included, go through DecimalFormat, so 0.004 prints as 0.00; larger ones
						// go through DecimalUtil.toTwoDecimals on the String.valueOf text.
						if(result.getJSONObject(0).getDouble("totalEarnings") < 0.01){
							totalEarningsText.setText(twoDecimalFormat.format(result.getJSONObject(0).getDouble("totalEarnings")));
						}else{
							totalEarningsText.setText(DecimalUtil.toTwoDecimals(String.valueOf(result.getJSONObject(0)
									.getDouble("totalEarnings"))));
						}
						
						// Runs after the loop so it covers every record, including those from
						// earlier loads; listWidth is the screen width in pixels minus 20dp.
						maxYesterdayEarnings = maxYesterdayEarningsValue();
						listWidth = this.getResources().getDisplayMetrics().widthPixels - ViewUtil.dpToPx(this, 20.0F);
						// The fresh adapter is attached only after records, maxYesterdayEarnings
						// and listWidth hold their new values.
						adapter = new InvestmentDetailRecordAdapter(this);
						listView.setAdapter(adapter);
					} else {
						noDataLayout.setVisibility(View.VISIBLE);
					}
				} catch (JSONException ex) {
					ex.printStackTrace();
				}

			} else {
				// getString throws when the result key is missing, and the outer catch logs it. On
				// TIMEOUT_TOKEN the same page is requested again right after requestToken returns.
				if(responseObj.getString("result").equals("TIMEOUT_TOKEN")){
					userSession.requestToken();
					requestData();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**设置监听事件**/
	public void setListeners(){
		backButton.setOnClickListener(new InvestmentDetailFinishListener(this));
		servicePhoneText.setOnClickListener(new InvestmentDetailClickHandler(this));
	}
	
	/**请求数据**/
	protected void requestData() {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}

		// The app's one queue; onDestroy cancels the requests tagged with this activity.
		requestQueue = SmalltaurusApplication.getRequestQueue();
		String url = ApiConfig.baseUrl + "/api/my_invest/daily_earnings?page="
				+ page;
		StringRequest request = new InvestmentDetailRequest(this,
				Request.Method.GET, url, new InvestmentDetailResponseListener(this),
				new InvestmentDetailErrorListener(this));
		request.setTag(this);
		// 30-second timeout with one retry; Volley grows the timeout by 30000 × 1.0, so the retry
		// gets 60 seconds.
		request.setRetryPolicy(new DefaultRetryPolicy(30000,
				1, 1.0f));
		requestQueue.add(request);
	}

	/**求出最大的日收益**/
	public double maxYesterdayEarningsValue(){
		double maxValue = 0.00;
		// Because maxValue starts at 0, negative earnings never become the maximum; after comma
		// removal, records "1,234.5000" and "12.0000" give 1234.5.
		for (Map item : (List<Map>)records) {
			if(item.get("yesterdayEarnings") != null){
				// 显示格式带千位分隔符，解析前去掉
				double value = Double.parseDouble(item.get("yesterdayEarnings").toString().replace(",", ""));
				if(value > maxValue)
					maxValue = value;
			}
		}
		return maxValue;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before setListeners, which attaches to the views it finds; the
		// progress dialog is built before requestData so that call can show it.
		setContentView(R.layout.record_layout);
		
		userSession = new TokenManager(this);
		
		initViews();
		setListeners();
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(R.string.app_name);
		progressDialog.setMessage(getString(R.string.waiting));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		requestData();
	}

	@Override
	public void onDestroy() {
		if (requestQueue != null) {
			// Cancels by the tag set in requestData, leaving requests from other screens in the
			// shared queue.
			requestQueue.cancelAll(this);
		}
		super.onDestroy();
	}

}
