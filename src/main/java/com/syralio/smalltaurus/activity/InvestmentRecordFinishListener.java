/*
 * Click listener that closes the InvestmentRecordActivity passed to its constructor by calling
 * finish on it when its view is clicked.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class InvestmentRecordFinishListener implements View.OnClickListener {

	final InvestmentRecordActivity activity;

	InvestmentRecordFinishListener(InvestmentRecordActivity investmentRecordActivity) {
		
		activity = investmentRecordActivity;
		
	}

	@Override
	public void onClick(View v) {
		
		activity.finish();
		
	}

}
