/*
 * One callback, made when a pull-down refresh starts; the view passes itself.
 */
package com.syralio.smalltaurus.widget;

/**
 * Called when a PullToRefreshScrollView is pulled down.
 */
public interface OnRefreshListener {
	void onRefresh(PullToRefreshView refreshView);
}
