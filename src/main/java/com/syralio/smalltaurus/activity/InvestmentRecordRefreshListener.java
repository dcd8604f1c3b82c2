/*
 * Pull-to-refresh handler for the record list. Pulling down resets to page 1 and re-enables both
 * directions, pulling up advances the page, and each starts a new InvestmentRecordLoadTask.
 */
package com.syralio.smalltaurus.activity;

import com.syralio.smalltaurus.widget.PullToRefreshView;
import com.syralio.smalltaurus.widget.PullRefreshListener;
import com.syralio.smalltaurus.widget.RefreshMode;

class InvestmentRecordRefreshListener implements PullRefreshListener {

	final InvestmentRecordActivity activity;
	
	InvestmentRecordRefreshListener(InvestmentRecordActivity investmentRecordActivity) {
		
		activity = investmentRecordActivity;
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshView refreshView) {
		
		// 下拉操作
		activity.page = 1;
		activity.refreshListView.setMode(RefreshMode.BOTH);
		new InvestmentRecordLoadTask(
				activity).execute();
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshView refreshView) {
		
		// 上拉操作
		++activity.page;
		new InvestmentRecordLoadTask(activity).execute();
		
	}

}
