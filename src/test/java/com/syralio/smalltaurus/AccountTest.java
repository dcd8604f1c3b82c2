/*
 * Drives the more tab, the account screen, the password screens and the bank-card screens under
 * Robolectric against a StubServer whose user record each test changes directly. setUp logs a user
 * in and gives that record a name, an id number and a bound card. Each test checks both the
 * screens and the server's state, such as its sessions, password hashes and card fields. A screen
 * opened by another screen is built from the intent that screen started, and results are passed
 * back by hand.
 */
package com.syralio.smalltaurus;

import static com.syralio.smalltaurus.AppServer.waitFor;
import static com.syralio.smalltaurus.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.syralio.smalltaurus.activity.AboutActivity;
import com.syralio.smalltaurus.activity.EventWebActivity;
import com.syralio.smalltaurus.activity.GuesPwdActivity;
import com.syralio.smalltaurus.activity.HomeActivity;
import com.syralio.smalltaurus.activity.ModifySecretActivity;
import com.syralio.smalltaurus.activity.MyMatrialActivity;
import com.syralio.smalltaurus.activity.PayBindingActivity;
import com.syralio.smalltaurus.activity.PayLoginActivity;
import com.syralio.smalltaurus.activity.SecretManageActivity;
import com.syralio.smalltaurus.activity.SelectBankActivity;
import com.syralio.smalltaurus.activity.bankcard.BankCardManagerActivity;
import com.syralio.smalltaurus.activity.bankcard.BankCardNumbersActivity;
import com.syralio.smalltaurus.activity.bankcard.BankCardUnbindActivity;
import com.syralio.smalltaurus.api.TokenManager;
import com.syralio.smalltaurus.util.ChildViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** J6 the more tab, J13 my account, J14 passwords, J16 the bank card. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	static final String PHONE = "13800005555";

	StubServer server;
	StubServer.User user;
	TokenManager session;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		// The record returned is the server's own, so changing its fields changes what later
		// requests are answered with.
		user = Ui.loggedIn(server, PHONE, "secret1");
		user.userName = "张三";
		user.idCard = "110101199001011234";
		user.bankId = 3;
		user.cardNo = "6222020200112233445";
		// Reads the same stored session the app uses, so the tests can see a login or logout
		// happen.
		session = new TokenManager(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	HomeActivity moreTab(boolean fromTheStart) {
		// true goes through LoadingActivity as the launcher does; false builds HomeActivity
		// directly and skips the loading path.
		HomeActivity home = fromTheStart ? AppServer.launch() : Robolectric.buildActivity(HomeActivity.class).setup().get();
		click(home, R.id.tab_more);
		return home;
	}

	@Test
	public void theMoreTabShowsBannersTheCardAndThePhoneAndOpensItsRows() {
		HomeActivity home = moreTab(true);
		waitFor("the user info", () -> text(home, R.id.my_isbindcard).length() > 0);
		assertEquals("中国银行 尾号3445", text(home, R.id.my_isbindcard));
		// The eleven-digit phone number keeps its first three and last three digits, with five
		// masked between them.
		assertEquals("138*****555", text(home, R.id.nickname));
		ChildViewPager banners = home.findViewById(R.id.guidePages);
		waitFor("the banners", () -> banners.getVisibility() == View.VISIBLE);
		assertEquals(2, banners.getAdapter().getCount());
		long t = SystemClock.uptimeMillis();
		// A press and a lift at the same time stamp, only 2 px and 1 px apart, count as a tap on
		// the banner, which opens its event page.
		banners.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		banners.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 22, 21, 0));
		assertEquals("http://www.service.example/event/newbie", started(home, EventWebActivity.class).getStringExtra("weburl"));

		click(home, R.id.service);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(server.officialTel, ((android.widget.TextView) dialog.findViewById(R.id.service_phone)).getText().toString());
		dialog.findViewById(R.id.sure).performClick();
		// Confirming closes the dialog and places a call with a tel: URI, the same form
		// ViewUtil.callPhone builds.
		assertFalse(dialog.isShowing());
		Intent call = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + server.officialTel, call.getDataString());

		click(home, R.id.about_us);
		started(home, AboutActivity.class);
		click(home, R.id.my_matrial);
		started(home, MyMatrialActivity.class);
		click(home, R.id.togggle);
		started(home, GuesPwdActivity.class);
		click(home, R.id.my_bankaccount);
		started(home, BankCardManagerActivity.class);
	}

	@Test
	public void theMoreTabOffersBindingWithoutACardAndEndsAnUnknownSession() {
		// Bank id 0 with an empty card number is how the record says that no card is bound.
		user.bankId = 0;
		user.cardNo = "";
		long threads = volleyThreads();
		HomeActivity home = moreTab(false);
		waitFor("the user info", () -> text(home, R.id.my_isbindcard).length() > 0);
		assertEquals("未绑卡", text(home, R.id.my_isbindcard));
		// The same count of request threads before and after shows the tab started no request
		// queue of its own.
		assertEquals("no request queue of its own", threads, volleyThreads());
		click(home, R.id.my_bankaccount);
		assertEquals("fromMore", started(home, PayBindingActivity.class).getStringExtra("fromMore"));

		// Dropping every server session makes the stored token unknown, so the next more tab must
		// log out locally and hide open_posture.
		server.sessions.clear();
		HomeActivity later = moreTab(false);
		waitFor("the session to end", () -> !session.isLoggedIn());
		assertEquals(View.GONE, later.findViewById(R.id.open_posture).getVisibility());
	}

	@Test
	public void myAccountShowsMaskedDataAndLogsOut() {
		// The screen's name and id number are supplied here in the userInfo prefs, with the id
		// number already masked.
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit()
				.putString("userName", "张三").putString("userIdCard", "1101**********1234").commit();
		MyMatrialActivity mine = open(MyMatrialActivity.class, null);
		assertEquals("138*****555", text(mine, R.id.my_nick));
		// The two-character name shows with its first character masked.
		assertEquals("*三", text(mine, R.id.my_password));
		assertEquals("1101**********1234", text(mine, R.id.my_idcard));
		// Kept from before the logout, to check afterwards that the server dropped this very
		// session.
		String token = session.getToken();

		click(mine, R.id.login_out);
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		waitFor("the logout", mine::isFinishing);
		assertFalse(session.isLoggedIn());
		assertFalse(server.sessions.containsKey(token));
	}

	@Test
	public void aNetworkErrorOnLogoutLogsOutHere() {
		// With the server down the logout request fails, yet the screen still finishes and the
		// local login is cleared.
		server.stop();
		MyMatrialActivity mine = open(MyMatrialActivity.class, null);
		click(mine, R.id.login_out);
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		waitFor("the logout", mine::isFinishing);
		assertFalse(session.isLoggedIn());
	}

	ModifySecretActivity modify(SecretManageActivity manage, int row) {
		click(manage, row);
		// The started intent carries whatever the clicked row put in it, so the screen is opened
		// with it to get the login or the trade variant.
		return open(ModifySecretActivity.class, started(manage, ModifySecretActivity.class));
	}

	void fill(ModifySecretActivity screen, String old, String fresh, String again) {
		type(screen, R.id.original_pwd, old);
		type(screen, R.id.new_pwd, fresh);
		type(screen, R.id.check_pwd, again);
		click(screen, R.id.modify);
	}

	@Test
	public void theLoginAndTradePasswordsChangeAndBadInputIsRefused() {
		// No typed trade password can match this hash until it is replaced further down.
		user.payPasswordHash = "unknown";
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit().putString("isSetPayPassword", "1").commit();
		SecretManageActivity manage = open(SecretManageActivity.class, null);
		ModifySecretActivity login = modify(manage, R.id.login_pwd);
		fill(login, "secret1", "secret2", "secret3");
		// Mismatched new passwords and a five-character one are refused on the device, so their
		// toasts are read at once without waiting.
		assertEquals("2次输入的新密码不一致", toast());
		fill(login, "secret1", "new12", "new12");
		assertEquals("请输入6-20位新密码", toast());
		fill(login, "secret9", "secret2", "secret2");
		// A wrong old password is refused by the server, so its toast only arrives after the
		// answer.
		waitFor("the answer", () -> "原登录密码不正确".equals(toast()));
		fill(login, "secret1", "secret2", "secret2");
		waitFor("the change", login::isFinishing);
		assertEquals("密码修改成功", toast());

		// Logging in again with the new password shows that the server stored it.
		PayLoginActivity again = open(PayLoginActivity.class, null);
		type(again, R.id.login_pwd_et, "secret2");
		click(again, R.id.login_ok_btn);
		waitFor("the login with the new password", again::isFinishing);

		ModifySecretActivity trade = modify(manage, R.id.change_pwd);
		assertEquals("修改交易密码", text(trade, R.id.title));
		fill(trade, "trade1", "trade2", "trade2");
		waitFor("the answer", () -> "原交易密码不正确".equals(toast()));
		// Built with the same hash and Ui.sent calls as the final check, so the stored hash
		// matches what the app sends for trade1.
		user.payPasswordHash = server.hash(user.salt, sent("trade1", PHONE));
		fill(trade, "trade1", "trade2", "trade2");
		waitFor("the change", trade::isFinishing);
		assertEquals(server.hash(user.salt, sent("trade2", PHONE)), user.payPasswordHash);
	}

	@Test
	public void theBankCardIsShownUnboundWithTheSmsCodeAndReplaced() {
		long threads = volleyThreads();
		BankCardManagerActivity manager = open(BankCardManagerActivity.class, null);
		waitFor("the card", () -> manager.findViewById(R.id.mbt_bankcard_chang).isEnabled());
		assertEquals("**** **** **** ***3445", text(manager, R.id.mtv_bankcard_num));
		assertEquals("50000", text(manager, R.id.mtv_bankcard_eachlimit_num));
		assertNotNull(((ImageButton) manager.findViewById(R.id.mbt_bankcard_chang)).getDrawable());

		click(manager, R.id.mlay_bankcard_chang);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// settle(0) still idles the looper once, which lets the dialog's choice start the unbind
		// screen.
		AppServer.settle(0);
		IntentForResult toUnbind = startedForResult(manager, BankCardUnbindActivity.class, 242);
		BankCardUnbindActivity unbind = open(BankCardUnbindActivity.class, toUnbind.intent);
		// The unbind screen asks for an SMS code when it opens; the test reads the code the server
		// put in its inbox.
		waitFor("the SMS code", () -> server.smsInbox.containsKey(PHONE));
		type(unbind, R.id.met_bankcard_unbind_yzcode, server.smsInbox.get(PHONE));
		type(unbind, R.id.met_bankcard_unbind_name, "李四");
		type(unbind, R.id.met_bankcard_unbind_identity, "110101199001011234");
		click(unbind, R.id.mbt_bankcard_unbind_next);
		// A name that does not fit the id number is refused, and the card stays bound.
		waitFor("the answer", () -> "姓名与身份证不符".equals(toast()));
		assertEquals(3, user.bankId);

		type(unbind, R.id.met_bankcard_unbind_name, "张三");
		click(unbind, R.id.mbt_bankcard_unbind_next);
		// Success shows up as the next screen started for a result, not as a toast.
		waitFor("the unbinding", () -> shadowOf(unbind).peekNextStartedActivityForResult() != null);
		assertEquals(0, user.bankId);
		IntentForResult toNumbers = startedForResult(unbind, BankCardNumbersActivity.class, 241);

		BankCardNumbersActivity numbers = open(BankCardNumbersActivity.class, toNumbers.intent);
		click(numbers, R.id.mtv_bankcard_numbers_bankname);
		IntentForResult toBanks = startedForResult(numbers, SelectBankActivity.class, 0);
		SelectBankActivity banks = open(SelectBankActivity.class, toBanks.intent);
		ListView list = banks.findViewById(R.id.back_sel_list);
		waitFor("the banks", () -> list.getAdapter() != null && list.getAdapter().getCount() == 8);
		// Position 5 in the bank list becomes bank id 6, as the assertion after the new card
		// shows.
		list.performItemClick(null, 5, 0);
		// The two screens are built separately, so the bank screen's result is handed to the
		// card-number screen by hand.
		shadowOf(numbers).receiveResult(toBanks.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
		type(numbers, R.id.met_ankcard_numbers_cardnumbers, "6225880011223344");
		assertTrue(numbers.findViewById(R.id.mbt_bankcard_numbers_complete).isEnabled());
		click(numbers, R.id.mbt_bankcard_numbers_complete);
		waitFor("the new card", numbers::isFinishing);
		assertEquals("换卡成功", toast());
		assertEquals(6, user.bankId);
		assertEquals("6225880011223344", user.cardNo);

		// Passing on the card-number screen's result code makes the unbind screen finish as well.
		shadowOf(unbind).receiveResult(toNumbers.intent, shadowOf(numbers).getResultCode(), null);
		assertTrue(unbind.isFinishing());
		assertEquals("no request queue of their own", threads, volleyThreads());
	}
}
