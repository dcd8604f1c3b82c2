/*
 * Read by PullToRefreshListView, where only BOTH allows the pull up; the scroll view ignores it.
 */
package com.syralio.smalltaurus.widget;

/**
 * Which pulls a pull-to-refresh view answers: down only, or down and up.
 */
public enum RefreshMode {
	PULL_FROM_START, BOTH
}
