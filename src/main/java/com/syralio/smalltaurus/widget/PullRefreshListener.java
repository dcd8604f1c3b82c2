/*
 * Two callbacks, one for each pull direction; the list passes itself to either.
 */
package com.syralio.smalltaurus.widget;

/**
 * Called when a PullToRefreshListView is pulled down (reload) or up (next page).
 */
public interface PullRefreshListener {
	void onPullDownToRefresh(PullToRefreshView refreshView);

	void onPullUpToRefresh(PullToRefreshView refreshView);
}
