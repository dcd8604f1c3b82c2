/*
 * Pull handlers that page the investment list by setting activity.page, then start a new
 * NowInvestmentLoadTask.
 */
package com.syralio.smalltaurus.activity;

import com.syralio.smalltaurus.widget.PullToRefreshView;
import com.syralio.smalltaurus.widget.PullRefreshListener;
import com.syralio.smalltaurus.widget.RefreshMode;

class NowInvestmentPullToRefreshListener implements PullRefreshListener {
    final NowInvestmentActivity activity;

    NowInvestmentPullToRefreshListener(NowInvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshView refreshView) {
        // Pull-down resets to page 1, so the response listener replaces items, and it allows
        // pulling from both ends again.
        activity.page = 1;
        activity.listView.setMode(RefreshMode.BOTH);
        new NowInvestmentLoadTask(activity).execute(new Void[0]);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshView refreshView) {
        // Pull-up advances one page, e.g. 2 to 3, and the response appends those rows.
        activity.page = 1 + activity.page;
        new NowInvestmentLoadTask(activity).execute(new Void[0]);
    }
}
