package com.syralio.smalltaurus.widget;

/**
 * Called when a PullToRefreshScrollView is pulled down.
 */
public interface OnTokenRefreshListener {
	void onRefresh(CallbackArg refreshView);
}
