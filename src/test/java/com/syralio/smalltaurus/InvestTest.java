/*
 * Tests the daily-earnings chart, the investment log and the current-investment list against a
 * StubServer. The logged-in user's investments are seeded directly on the server. Each list has
 * one header row, so adapter counts are 1 plus the data rows. Paging is tested as follows: the
 * first page has 10 rows, a pull-up fetches the remaining 2, a short page stops further loading,
 * and a pull-down reloads page 1. volleyThreads is compared before and after to show that the
 * screens reuse a shared request queue instead of creating their own.
 */
package com.syralio.smalltaurus;

import static com.syralio.smalltaurus.AppServer.waitFor;
import static com.syralio.smalltaurus.Ui.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syralio.smalltaurus.activity.InvestmentDetailActivity;
import com.syralio.smalltaurus.activity.InvestmentRecordActivity;
import com.syralio.smalltaurus.activity.NowInvestmentActivity;
import com.syralio.smalltaurus.activity.ProductDetailActivity;
import com.syralio.smalltaurus.util.DecimalUtil;
import com.syralio.smalltaurus.widget.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** J17 daily earnings, J18 the investment log, J19 current investments. */
@RunWith(RobolectricTestRunner.class)
public class InvestTest {

	static final String PHONE = "13800006666";

	StubServer server;
	/**
	 * This is the server-side record of the user logged in during setUp; its investments list is
	 * what the server returns for that user.
	 */
	StubServer.User user;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		user = Ui.loggedIn(server, PHONE, "secret1");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** count investments in product 2, bought daysAgo days ago, newest last. */
	void invested(int count, int daysAgo) {
		for (int i = 0; i < count; i++) {
			StubServer.Investment inv = new StubServer.Investment();
			inv.id = 100 + user.investments.size();
			inv.productId = 2;
			inv.productName = "银票宝30天";
			inv.amount = 10000;
			inv.annualYield = 7.3;
			inv.length = 30;
			inv.ctime = System.currentTimeMillis() - daysAgo * StubServer.DAY;
			user.investments.add(inv);
		}
	}

	/**
	 * Presses, moves to the midpoint and lifts 200 ms later. With fromY greater than toY the
	 * finger drags upward, which asks for more; with fromY less than toY it drags downward, which
	 * refreshes.
	 */
	static void pull(PullToRefreshListView list, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	@Test
	public void dailyEarningsShowTheRowsAndTheTotal() {
		invested(1, 3);
		long threads = volleyThreads();
		InvestmentDetailActivity chart = leftWhileLoading(server, InvestmentDetailActivity.class, null);
		ListView list = chart.findViewById(R.id.listView);
		// An investment made three days ago yields three day rows after the header.
		waitFor("the earnings", () -> list.getAdapter().getCount() == 1 + 3);
		// 10000 at 7.3 % earns 2 a day; the total after three days stands in the header.
		assertEquals("6.00", text(chart, R.id.all_cold));
		assertEquals(View.GONE, chart.findViewById(R.id.gain_record_loading).getVisibility());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// An equal thread count means the screen sent its request through an existing queue.
		assertEquals("no request queue of its own", threads, volleyThreads());
		assertEquals("0.29", DecimalUtil.formatDouble(0.29));
	}

	@Test
	public void dailyEarningsShowNoDataOrTheNetworkPanel() {
		InvestmentDetailActivity empty = open(InvestmentDetailActivity.class, null);
		waitFor("the answer", () -> empty.findViewById(R.id.shouyi_no_data).getVisibility() == View.VISIBLE);

		// With the server stopped, the list shows the header plus a network-error row, recognised
		// by its net_no_center view.
		server.stop();
		InvestmentDetailActivity offline = open(InvestmentDetailActivity.class, null);
		ListView list = offline.findViewById(R.id.listView);
		waitFor("the error", () -> list.getAdapter().getCount() == 2);
		View panel = list.getAdapter().getView(1, null, list);
		assertNotNull(panel.findViewById(R.id.net_no_center));
	}

	/**
	 * Shared by both paged list screens. Expects 12 seeded investments, split into a page of 10
	 * and a page of 2.
	 */
	void pages(Activity screen) {
		PullToRefreshListView list = screen.findViewById(R.id.now_listview);
		waitFor("the first page", () -> list.getAdapter().getCount() == 1 + 10);
		long threads = volleyThreads();
		// The list is moved to its last row and settled, so the pull that follows counts as a
		// pull-up at the bottom.
		list.setSelection(list.getCount() - 1);
		AppServer.settle(0);
		pull(list, 300, 100);
		waitFor("the next page", () -> list.getAdapter().getCount() == 1 + 12);

		// The last page was short: pulling up asks for nothing more.
		list.setSelection(list.getCount() - 1);
		AppServer.settle(0);
		// The request count is taken first, so a pull-up after the short last page can be shown to
		// send nothing.
		int asked = server.requests.size();
		pull(list, 300, 100);
		AppServer.settle(300);
		assertEquals(asked, server.requests.size());

		// Moving to the top makes the downward pull a refresh, which replaces the 12 rows with
		// page 1's 10.
		list.setSelection(0);
		AppServer.settle(0);
		pull(list, 100, 300);
		waitFor("page 1 again", () -> list.getAdapter().getCount() == 1 + 10);
		assertEquals("no request queue per page", threads, volleyThreads());

		// Row 1 is the first data row after the header; clicking it opens product 2's detail with
		// billid 2.
		list.performItemClick(null, 1, 0);
		assertEquals(2, started(screen, ProductDetailActivity.class).getIntExtra("billid", 0));
	}

	@Test
	public void theInvestmentLogLoadsByPullingDownAndMoreByPullingUp() {
		invested(12, 0);
		// Index 11 is the last one added.
		user.investments.get(11).amount = 0.29;
		InvestmentRecordActivity log = open(InvestmentRecordActivity.class, null);
		pages(log);
		ListView list = log.findViewById(R.id.now_listview);
		// Row 1, the first after the header, is expected to show 0.29 with a plus sign and two
		// decimals.
		assertEquals("+0.29", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.cold)).getText().toString());
	}

	@Test
	public void currentInvestmentsLoadByPullingDownAndMoreByPullingUp() {
		invested(12, 0);
		pages(open(NowInvestmentActivity.class, null));
	}
}
