/*
 * Row cache for InvestmentDetailRecordAdapter holding a row's date text, its amount text, and the
 * bar layout whose width the adapter sets.
 */
package com.syralio.smalltaurus.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class RecordViewHolder {
	
	final InvestmentDetailRecordAdapter adapter;
	
	TextView timeView;
	TextView amountView;
	LinearLayout amountLayout;

	public RecordViewHolder(InvestmentDetailRecordAdapter investmentDetailRecordAdapter) {
		adapter = investmentDetailRecordAdapter;
	}

}
