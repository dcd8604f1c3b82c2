/*
 * Drives single screens of the app under Robolectric, each test against a StubServer from
 * AppServer.start: a bill's details leading to its draft picture and a zoomed view, push
 * broadcasts turned into a notification or a saved client id, the crash handler's dialog, the
 * about screen, card binding with an SMS code, and the what's-new pager. A test follows the user
 * from screen to screen by taking the Intent that one screen started (Ui.started) and opening the
 * next screen with it. Anything that waits on the server or on a picture goes through waitFor
 * rather than being asserted at once.
 */
package com.syralio.smalltaurus;

import static com.syralio.smalltaurus.AppServer.waitFor;
import static com.syralio.smalltaurus.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.polites.android.GestureImageView;
import com.syralio.crossapp.activity.GuideActivity;
import com.syralio.smalltaurus.activity.AboutActivity;
import com.syralio.smalltaurus.activity.DetailDraftAcitivty;
import com.syralio.smalltaurus.activity.DetailMoreActivity;
import com.syralio.smalltaurus.activity.HomeActivity;
import com.syralio.smalltaurus.activity.PayBindingCheckCodeActivity;
import com.syralio.smalltaurus.activity.ShowDraftActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** J20 bill drafts, J22 push, J23 crash, J24 about, J25 card binding by SMS, J26 what's new. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Set anew in setUp and stopped in tearDown, so tests that add users or read smsInbox only see
	 * what their own test did.
	 */
	StubServer server;
	Context app;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aBillsDetailsItsDraftAndTheDraftZoomed() {
		// The extras the detail screen reads; "status" "0" gives the status text asserted next and
		// "day" "30" gives "30天"; piaomian 1500000 reappears on the draft screen as 150万元, that is
		// 1,500,000 counted in units of 10,000.
		Intent bill = new Intent().putExtra("name", "某某贸易有限公司").putExtra("piaohao", "31000051").putExtra("piaomian", "1500000")
				.putExtra("bank", "工商银行").putExtra("url", "http://www.service.example/images/draft.png").putExtra("num", "31000051")
				.putExtra("status", "0").putExtra("startTime", "0").putExtra("day", "30").putExtra("deadline", "2027-01-15")
				.putExtra("mbank", "工商银行");
		DetailMoreActivity more = open(DetailMoreActivity.class, bill);
		assertEquals("抢购中", text(more, R.id.detail_more_status));
		assertEquals("30天", text(more, R.id.detail_more_days));
		click(more, R.id.detail_more_draft);
		// Counted after the first tap and before either picture loads; the assert near the end
		// checks that the draft and zoomed screens added no Volley dispatcher threads, which a new
		// request queue of their own would add.
		long threads = volleyThreads();

		// The Intent the detail screen started is the one the draft screen is opened with, so its
		// extras are the ones the app itself passes on.
		DetailDraftAcitivty draft = open(DetailDraftAcitivty.class, started(more, DetailDraftAcitivty.class));
		assertTrue(text(draft, R.id.draft_text_up).contains("票面金额：150万元"));
		ImageView picture = draft.findViewById(R.id.draft_img);
		// The picture arrives from the server later, so the test waits for a drawable before
		// tapping it, and the tap then opens the zoomed screen.
		waitFor("the draft picture", () -> picture.getDrawable() != null);
		click(draft, R.id.draft_img);

		ShowDraftActivity zoomed = open(ShowDraftActivity.class, started(draft, ShowDraftActivity.class));
		GestureImageView image = zoomed.findViewById(R.id.image);
		waitFor("the zoomed picture", () -> image.getDrawable() != null);
		assertEquals("no request queue of their own", threads, volleyThreads());
		// A tap on the zoomed image closes that screen.
		click(zoomed, R.id.image);
		assertTrue(zoomed.isFinishing());
	}

	@Test
	public void aPushMessageBecomesANotificationThatOpensItsTarget() {
		// The shadow ActivityManager reports one running task whose top activity is HomeActivity,
		// so any check of the running tasks made while the push is handled sees the home screen in
		// front.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app, HomeActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		// Action 10001 carries a JSON payload as bytes; its title becomes the notification title,
		// and type "3" is the case whose target is HomeActivity with mode R.id.tab_product, as
		// asserted below.
		Intent push = new Intent("com.igexin.sdk.action.YOUR_GETUI_APP_ID").setPackage(app.getPackageName())
				.putExtra("action", 10001).putExtra("payload",
						"{\"discription\":\"新产品上线\",\"title\":\"通知\",\"type\":\"3\",\"content\":\"1\"}".getBytes());
		app.sendBroadcast(push);
		AppServer.settle(0);

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification note = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("通知", note.extras.getString(Notification.EXTRA_TITLE));
		// The notification's contentIntent is a PendingIntent; its saved Intent is where a tap on
		// the notification leads.
		Intent target = shadowOf(note.contentIntent).getSavedIntent();
		assertEquals(HomeActivity.class.getName(), target.getComponent().getClassName());
		assertEquals(R.id.tab_product, target.getIntExtra("mode", 0));
	}

	@Test
	public void aClientIdIsKeptAndSent() {
		// A logged-in session is needed so the app has a user to send the client id for.
		Ui.loggedIn(server, "13800008888", "secret1");
		// Action 10002 carries a client id instead of a payload.
		app.sendBroadcast(new Intent("com.igexin.sdk.action.YOUR_GETUI_APP_ID").setPackage(app.getPackageName())
				.putExtra("action", 10002).putExtra("clientid", "cid42"));
		AppServer.settle(0);
		// The id is kept locally under PUSHINFO at once, while reaching the server's deviceCode
		// for this user happens later, hence the wait.
		assertEquals("cid42", app.getSharedPreferences("PUSHINFO", 0).getString("clientid", ""));
		waitFor("the client id on the server", () -> "cid42".equals(server.users.get("13800008888").deviceCode));
	}

	@Test
	public void anUncaughtExceptionKeepsItsTraceAndAsksToClose() throws Exception {
		// Opened first so a screen is in front when the handler runs.
		AboutActivity top = open(AboutActivity.class, null);
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// The app installs CrashHandler as the default handler; the test calls it directly rather
		// than throwing, so the test thread survives.
		assertTrue(handler instanceof CrashHandler);
		handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		// The trace kept holds the exception's class and message text.
		assertTrue(((CrashHandler) handler).trace.contains("IllegalStateException: boom"));
		waitFor("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(app.getString(R.string.err_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The dialog cannot be cancelled, so the user has only its own buttons to leave it.
		assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
	}

	@Test
	public void aboutShowsTheIntroductionAndVersionAndCallsTheService() {
		// The same COMMONINFO keys that start-up fills from the server (see StartUpTest), set here
		// by hand so the about screen has known values.
		app.getSharedPreferences("COMMONINFO", 0).edit().putString("introduce", "投资银行承兑汇票").putString("officialTel", "4001234567").commit();
		AboutActivity about = open(AboutActivity.class, null);
		assertEquals("投资银行承兑汇票", text(about, R.id.about_us_introduce));
		// App name, a space and the installed version 2.0.0.
		assertEquals(app.getString(R.string.app_name) + " 2.0.0", text(about, R.id.version));
		click(about, R.id.service_phone);
		// Tapping the service phone opens a confirm dialog; only its sure button starts the dial
		// Intent, tel: followed by officialTel.
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		assertEquals("tel:4001234567", shadowOf(about).getNextStartedActivity().getDataString());
	}

	@Test
	public void aCardIsBoundWithTheSmsCodeSentToItsPhone() {
		// Kept to check that the id card number from the extras reaches the server's user once
		// binding succeeds.
		StubServer.User user = Ui.loggedIn(server, "13800009999", "secret1");
		PayBindingCheckCodeActivity check = open(PayBindingCheckCodeActivity.class,
				new Intent().putExtra("record_phone", "13800009999").putExtra("cer_id", "110101199001011234"));
		assertEquals("13800009999", text(check, R.id.binding_check_phonenum_tv));
		// Opening the screen requests an SMS code; the server records it in smsInbox under the
		// phone number.
		waitFor("the SMS code", () -> server.smsInbox.containsKey("13800009999"));
		assertFalse(check.findViewById(R.id.binding_check_ok_btn).isEnabled());
		// A wrong code, 99999, is sent and answered with the error toast while the screen stays
		// open.
		type(check, R.id.binding_check_sms_et, "99999");
		click(check, R.id.binding_check_ok_btn);
		waitFor("the answer", () -> "验证码错误".equals(toast()));

		// The code the server actually sent, read from its inbox.
		type(check, R.id.binding_check_sms_et, server.smsInbox.get("13800009999"));
		click(check, R.id.binding_check_ok_btn);
		waitFor("the binding", check::isFinishing);
		// On success the screen finishes with result code 252 for its caller.
		assertEquals(252, shadowOf(check).getResultCode());
		assertEquals("110101199001011234", user.idCard);
	}

	@Test
	public void whatsNewPagesMoveTheirDot() {
		GuideActivity guide = open(GuideActivity.class, null);
		ViewPager pages = guide.findViewById(R.id.viewpager);
		// Four pages, each with a dot in R.id.ll; the current page's dot is the disabled one, so
		// moving to page 2 disables dot 2 and enables dot 0 again.
		assertEquals(4, pages.getAdapter().getCount());
		ViewGroup dots = guide.findViewById(R.id.ll);
		assertFalse(dots.getChildAt(0).isEnabled());
		pages.setCurrentItem(2);
		assertFalse(dots.getChildAt(2).isEnabled());
		assertTrue(dots.getChildAt(0).isEnabled());
	}
}
