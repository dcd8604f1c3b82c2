/*
 * Calls the recommend fragment's JSUtil bridge directly, as the H5 page would, against a
 * StubServer, with a logged-in session saved before launch. The bridge answers by loading a
 * javascript: URL into the web view, so page() reads the last loaded URL to see each callback and
 * its data.
 */
package com.syralio.smalltaurus;

import static com.syralio.smalltaurus.AppServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.syralio.crossapp.util.javascript.JSUtil;
import com.syralio.smalltaurus.activity.EventWebActivity;
import com.syralio.smalltaurus.activity.HomeActivity;
import com.syralio.smalltaurus.activity.InvestmentDetailActivity;
import com.syralio.smalltaurus.activity.PayInputActivity;
import com.syralio.smalltaurus.activity.ShowDraftActivity;
import com.syralio.smalltaurus.api.TokenManager;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** J5: the H5 bridge local_obj, called as the page calls it. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

	StubServer server;
	TokenManager session;
	HomeActivity home;
	JSUtil bridge;
	WebView web;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		server.addUser("13800001111", "pw");
		// The server's key and hash_code become the app's stored token, so the app starts logged
		// in with a session the server knows.
		Map<String, Object> token = server.newSession("13800001111");
		session = new TokenManager(RuntimeEnvironment.getApplication());
		session.saveToken((String) token.get("key"), (String) token.get("hash_code"));
		session.setLoggedIn(true);
		home = AppServer.launch();
		bridge = home.recommendFragment.jsUtil;
		web = home.findViewById(R.id.main_webView_h5);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	String page() {
		return shadowOf(web).getLastLoadedUrl();
	}

	@Test
	public void bridgeCallsDoWhatThePageAsks() {
		bridge.request("api/my_invest/detail", "get", "{}", "json", "summary");
		// The callback name given as the last argument comes back as the first argument of
		// FN.callbackFunc.do.
		waitFor("the answer", () -> page().startsWith("javascript:FN.callbackFunc.do(\"summary\","));
		assertTrue(page(), page().contains("\"totalAmount\":0"));

		bridge.jumpPage("invest", "module");
		waitFor("the module", () -> page().startsWith("javascript:FN.callbackFunc.do(\"module\","));
		assertTrue(page(), page().contains("投资详情"));
		// The module text reaches the page with its line breaks escaped as \n inside the script
		// string.
		assertTrue("the module keeps its line breaks", page().contains("\\n<button"));
		// Loading the module records it in the version store as current.
		assertFalse(SmalltaurusApplication.getVersionStore().getEntries().get("invest").needUpdate);

		bridge.setHead("/back", "我的投资", "{\"img\":null}");
		bridge.setNavi("0", "myInvest");
		// setHead and setNavi post their view changes to the main thread, so the looper is idled
		// before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("我的投资", ((TextView) home.findViewById(R.id.main_title_h5)).getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.main_back_h5).getVisibility());
		// setNavi with 0 hides the tab bar.
		assertEquals(View.GONE, home.findViewById(R.id.home_tab).getVisibility());

		// The flag is inverted: false shows the loading dialog and true hides it.
		bridge.controlCoverLayer(false);
		assertTrue(home.recommendFragment.loadingDialog.isShowing());
		bridge.controlCoverLayer(true);
		assertFalse(home.recommendFragment.loadingDialog.isShowing());

		bridge.callNativeCtrl("buy", "{\"id\":2,\"totalAmount\":1000000,\"currentAmount\":120000,\"minAmount\":1000,"
				+ "\"name\":\"银票宝30天\",\"length\":30,\"isNewbie\":0,\"beginTime\":0}");
		Ui.started(home, PayInputActivity.class);
		assertEquals("2", home.getSharedPreferences("SmallTaurus", 0).getString("product_id", ""));
		// The amount left to sell is totalAmount minus currentAmount: 1000000 - 120000 = 880000.
		assertEquals(880000, home.getSharedPreferences("SmallTaurus", 0).getInt("mSellLeftNum", 0));

		bridge.callNativeCtrl("earningRecord", "{}");
		Ui.started(home, InvestmentDetailActivity.class);
		// The bridge turns {@@} back into a colon, as the expected image_url shows.
		bridge.callNativeCtrl("showpic", "img=http{@@}//www.service.example/images/draft.png");
		Intent picture = Ui.started(home, ShowDraftActivity.class);
		assertEquals("http://www.service.example/images/draft.png", picture.getStringExtra("image_url"));
		// A bare path gets the site's http address put in front of it, while a full https address
		// passes through unchanged.
		bridge.loadExternal("/event/newbie");
		Intent event = Ui.started(home, EventWebActivity.class);
		assertEquals("http://www.service.example/event/newbie", event.getStringExtra("weburl"));
		bridge.loadExternal("https://www.service.example/event/newbie");
		assertEquals("https://www.service.example/event/newbie", Ui.started(home, EventWebActivity.class).getStringExtra("weburl"));
		bridge.setHead("", "活动", "{\"img\":\"http://www.service.example/images/banner1.png\","
				+ "\"url\":\"https://www.service.example/event/newbie\",\"target\":\"new\"}");
		shadowOf(Looper.getMainLooper()).idle();
		// When setHead's third argument has an img and a url, tapping the header image opens that
		// url.
		home.findViewById(R.id.img_mesg_conter_h5).performClick();
		assertEquals("https://www.service.example/event/newbie", Ui.started(home, EventWebActivity.class).getStringExtra("weburl"));
	}

	@Test
	public void anExpiredTokenIsRenewedBeforeTheRequestGoesAgain() {
		String old = session.getToken();
		// expiresAt 0 makes the stored token expired on the server.
		server.sessions.get(old).expiresAt = 0;
		bridge.request("api/my_invest/detail", "get", "{}", "json", "summary");
		waitFor("the answer", () -> page().startsWith("javascript:FN.callbackFunc.do(\"summary\","));
		// A different token shows that the session was renewed before the request went again.
		assertNotEquals(old, session.getToken());
		assertTrue(page(), page().contains("totalAmount"));
	}

	@Test
	public void anUnknownPageAnswersNoPage() {
		bridge.jumpPage("nowhere", "module");
		waitFor("the answer", () -> page().startsWith("javascript:FN.callbackFunc.do(\"module\","));
		// An unknown module answers with the fixed error object instead of page text.
		assertEquals("javascript:FN.callbackFunc.do(\"module\",{error:no_page})", page());
	}
}
