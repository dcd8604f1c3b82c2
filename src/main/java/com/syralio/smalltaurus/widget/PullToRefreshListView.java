/*
 * Turns a ListView into a pull-to-refresh list by comparing where a touch goes down with where it
 * lifts, and reports each pull through a PullRefreshListener while a header row shows the state. A
 * refresh in progress blocks further pulls until onRefreshComplete is called.
 */
package com.syralio.smalltaurus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with one header row that tells the pull state. Pulling down at the top reloads, pulling
 * up at the end loads more (in mode BOTH). Item positions count the header, so the first item is
 * position 1.
 */
public class PullToRefreshListView extends ListView implements PullToRefreshView {

	/** How far, in px, a pull must travel. */
	static final int PULL_DISTANCE = 60;

	private final TextView header;
	private PullRefreshListener listener;
	private RefreshMode mode = RefreshMode.BOTH;
	/**
	 * Set when either pull starts and cleared only by onRefreshComplete; while it is set, a lift
	 * starts nothing.
	 */
	private boolean refreshing;
	private float downY;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setPadding(0, 20, 0, 20);
		header.setGravity(android.view.Gravity.CENTER);
		header.setText("下拉刷新");
		addHeaderView(header, null, false);
	}

	public void setOnRefreshListener(PullRefreshListener listener) {
		this.listener = listener;
	}

	public void setMode(RefreshMode mode) {
		this.mode = mode;
	}

	/** Shows the refreshing state and runs the pull-down callback, as a pull down does. */
	public void startRefresh() {
		refreshing = true;
		header.setText("正在刷新…");
		if (listener != null)
			listener.onPullDownToRefresh(this);
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setText("下拉刷新");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && !refreshing) {
			// Only the press and lift positions count, not the path between them: a press at y 100
			// lifted at y 170 moves 70 > 60 and reloads if the header row is in view, while a lift
			// at y 150 does nothing.
			float moved = event.getY() - downY;
			if (moved > PULL_DISTANCE && getFirstVisiblePosition() == 0) {
				startRefresh();
			} else if (moved < -PULL_DISTANCE && mode == RefreshMode.BOTH
					&& getLastVisiblePosition() >= getCount() - 1) {
				refreshing = true;
				header.setText("正在加载…");
				if (listener != null)
					listener.onPullUpToRefresh(this);
			}
		}
		// The event always goes on to ListView, so normal scrolling keeps working.
		return super.onTouchEvent(event);
	}
}
