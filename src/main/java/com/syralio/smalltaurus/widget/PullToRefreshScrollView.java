/*
 * Gives a ScrollView a pull-down refresh: a lift more than PullToRefreshListView.PULL_DISTANCE
 * below the press, while the view is scrolled to the top and not already refreshing, calls the
 * OnRefreshListener once, and onRefreshComplete arms it again.
 */
package com.syralio.smalltaurus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view that runs its refresh callback when pulled down at the top.
 */
public class PullToRefreshScrollView extends ScrollView implements PullToRefreshView {

	private OnRefreshListener listener;
	private boolean refreshing;
	private float downY;

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Only pulling from the start exists here, whatever the mode. */
	public void setMode(RefreshMode mode) {
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && !refreshing
				&& getScrollY() == 0
				&& event.getY() - downY > PullToRefreshListView.PULL_DISTANCE) {
			// Set before the callback, so a listener that calls onRefreshComplete at once leaves
			// it cleared.
			refreshing = true;
			if (listener != null)
				listener.onRefresh(this);
		}
		return super.onTouchEvent(event);
	}
}
