/*
 * Walks the purchase chain against a StubServer: product detail, amount input, card binding, trade
 * password, confirmation and success. Each step is a startActivityForResult with request codes 245
 * to 249. Results are handed back by hand with receiveResult, innermost first, so that every
 * screen on the way finishes. The server's products and the user's investments show the effect of
 * an order. Other tests cover refused purchases, a logged-out buyer and loading agreements.
 */
package com.syralio.smalltaurus;

import static com.syralio.smalltaurus.AppServer.waitFor;
import static com.syralio.smalltaurus.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.syralio.smalltaurus.activity.PayBindingActivity;
import com.syralio.smalltaurus.activity.PayCodeSetActivity;
import com.syralio.smalltaurus.activity.PayConfirmActivity;
import com.syralio.smalltaurus.activity.PayInputActivity;
import com.syralio.smalltaurus.activity.PayPhoneNumActivity;
import com.syralio.smalltaurus.activity.PaySuccessActivity;
import com.syralio.smalltaurus.activity.ProductDetailActivity;
import com.syralio.smalltaurus.activity.ProtocolActivity;
import com.syralio.smalltaurus.activity.SelectBankActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** J10 buying a product and J12 reading its agreements. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	static final String PHONE = "13800004444";

	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The scroll view becomes visible once the product has loaded, so waiting on it means the
	 * detail is ready.
	 */
	ProductDetailActivity detail(int billId) {
		ProductDetailActivity detail = open(ProductDetailActivity.class, new Intent().putExtra("billid", billId));
		waitFor("the product", () -> detail.findViewById(R.id.product_detail_scrollview).getVisibility() == View.VISIBLE);
		return detail;
	}

	/** Opens the amount screen from the product's detail and asks for the amount. */
	PayInputActivity buy(int billId, String amount) {
		ProductDetailActivity detail = detail(billId);
		click(detail, R.id.detail_ok_btn);
		PayInputActivity input = open(PayInputActivity.class, startedForResult(detail, PayInputActivity.class, 245).intent);
		type(input, R.id.input_num_et, amount);
		click(input, R.id.input_next_btn);
		return input;
	}

	@Test
	public void aNewUserBindsACardSetsATradePasswordAndBuys() {
		StubServer.User user = Ui.loggedIn(server, PHONE, "secret1");
		ProductDetailActivity detail = detail(2);
		assertEquals("银票宝30天", text(detail, R.id.product_drtail_item_name));
		click(detail, R.id.detail_ok_btn);
		// A logged-in buyer goes straight to the amount screen with code 245.
		IntentForResult toInput = startedForResult(detail, PayInputActivity.class, 245);

		PayInputActivity input = open(PayInputActivity.class, toInput.intent);
		type(input, R.id.input_num_et, "2000");
		click(input, R.id.input_next_btn);
		// This user has no card, so the identity check answers before binding (code 246) is
		// started.
		waitFor("the identity check", () -> shadowOf(input).peekNextStartedActivityForResult() != null);
		IntentForResult toBinding = startedForResult(input, PayBindingActivity.class, 246);

		PayBindingActivity binding = open(PayBindingActivity.class, toBinding.intent);
		type(binding, R.id.bind_name_et, "张三");
		type(binding, R.id.bind_id_et, "110101199001011234");
		type(binding, R.id.bind_card_et, "6222020200112233445");
		// Binding stays disabled until a bank is chosen, even with name, id and card filled in.
		assertFalse("no bank yet", binding.findViewById(R.id.pay_binding_btn).isEnabled());
		click(binding, R.id.bind_sel_bank_rl);
		IntentForResult toBanks = startedForResult(binding, SelectBankActivity.class, 0);
		SelectBankActivity banks = open(SelectBankActivity.class, toBanks.intent);
		ListView list = banks.findViewById(R.id.back_sel_list);
		// The bank list loads in the background; position 2 is expected to come back as the bank
		// name shown on the binding screen.
		waitFor("the banks", () -> list.getAdapter() != null && list.getAdapter().getCount() == 8);
		list.performItemClick(null, 2, 0);
		assertTrue(banks.isFinishing());
		// The bank screen's result is delivered by hand, as Robolectric does not route it.
		shadowOf(binding).receiveResult(toBanks.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
		assertEquals("中国银行", text(binding, R.id.bind_bank_name));
		click(binding, R.id.pay_binding_btn);
		waitFor("the binding", binding::isFinishing);
		assertEquals("6222020200112233445", user.cardNo);

		// A completed binding makes the amount screen ask for a trade password (247), and after
		// that the confirmation (248).
		shadowOf(input).receiveResult(toBinding.intent, 246, shadowOf(binding).getResultIntent());
		IntentForResult toCode = startedForResult(input, PayCodeSetActivity.class, 247);
		PayCodeSetActivity code = open(PayCodeSetActivity.class, toCode.intent);
		type(code, R.id.codeset_pwd_et, "trade1");
		click(code, R.id.codeset_next_btn);
		waitFor("the trade password", code::isFinishing);

		shadowOf(input).receiveResult(toCode.intent, 247, shadowOf(code).getResultIntent());
		IntentForResult toConfirm = startedForResult(input, PayConfirmActivity.class, 248);
		ActivityController<PayConfirmActivity> confirmScreen = Robolectric.buildActivity(PayConfirmActivity.class, toConfirm.intent).setup();
		PayConfirmActivity confirm = confirmScreen.get();
		// The agreement title is filled in only after its request answers.
		waitFor("the agreements", () -> text(confirm, R.id.confirm_protocol).equals("《质押借款协议》"));
		click(confirm, R.id.confirm_protocol);
		Intent agreement = started(confirm, ProtocolActivity.class);
		// The agreement URL carries the bill id, the amount and a voucher of 0.
		assertEquals("/api/pay/get_user_pledge_protocol?bill_id=2&pay_amount=2000&pay_voucher=0",
				agreement.getStringExtra("protocol_url"));
		synchronized (server) { // the buyer leaves the app while the order is on its way
			click(confirm, R.id.confirm_ok_btn);
			confirmScreen.pause().stop();
		}
		// Even with the screen stopped, the order's answer still starts the success screen with
		// code 249.
		waitFor("the order", () -> shadowOf(confirm).peekNextStartedActivityForResult() != null);
		IntentForResult toSuccess = startedForResult(confirm, PaySuccessActivity.class, 249);

		PaySuccessActivity success = open(PaySuccessActivity.class, toSuccess.intent);
		assertEquals("购买成功", text(success, R.id.success_item_name));
		click(success, R.id.success_ok_btn);
		// Results go back success → confirm → input → detail, and each screen finishes with the
		// code it receives.
		shadowOf(confirm).receiveResult(toSuccess.intent, shadowOf(success).getResultCode(), null);
		shadowOf(input).receiveResult(toConfirm.intent, shadowOf(confirm).getResultCode(), null);
		shadowOf(detail).receiveResult(toInput.intent, shadowOf(input).getResultCode(), null);
		assertTrue(confirm.isFinishing() && input.isFinishing() && detail.isFinishing());

		// Product 2 starts with 120000 of 1000000 sold, so buying 2000 leaves 1000000 − 120000 −
		// 2000 = 878000.
		assertEquals(1000000 - 120000 - 2000, server.products.get(2).left(), 0.001);
		assertEquals(1, user.investments.size());
		assertEquals(2000, user.investments.get(0).amount, 0.001);
	}

	@Test
	public void aLoggedOutBuyerLogsInFirstAndBackingOutOpensNothing() {
		ProductDetailActivity detail = leftWhileLoading(server, ProductDetailActivity.class, new Intent().putExtra("billid", 2));
		waitFor("the product", () -> detail.findViewById(R.id.product_detail_scrollview).getVisibility() == View.VISIBLE);
		click(detail, R.id.detail_ok_btn);
		// A logged-out buyer is sent to log in first, with code 244.
		IntentForResult toLogin = startedForResult(detail, PayPhoneNumActivity.class, 244);

		// Result 0, a cancelled login, starts nothing.
		shadowOf(detail).receiveResult(toLogin.intent, 0, null);
		assertNull("backing out of the login opens nothing", shadowOf(detail).getNextStartedActivity());

		// Result 244 continues to the amount screen.
		shadowOf(detail).receiveResult(toLogin.intent, 244, null);
		startedForResult(detail, PayInputActivity.class, 245);
	}

	@Test
	public void purchasesRefuseASmallAmountASoldOutProductAndAWrongTradePassword() {
		StubServer.User user = Ui.loggedIn(server, PHONE, "secret1");
		user.userName = "张三";
		user.idCard = "110101199001011234";
		user.bankId = 3;
		user.cardNo = "6222020200112233445";
		user.payPasswordHash = "set";
		open(PayInputActivity.class, null); // no minimum amount stored yet

		// Product 4 is sold out, so its button shows the sold-out text and cannot be clicked.
		ProductDetailActivity soldOut = detail(4);
		assertEquals("售罄", text(soldOut, R.id.detail_ok_btn));
		assertFalse(soldOut.findViewById(R.id.detail_ok_btn).isClickable());

		// 500 is below the 1000 minimum and is refused with a toast.
		PayInputActivity input = buy(2, "500");
		assertEquals("购买金额应≥1000元", toast());

		// The newbie limit is copied from the server into COMMONINFO, where the amount screen
		// reads it; 20000 for product 1 exceeds it.
		RuntimeEnvironment.getApplication().getSharedPreferences("COMMONINFO", 0).edit()
				.putString("newbie_pay_max_amount", server.newbieMaxAmount).commit();
		PayInputActivity first = buy(1, "20000");
		assertEquals("新手标最多只能购买10000元", toast());
		assertTrue("a smaller amount can be sent", first.findViewById(R.id.input_next_btn).isEnabled());

		// The login's key runs out on the amount screen: it is renewed and the buy goes on.
		server.sessions.values().forEach(s -> s.expiresAt = 0);
		// The amount screen from the 500 attempt is reused with a valid amount after every session
		// has expired; the get_token request shows the key was renewed.
		type(input, R.id.input_num_et, "3000");
		click(input, R.id.input_next_btn);
		waitFor("the identity check", () -> shadowOf(input).peekNextStartedActivityForResult() != null);
		assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/api/user/get_token")));
		PayConfirmActivity confirm = open(PayConfirmActivity.class, startedForResult(input, PayConfirmActivity.class, 248).intent);
		// The bank shown for bankId 3 is followed by the last four digits of the card number.
		assertEquals("中国银行（尾号3445）", text(confirm, R.id.confirm_bank_num));
		type(confirm, R.id.confirm_pwd_et, "wrong1");
		click(confirm, R.id.confirm_ok_btn);
		waitFor("the answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm_dialog_msg) != null);
		assertEquals("交易密码不正确", ((android.widget.TextView) ShadowAlertDialog.getLatestAlertDialog()
				.findViewById(R.id.confirm_dialog_msg)).getText().toString());
		// A wrong trade password leaves the product's sold amount at 120000 and records no
		// investment.
		assertEquals(120000, server.products.get(2).currentAmount, 0.001);
		assertTrue(user.investments.isEmpty());
	}

	@Test
	public void anAgreementOpensWithTheUsersToken() {
		Ui.loggedIn(server, PHONE, "secret1");
		ProtocolActivity protocol = open(ProtocolActivity.class, new Intent().putExtra("protocol_url",
				"/api/pay/get_delegate_protocol?bill_id=2"));
		WebView page = protocol.findViewById(R.id.protocol_webview);
		waitFor("the agreement", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("委托协议"));

		ProtocolActivity terms = open(ProtocolActivity.class, new Intent().putExtra("type", "1"));
		assertEquals("使用协议", text(terms, R.id.protocol_title_tv));
		assertEquals("http://www.service.example/api/common/protocol?type=1",
				shadowOf((WebView) terms.findViewById(R.id.protocol_webview)).getLastLoadedUrl());
	}
}
