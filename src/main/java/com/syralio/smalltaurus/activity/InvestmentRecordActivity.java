/*
 * Lists the user's investment log in a pull-to-refresh list. onCreate wires the views and
 * listeners, attaches the adapter and then calls startRefresh. requestData sends a GET for the
 * current page of /api/my_invest/log with response and error listeners that are each built around
 * this activity, and onStop cancels the requests tagged with it.
 */
package com.syralio.smalltaurus.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.api.ApiConfig;
import com.syralio.smalltaurus.api.TokenManager;
import com.syralio.smalltaurus.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "deprecation", "rawtypes" })
public class InvestmentRecordActivity extends BaseLockActivity{
	
	PullToRefreshListView refreshListView;
	InvestmentRecordListAdapter adapter;
	// Sent as the page query parameter; starts at 1.
	int page = 1;
	List records = new ArrayList();
	
	TokenManager userSession;
	private RequestQueue requestQueue;
	private LinearLayout backButton;
	
	private TextView servicePhoneText;
	String officialTel;
	
	LinearLayout noDataLayout;
	LinearLayout loadingLayout;
	RelativeLayout netSlowLayout ;
	RelativeLayout netErrLayout ;
	
	/**初始化控件**/
	public void initViews(){
		backButton = (LinearLayout) findViewById(R.id.back);
		refreshListView = (PullToRefreshListView) findViewById(R.id.now_listview);
		noDataLayout = (LinearLayout) findViewById(R.id.inverst_record_no_data);
		loadingLayout = (LinearLayout) findViewById(R.id.inverst_record_loading);
		netSlowLayout = (RelativeLayout) findViewById(R.id.inverst_record_net_slow);
		netErrLayout = (RelativeLayout) findViewById(R.id.inverst_record_net_err);
		// Looked up inside the network-error layout, so that layout must be present in
		// invest_list_layout; with no stored officialTel only the prefix shows.
		servicePhoneText = (TextView) netErrLayout.findViewById(R.id.no_net_phone);
		
		SharedPreferences sp = getSharedPreferences(
				"COMMONINFO", MODE_PRIVATE);
		officialTel = sp.getString("officialTel",
				"");
		servicePhoneText.setText("紧急求助 ： " + officialTel);
	}
	
	/**设置监听事件**/
	public void setListeners(){
		backButton.setOnClickListener(new InvestmentRecordFinishListener(this));
		// Each listener receives the activity itself, which gives it access to requestData and the
		// package-visible fields such as page, records and adapter.
		refreshListView.setOnRefreshListener(new InvestmentRecordRefreshListener(this));
		refreshListView.setOnItemClickListener(new InvestmentRecordItemClickListener(this));
		servicePhoneText.setOnClickListener(new InvestmentRecordClickHandler(this));
	}

	/**请求数据**/
	protected void requestData(){
		// The app's one queue; onStop cancels only the requests tagged with this activity.
		requestQueue = SmalltaurusApplication.getRequestQueue();
		String url = ApiConfig.baseUrl + "/api/my_invest/log?page="+page;
		StringRequest request = new InvestmentRecordRequest(this, Request.Method.GET, url,
				new InvestmentRecordResponseListener(this), new InvestmentRecordErrorListener(this));
		request.setTag(this);
		// 30-second timeout and one retry; with multiplier 1.0 Volley doubles the timeout to 60
		// seconds for the retry.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		requestQueue.add(request);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invest_list_layout);
		userSession = new TokenManager(this);
		initViews();
		setListeners();
		adapter = new InvestmentRecordListAdapter(this);
		refreshListView.setAdapter(adapter);
		// Refresh starts only after the adapter and the refresh listener are in place.
		refreshListView.startRefresh();
	}

	@Override
	public void onResume(){
		// Nothing is reloaded on resume, so a request cancelled by onStop is not sent again here.
		super.onResume();
		
	}
	
    @Override
    public void onStop() {
        // Null until requestData has run once, hence the check.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
        super.onStop();
    }
}
