/*
 * Click listener for the no-network phone text. It follows adapter, error listener and activity to
 * pass officialTel and the activity to ViewUtil.callPhone.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

import com.syralio.smalltaurus.util.ViewUtil;

class InvestmentDetailNoNetClickListener implements View.OnClickListener {
	final InvestmentDetailNoNetAdapter adapter;

	InvestmentDetailNoNetClickListener(InvestmentDetailNoNetAdapter detailNoNetAdapter) {
		adapter = detailNoNetAdapter;
	}

	@Override
	public void onClick(View v) {
		ViewUtil.callPhone(adapter.errorListener.activity.officialTel, adapter.errorListener.activity);
	}

}
