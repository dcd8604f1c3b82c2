/*
 * Launches HomeActivity through AppServer.launch and checks that the tabs steer a single WebView
 * with javascript: URLs, and how the back key behaves. The head a page reports through
 * recommendFragment.jsUtil.setHead decides what back does. With a page name, back returns to that
 * page inside the web view. With an empty name, the first back shows the exit warning and the
 * second finishes the activity.
 */
package com.syralio.smalltaurus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.syralio.smalltaurus.activity.HomeActivity;
import com.syralio.smalltaurus.activity.PayPhoneNumActivity;
import com.syralio.smalltaurus.more.MoreFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J4: the home tabs and the back key. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void tabsShowTheirPagesAndBackTwiceCloses() {
		HomeActivity home = AppServer.launch();
		WebView web = home.findViewById(R.id.main_webView_h5);
		// The home page is loaded as a file URL from the unpacked htmlDir.
		String index = "file://" + SmalltaurusApplication.htmlDir + "/index.html";
		assertEquals(index, shadowOf(web).getLastLoadedUrl());
		// The shadow WebView runs no page, so the finish is reported by hand; after it the app
		// asks the page for type 1.
		shadowOf(web).getWebViewClient().onPageFinished(web, index);
		assertEquals("javascript:FN.ctrl.gotoSpecific({\"type\":\"1\"})", shadowOf(web).getLastLoadedUrl());

		home.findViewById(R.id.tab_product).performClick();
		assertEquals("javascript:FN.page.go('productList','','load')", shadowOf(web).getLastLoadedUrl());
		assertTrue(home.findViewById(R.id.tab_product_iv).isSelected());
		// The page reports that it is on productList. This is the state the later tab switches
		// start from.
		home.recommendFragment.jsUtil.setHead("productList", "产品详情", "{\"img\":null}");

		home.findViewById(R.id.tab_investment).performClick();
		// The user is logged out, so the investment tab opens the login screen instead of a page.
		Intent login = shadowOf(home).getNextStartedActivity();
		assertEquals("my invest asks a logged-out user to log in", PayPhoneNumActivity.class.getName(),
				login.getComponent().getClassName());

		home.findViewById(R.id.tab_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Tab fragments are tagged "fragment" plus the tab's view id.
		Fragment more = home.fragmentManager.findFragmentByTag("fragment" + R.id.tab_more);
		assertTrue(more instanceof MoreFragment && more.isVisible());
		assertTrue(home.recommendFragment.isHidden());

		home.findViewById(R.id.tab_recommend).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Returning to recommend reuses the existing page fragment, so only it and the more tab
		// exist.
		assertEquals("one page fragment and the more tab", 2, home.fragmentManager.getFragments().size());
		assertTrue(home.recommendFragment.isVisible());
		// The page is reloaded on return, where the first visit to productList used load.
		assertEquals("javascript:FN.page.go('recommend','','reload')", shadowOf(web).getLastLoadedUrl());

		home.recommendFragment.jsUtil.setHead("productList", "产品详情", "{\"img\":null}");
		shadowOf(Looper.getMainLooper()).idle();
		// With a page name in the head, back navigates the web view to that page and shows no
		// toast.
		home.onBackPressed();
		assertEquals("back inside a page after the more tab", "javascript:FN.page.go('productList')",
				shadowOf(web).getLastLoadedUrl());
		assertNull(ShadowToast.getTextOfLatestToast());

		home.recommendFragment.jsUtil.setHead("", "推荐", "{\"img\":null}");
		shadowOf(Looper.getMainLooper()).idle();
		// With an empty head, the first back only warns with warn_exit_msg and the activity stays
		// open.
		home.onBackPressed();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.warn_exit_msg), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}
}
