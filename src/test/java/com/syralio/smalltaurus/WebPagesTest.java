/*
 * Tests EventWebActivity showing server pages, the JavaScriptinterface bridge those pages call,
 * and WebViewActivity, the container that loads index.html from htmlDir. A test takes the bridge
 * object registered under "android" from the WebView's shadow and calls it as the page's script
 * would, then checks the screen it started or the last URL the WebView loaded. That last URL is
 * also how answers reach the page, as javascript: URLs. A StubServer per test serves the page,
 * tokens and the bill list.
 */
package com.syralio.smalltaurus;

import static com.syralio.smalltaurus.AppServer.waitFor;
import static com.syralio.smalltaurus.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.syralio.crossapp.activity.WebViewActivity;
import com.syralio.smalltaurus.activity.EventWebActivity;
import com.syralio.smalltaurus.activity.HomeActivity;
import com.syralio.smalltaurus.activity.PayBindingActivity;
import com.syralio.smalltaurus.activity.PayPhoneNumActivity;
import com.syralio.smalltaurus.activity.ShowDraftActivity;
import com.syralio.smalltaurus.api.TokenManager;
import com.syralio.smalltaurus.jsinterface.JavaScriptinterface;
import com.syralio.smalltaurus.widget.PullToRefreshScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** J21 server pages in EventWebActivity and their bridge, J27 the standalone H5 container. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	/**
	 * Also the address that a relative path "/event/newbie" from the container resolves to.
	 */
	static final String PAGE = "http://www.service.example/event/newbie";

	StubServer server;
	/**
	 * Reads and writes the token the app stores, so a test can see it change or set it while a
	 * screen is open.
	 */
	TokenManager session;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		session = new TokenManager(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static WebView web(android.app.Activity screen) {
		return screen.findViewById(R.id.protocol_webview);
	}

	@Test
	public void aTokenPageLoadsWithARenewedTokenAndItsBridgeOpensScreens() {
		Ui.loggedIn(server, "13800007777", "secret1");
		String old = session.getToken();
		// With the saved session expired on the server, loading the page first renews the token;
		// the new one differs from the old and is sent in the TOKEN header.
		server.sessions.get(old).expiresAt = 0;
		EventWebActivity page = open(EventWebActivity.class, new Intent().putExtra("weburl", PAGE));
		WebView web = web(page);
		waitFor("the page", () -> PAGE.equals(shadowOf(web).getLastLoadedUrl()));
		assertNotEquals(old, session.getToken());
		assertEquals(session.getToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("TOKEN"));
		// The volume key is not consumed and leaves the page open.
		assertFalse(page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse("the volume key leaves the page open", page.isFinishing());

		JavaScriptinterface bridge = (JavaScriptinterface) shadowOf(web).getJavascriptInterface("android");
		// Each bridge name opens its own screen, checked by started; the second argument holds the
		// call's parameters.
		bridge.jsCall("bindCard", "", "0");
		started(page, PayBindingActivity.class);
		bridge.jsCall("pruduct_list", "", "0");
		assertEquals(R.id.tab_product, started(page, HomeActivity.class).getIntExtra("mode", 0));
		bridge.jsCall("show_img", "url=http{@@}//www.service.example/images/draft.png'", "0");
		assertEquals("http://www.service.example/images/draft.png", started(page, ShowDraftActivity.class).getStringExtra("image_url"));
	}

	@Test
	public void theBridgeLogsInAndHandsTheTokenBackToThePage() {
		ActivityController<EventWebActivity> controller = Robolectric.buildActivity(EventWebActivity.class,
				new Intent().putExtra("weburl", PAGE)).setup();
		EventWebActivity page = controller.get();
		JavaScriptinterface bridge = (JavaScriptinterface) shadowOf(web(page)).getJavascriptInterface("android");
		// With no session, "login" opens the phone number screen and sets standaloneLogin to 1.
		bridge.jsCall("login", "", "1");
		started(page, PayPhoneNumActivity.class);
		assertEquals(1, SmalltaurusApplication.standaloneLogin);

		// A token saved while the page is away is handed to the page on resume as a javascript:
		// call carrying only the key.
		session.saveToken("key1", "hash1");
		controller.pause().resume();
		assertEquals("javascript: APP.backFunclogin('key1')", shadowOf(web(page)).getLastLoadedUrl());
	}

	@Test
	public void sharingSaysWhatIsNotInstalled() {
		EventWebActivity page = open(EventWebActivity.class, new Intent().putExtra("weburl", PAGE));
		JavaScriptinterface bridge = (JavaScriptinterface) shadowOf(web(page)).getJavascriptInterface("android");
		// Fields are separated by ":", with {@@} again for the colons inside the URLs.
		bridge.jsCall("share", "title=新手专享:url=http{@@}//www.service.example/event/newbie"
				+ ":icon=http{@@}//www.service.example/images/banner1.png:type=7", "1");
		waitFor("the share dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.share_to_sina_weibo) != null);
		// No sharing client is installed on the Robolectric device, so the dialog answers with
		// toasts instead of sharing.
		assertEquals("请先下载微信客户端", toast());
		ShadowDialog.getLatestDialog().findViewById(R.id.share_to_sina_weibo).performClick();
		assertEquals("请安装微博客户端", toast());
	}

	@Test
	public void aFailedLoadShowsTheErrorPageAndPullingDownLoadsAgain() {
		String missing = "http://www.service.example/nowhere";
		EventWebActivity page = open(EventWebActivity.class, new Intent().putExtra("weburl", missing));
		WebView web = web(page);
		// The server has nothing at this URL, so the screen loads the local error page from
		// htmlDir.
		waitFor("the error page", () -> ("file://" + SmalltaurusApplication.htmlDir + "/common/errorNet.html")
				.equals(shadowOf(web).getLastLoadedUrl()));

		PullToRefreshScrollView pull = page.findViewById(R.id.eventwebview_net_error_layout);
		// A down at y 100 and an up at y 300, 200 ms later, make a downward pull that reloads the
		// failed URL and starts refreshing.
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 300, 0));
		assertEquals(missing, shadowOf(web).getLastLoadedUrl());
		assertTrue(pull.isRefreshing());
		// The shadow WebView loads nothing, so the page's finish is reported by hand; it ends the
		// refresh.
		shadowOf(web).getWebViewClient().onPageFinished(web, missing);
		assertFalse(pull.isRefreshing());

		// The number is set before a new screen is opened; that screen's no_net_phone button dials
		// tel: followed by it.
		page.getSharedPreferences("COMMONINFO", 0).edit().putString("officialTel", "4001234567").commit();
		EventWebActivity again = open(EventWebActivity.class, new Intent().putExtra("weburl", missing));
		click(again, R.id.no_net_phone);
		assertEquals("tel:4001234567", shadowOf(again).getNextStartedActivity().getDataString());
	}

	@Test
	public void theStandaloneContainerShowsThePagesAndAnswersItsBridge() {
		Ui.loggedIn(server, "13800007777", "secret1");
		WebViewActivity container = open(WebViewActivity.class, null);
		WebView web = container.findViewById(R.id.mydemo_webView);
		// Opened with no Intent, the container loads index.html from htmlDir.
		assertEquals("file://" + SmalltaurusApplication.htmlDir + "/index.html", shadowOf(web).getLastLoadedUrl());

		// The answer comes back as a javascript: call of FN.callbackFunc.do whose first argument
		// is the last argument given here, "products", followed by the server's bill list.
		container.jsUtil.request("api/bill/list", "get", "{}", "json", "products");
		waitFor("the answer", () -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:FN.callbackFunc.do(\"products\","));
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("银票宝30天"));

		// A path starting with "/" gets the server's address in front and yields PAGE; a full
		// https URL is passed on unchanged.
		container.jsUtil.loadExternal("/event/newbie");
		assertEquals(PAGE, started(container, EventWebActivity.class).getStringExtra("weburl"));
		container.jsUtil.loadExternal("https://www.service.example/event/newbie");
		assertEquals("https://www.service.example/event/newbie", started(container, EventWebActivity.class).getStringExtra("weburl"));
	}
}
