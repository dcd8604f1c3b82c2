/*
 * Row cache for InvestmentRecordListAdapter that keeps a row's time, title, amount and status text
 * views in the row's tag, so recycled rows skip lookups.
 */
package com.syralio.smalltaurus.activity;

import android.widget.TextView;

public final class InvestRecordViewHolder {
	
	final InvestmentRecordListAdapter adapter;
	
	TextView timeView; 
    TextView titleView;
    TextView amountView;
    TextView statusView;

	public InvestRecordViewHolder(InvestmentRecordListAdapter investmentRecordListAdapter) {
		
		adapter = investmentRecordListAdapter;
		
	}
	
}
