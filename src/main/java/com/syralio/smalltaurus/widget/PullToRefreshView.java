package com.syralio.smalltaurus.widget;

/**
 * The pull-to-refresh view that calls a refresh callback; it hands itself over.
 */
public interface PullToRefreshView {
}
