/*
 * Holds the six TextViews of one investment row, so NowInvestmentAdapter can skip findViewById
 * when a row view is recycled.
 */
package com.syralio.smalltaurus.activity;

import android.widget.TextView;

public final class NowInvestmentViewHolder {
	final NowInvestmentAdapter adapter;
	TextView endTime;
	TextView limitTime;
	TextView principal;
	TextView title;
	TextView yesterdayIncome;
    TextView status;
	public NowInvestmentViewHolder(NowInvestmentAdapter adapter) {
		this.adapter = adapter;
        
	}
}
