/*
 * Runs the login, registration and password-reset screens against a StubServer. The tests type and
 * click through the Ui helpers and use waitFor for the answers that arrive in the background. The
 * screens chain through startActivityForResult with fixed request codes. Each test builds the next
 * screen from the recorded intent and hands results back with receiveResult. A TokenManager on the
 * application shows the client session, and the server's users, sessions and smsInbox maps show
 * what reached the server. Several tests skip the phone screen by storing the phone as mPhoneNum
 * in the "SmallTaurus" preferences, which the later screens read.
 */
package com.syralio.smalltaurus;

import static com.syralio.smalltaurus.AppServer.waitFor;
import static com.syralio.smalltaurus.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syralio.smalltaurus.activity.PayBindingActivity;
import com.syralio.smalltaurus.activity.PayConfirmActivity;
import com.syralio.smalltaurus.activity.PayLoginActivity;
import com.syralio.smalltaurus.activity.PayPhoneNumActivity;
import com.syralio.smalltaurus.activity.RegisteActivity;
import com.syralio.smalltaurus.activity.RegisteOkActivity;
import com.syralio.smalltaurus.activity.ResetLoginCodeActivity;
import com.syralio.smalltaurus.activity.ResetTranCodeActivity;
import com.syralio.smalltaurus.api.TokenManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** J7 log in, J8 register, J9 reset the login password, J11 reset the trade password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	static final String PHONE = "13800002222";

	/**
	 * Each test starts a fresh server.
	 */
	StubServer server;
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

	/** Types the phone on the first screen and goes on; returns that screen's next step. */
	ShadowActivity.IntentForResult enterPhone(PayPhoneNumActivity first, String phone, Class<?> next, int code) {
		type(first, R.id.phonenum_input_et, phone);
		assertTrue(first.findViewById(R.id.phone_next_btn).isEnabled());
		click(first, R.id.phone_next_btn);
		waitFor("the phone check", () -> shadowOf(first).peekNextStartedActivityForResult() != null);
		// The raw Class cast lets any screen type be passed.
		return startedForResult(first, (Class) next, code);
	}

	void waitForCode(String phone) {
		// The server files each code in smsInbox under its phone when a screen requests one. A
		// code arrives only after the screen's request has reached the server.
		waitFor("the SMS code", () -> server.smsInbox.containsKey(phone));
	}

	@Test
	public void aKnownPhoneLogsInWithItsPassword() {
		server.addUser(PHONE, sent("secret1", PHONE));
		PayPhoneNumActivity first = open(PayPhoneNumActivity.class, null);
		ShadowActivity.IntentForResult next = enterPhone(first, PHONE, PayLoginActivity.class, 251);

		ActivityController<PayLoginActivity> screen = Robolectric.buildActivity(PayLoginActivity.class, next.intent).setup();
		PayLoginActivity login = screen.get();
		type(login, R.id.login_pwd_et, "secret1");
		click(login, R.id.login_ok_btn);
		waitFor("the login", login::isFinishing);
		screen.pause().stop().destroy(); // the finished screen goes, as it does on a device
		// The login screen finishes with its own request code, 251, as the result.
		assertEquals(251, shadowOf(login).getResultCode());
		assertTrue(session.isLoggedIn());
		assertTrue(server.sessions.containsKey(session.getToken()));
		// The phone reaches the userInfo preferences only after a further answer, so the test
		// waits for it.
		waitFor("the user info", () -> PHONE.equals(login.getSharedPreferences("userInfo", 0).getString("userPhone", "")));

		shadowOf(first).receiveResult(next.intent, 251, null);
		// Receiving 251 makes the phone screen finish with 244, the code its own caller asked
		// with.
		assertEquals(244, shadowOf(first).getResultCode());
		assertTrue(first.isFinishing());
	}

	@Test
	public void loginRefusesABadPhoneAShortPasswordAWrongOneAndAnUnknownPhone() {
		server.addUser(PHONE, sent("secret1", PHONE));
		PayPhoneNumActivity first = open(PayPhoneNumActivity.class, null);
		// This phone is refused on the screen at once with a toast, so no wait is needed.
		type(first, R.id.phonenum_input_et, "2380000");
		click(first, R.id.phone_next_btn);
		assertEquals("手机号不正确", toast());

		RuntimeEnvironment.getApplication().getSharedPreferences("SmallTaurus", 0).edit().putString("mPhoneNum", PHONE).commit();
		PayLoginActivity login = open(PayLoginActivity.class, null);
		// Five characters are refused before any request is sent, so no server session exists.
		type(login, R.id.login_pwd_et, "12345");
		click(login, R.id.login_ok_btn);
		assertEquals("refused on the screen", "登录密码不正确", toast());
		assertTrue(server.sessions.isEmpty());

		PayLoginActivity wrong = open(PayLoginActivity.class, null);
		type(wrong, R.id.login_pwd_et, "secret2");
		click(wrong, R.id.login_ok_btn);
		// A wrong password is refused by the server with the same toast, and the login screen
		// stays open.
		waitFor("the answer", () -> "登录密码不正确".equals(toast()) && !wrong.isFinishing());
		assertFalse(session.isLoggedIn());

		// A phone the server does not know is refused with a separate toast.
		RuntimeEnvironment.getApplication().getSharedPreferences("SmallTaurus", 0).edit().putString("mPhoneNum", "13900003333").commit();
		PayLoginActivity unknown = open(PayLoginActivity.class, null);
		type(unknown, R.id.login_pwd_et, "secret1");
		click(unknown, R.id.login_ok_btn);
		waitFor("the answer", () -> "手机号不存在".equals(toast()));
		assertFalse(session.isLoggedIn());
	}

	@Test
	public void anUnknownPhoneRegistersWithTheSmsCodeAndIsAskedToBindACard() {
		SmalltaurusApplication.standaloneLogin = 1; // as the server pages' login call sets it
		PayPhoneNumActivity first = open(PayPhoneNumActivity.class, null);
		ShadowActivity.IntentForResult next = enterPhone(first, PHONE, RegisteActivity.class, 250);

		ActivityController<RegisteActivity> screen = Robolectric.buildActivity(RegisteActivity.class, next.intent).setup();
		RegisteActivity register = screen.get();
		waitForCode(PHONE);
		type(register, R.id.registe_sms_et, server.smsInbox.get(PHONE));
		type(register, R.id.registe_pwd_et, "secret1");
		assertTrue(register.findViewById(R.id.registe_ok_btn).isEnabled());
		// Clicking and leaving inside one block means the screen is paused and stopped before the
		// answer is handled. restart and resume then check that the registration still completes.
		synchronized (server) { // the user leaves while the registration is on its way, and comes back
			click(register, R.id.registe_ok_btn);
			screen.pause().stop();
		}
		screen.restart().resume();
		waitFor("the registration", register::isFinishing);

		assertTrue(server.users.containsKey(PHONE));
		assertTrue(session.isLoggedIn());
		assertTrue(server.sessions.containsKey(session.getToken()));
		assertEquals(PHONE, register.getSharedPreferences("userInfo", 0).getString("userPhone", ""));
		// A finished registration starts RegisteOkActivity, whose bind button leads to card
		// binding.
		RegisteOkActivity done = open(RegisteOkActivity.class, started(register, RegisteOkActivity.class));
		click(done, R.id.registe_ok_bind_btn);
		started(done, PayBindingActivity.class);
	}

	@Test
	public void registrationRefusesBadInputAWrongCodeCodesTooOftenAndAKnownPhone() {
		RuntimeEnvironment.getApplication().getSharedPreferences("SmallTaurus", 0).edit().putString("mPhoneNum", PHONE).commit();
		RegisteActivity register = open(RegisteActivity.class, null);
		waitForCode(PHONE);
		String code = server.smsInbox.get(PHONE);
		type(register, R.id.registe_pwd_et, "secret1");
		// A three-digit code is refused on the screen before the password is checked; then a
		// five-character password is refused with the real code in place.
		type(register, R.id.registe_sms_et, "123");
		click(register, R.id.registe_ok_btn);
		assertEquals("请输入4位验证码", toast());
		type(register, R.id.registe_sms_et, code);
		type(register, R.id.registe_pwd_et, "12345");
		click(register, R.id.registe_ok_btn);
		assertEquals("请输入6-20位密码", toast());

		type(register, R.id.registe_pwd_et, "secret1");
		// The wrong code is picked so that it always differs from the one sent.
		type(register, R.id.registe_sms_et, code.equals("0000") ? "1111" : "0000");
		click(register, R.id.registe_ok_btn);
		waitFor("the answer", () -> "验证码错误".equals(toast()));
		assertFalse(server.users.containsKey(PHONE));

		// A second screen finds a code already sent, so it offers resend, and the server refuses
		// the resend as too frequent.
		RegisteActivity again = open(RegisteActivity.class, null);
		assertEquals("a code was sent: the screen offers to resend", "重发", text(again, R.id.registe_request_btn));
		click(again, R.id.registe_request_btn);
		waitFor("the answer", () -> "发送验证码过于频繁，亲，休息一下".equals(toast()));

		// Once the phone is registered, even the correct code fails with the already-registered
		// toast, and no login happens.
		server.addUser(PHONE, sent("secret1", PHONE));
		type(again, R.id.registe_sms_et, code);
		type(again, R.id.registe_pwd_et, "secret1");
		click(again, R.id.registe_ok_btn);
		waitFor("the answer", () -> "该用户已注册".equals(toast()));
		assertFalse(session.isLoggedIn());
	}

	@Test
	public void aForgottenLoginPasswordIsResetWithTheSmsCode() {
		server.addUser(PHONE, sent("secret1", PHONE));
		RuntimeEnvironment.getApplication().getSharedPreferences("SmallTaurus", 0).edit().putString("mPhoneNum", PHONE).commit();
		PayLoginActivity login = open(PayLoginActivity.class, null);
		click(login, R.id.pay_login_forget_code);
		ResetLoginCodeActivity reset = open(ResetLoginCodeActivity.class, started(login, ResetLoginCodeActivity.class));
		waitForCode(PHONE);
		// The countdown's one-second sleeps are cut short, as the 60 seconds would pass: it then ends
		// and offers to resend.
		Thread countdown = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getClass().getSimpleName().equals("ResetLoginCountDownThread")).findFirst().get();
		// Each interrupt cuts one sleep short, and settle lets the main looper run the updates.
		// The loop stops after 1000 tries if the thread never ends.
		for (int i = 0; i < 1000 && countdown.isAlive(); i++) {
			countdown.interrupt();
			AppServer.settle(0);
		}
		assertFalse("the countdown ends", countdown.isAlive());
		AppServer.settle(0);
		assertEquals("重发", text(reset, R.id.reset_login_request_btn));
		// A two-digit code is refused on the screen before anything is sent.
		type(reset, R.id.reset_login_sms_et, "12");
		type(reset, R.id.reset_login_pwd_et, "secret2");
		click(reset, R.id.reset_login_ok_btn);
		assertEquals("请输入4位验证码", toast());
		// With the real code the reset finishes, shows its success toast and leaves the user
		// logged in.
		type(reset, R.id.reset_login_sms_et, server.smsInbox.get(PHONE));
		click(reset, R.id.reset_login_ok_btn);
		waitFor("the reset", reset::isFinishing);
		assertEquals("修改登录密码成功", toast());
		assertTrue(session.isLoggedIn());

		// Logging in again with the new password confirms the server stored it.
		PayLoginActivity again = open(PayLoginActivity.class, null);
		type(again, R.id.login_pwd_et, "secret2");
		click(again, R.id.login_ok_btn);
		waitFor("the login with the new password", again::isFinishing);
	}

	@Test
	public void aForgottenTradePasswordIsResetWithTheCodeNameAndIdCard() {
		// The name and id card set here are what the reset request is checked against.
		StubServer.User user = Ui.loggedIn(server, PHONE, "secret1");
		user.userName = "张三";
		user.idCard = "110101199001011234";
		// The confirm screen needs a buynum extra; its forget link opens the trade-password reset.
		PayConfirmActivity confirm = open(PayConfirmActivity.class, new Intent().putExtra("buynum", "1000"));
		click(confirm, R.id.confirm_code_forget);
		ResetTranCodeActivity reset = open(ResetTranCodeActivity.class, started(confirm, ResetTranCodeActivity.class));
		waitForCode(PHONE);
		// A second reset screen is refused by the server because a code was just sent, and its
		// resend button stays clickable.
		ResetTranCodeActivity again = open(ResetTranCodeActivity.class, null);
		click(again, R.id.reset_tran_request_btn);
		waitFor("the answer", () -> "发送验证码过于频繁，亲，休息一下".equals(toast()));
		assertTrue("resend stays offered", again.findViewById(R.id.reset_tran_request_btn).isClickable());
		type(reset, R.id.reset_tran_sms_et, server.smsInbox.get(PHONE));
		// A name that differs from the stored one fails verification, and the trade password stays
		// unset.
		type(reset, R.id.reset_tran_name_et, "李四");
		type(reset, R.id.reset_tran_id_et, "110101199001011234");
		type(reset, R.id.reset_tran_pwd_et, "trade2");
		assertTrue(reset.findViewById(R.id.reset_tran_ok_btn).isEnabled());
		click(reset, R.id.reset_tran_ok_btn);
		waitFor("the answer", () -> "用户信息验证失败".equals(toast()));
		assertNull(user.payPasswordHash);

		// Only the name is corrected, and the other fields keep their values, so the same screen
		// now succeeds.
		type(reset, R.id.reset_tran_name_et, "张三");
		click(reset, R.id.reset_tran_ok_btn);
		waitFor("the reset", reset::isFinishing);
		assertEquals("修改交易密码成功", toast());
		assertNotNull(user.payPasswordHash);
	}
}
