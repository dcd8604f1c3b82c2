/*
 * Lists the user's current investments in a pull-to-refresh list backed by NowInvestmentAdapter.
 * onCreate looks up the views and binds the back, refresh, item-click and call handlers. It then
 * attaches the adapter and starts a refresh. The page field and items list are shared state for
 * requestInvestList and the helper classes handed this activity. Requests are tagged with the
 * activity and cancelled in onStop.
 */
package com.syralio.smalltaurus.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.api.ApiConfig;
import com.syralio.smalltaurus.api.TokenManager;
import com.syralio.smalltaurus.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class NowInvestmentActivity extends BaseLockActivity {
    private LinearLayout backLayout;
    PullToRefreshListView listView;
    NowInvestmentAdapter adapter;
    /**
     * One-based page number that is placed into the list request's query string.
     */
    int page = 1;
    List items = new ArrayList();
    private RequestQueue requestQueue;

    TokenManager userSession;

    LinearLayout noDataLayout;
    LinearLayout loadingLayout;
    RelativeLayout netSlowLayout;
    RelativeLayout netErrLayout;
    private TextView noNetPhoneText;

    String officialTel;

    // rounds to two decimals and always shows two fraction digits
    public String formatAmount(double amount) {
        // Worked through: 3.456 gives round(345.6) = 346, so 3.46 and "3.46"; 2.5 stays 2.5,
        // giving "2.5".
        amount = Math.round(amount * 100) / 100.0;
        String[] number = (amount + "").split("\\.");
        // Only a single fraction digit is padded; for example, "2.5" becomes "2.50", and a whole 7
        // prints as "7.0" and becomes "7.00".
        if (number[1].length() < 2) {
            return amount + "0";
        } else {
            return amount + "";
        }
    }
    
    public void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.back);
        listView = (PullToRefreshListView) findViewById(R.id.now_listview);
        noDataLayout = (LinearLayout) findViewById(R.id.now_invest_no_data);
        loadingLayout = (LinearLayout) findViewById(R.id.now_invest_loading);
        netSlowLayout = (RelativeLayout) findViewById(R.id.now_invest_net_slow);
        netErrLayout = (RelativeLayout) findViewById(R.id.now_invest_net_err);
        // The phone text sits inside the network-error layout, so it is looked up within that
        // layout.
        noNetPhoneText = (TextView) netErrLayout.findViewById(R.id.no_net_phone);

        // The official phone number comes from the "COMMONINFO" preferences file; when it is
        // absent, the help line shows only its label.
        SharedPreferences commonInfoSP = getSharedPreferences("COMMONINFO", 0);
        officialTel = commonInfoSP.getString("officialTel", "");
        noNetPhoneText.setText("紧急求助 ： " + officialTel);
    }

    public void bindListeners() {
        backLayout.setOnClickListener(new NowInvestmentFinishListener(this));
        listView.setOnRefreshListener(new NowInvestmentPullToRefreshListener(this));
        listView.setOnItemClickListener(new NowInvestmentItemClickListener(this));
        noNetPhoneText.setOnClickListener(new NowInvestmentCallListener(this));
    }

    protected void requestInvestList() {
        requestQueue = SmalltaurusApplication.getRequestQueue();
        // The URL is built from the current page value at call time, so page must be set first;
        // page 2 requests "/api/my_invest/list?page=2".
        StringRequest request = new NowInvestmentTokenRequest(this, Method.GET,
                ApiConfig.baseUrl + "/api/my_invest/list?page=" + page,
                new NowInvestmentResponseListener(this), new NowInvestmentErrorListener(this));
        request.setTag(this);
        // Uses a 30 s timeout with one retry.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        requestQueue.add(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.now_invest_layout);
        userSession = new TokenManager(this);
        initViews();
        bindListeners();
        adapter = new NowInvestmentAdapter(this);
        listView.setAdapter(adapter);
        // Called last, once the adapter and listeners are in place.
        listView.startRefresh();
    }

    @Override
    public void onStop() {
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
        super.onStop();
    }
}
