/*
 * Stand-in for the app's server (http://www.service.example), which is not here. A small HTTP
 * server on 127.0.0.1 answering the calls the app makes (../shared/server-api.md), with real work
 * on in-memory state: users with salted password hashes, token keys with expiry, one-time hash
 * strings and SMS codes, products and what is left of them, orders, investments, bank cards and
 * trade passwords. Seeded with products, banners and banks, no users.
 *
 * The app reaches it through the JVM settings http.proxyHost / http.proxyPort, so requests arrive
 * with the app's own URLs. An SMS code goes to a phone: here it is printed and kept in smsInbox.
 *
 * Run on its own: java -cp target/test-classes stubserver.StubServer [port]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {

	public static final long DAY = 24L * 3600 * 1000;

	/** Files served as they are: module pages, images, the app package. */
	final File dataDir;
	final HttpServer http;
	final SecureRandom random = new SecureRandom();

	// Settings the app reads from get_domain; tests and runs may change them.
	public String officialTel = "4000000000";
	public String introduce = "一款投资银行承兑汇票理财产品的应用。";
	public String appName = "Smalltaurus";
	public String newbieMaxAmount = "10000";
	public String androidAppVersion = "2.0.0";
	public String lowestRunAndroidAppVersion = "1.0.0";
	/** Module name to its version; each is zipped from modules/NAME when asked for. */
	public final Map<String, String> moduleVersions = new LinkedHashMap<>();
	public final Map<String, String> moduleAliases = new HashMap<>();
	/** When set, module zips answer 404, as a failed download. */
	public volatile boolean failModuleDownloads;
	public long tokenLifetimeMillis = 30 * 60 * 1000;
	public long smsIntervalMillis = 60 * 1000;

	public final Map<String, User> users = new LinkedHashMap<>();
	public final Map<String, Session> sessions = new HashMap<>();
	final Map<String, Boolean> hashCodes = new HashMap<>();
	public final Map<Integer, Product> products = new LinkedHashMap<>();
	/** The banners /api/lottery/recommend answers with; image and url are paths on this server. */
	public final List<Banner> banners = new ArrayList<>();
	public final Map<Integer, String> banks = new LinkedHashMap<>();
	/** The last SMS code sent to each phone, as the phone would show it. */
	public final Map<String, String> smsInbox = new HashMap<>();
	final Map<String, Sms> sms = new HashMap<>();
	/** Every request's path and query, oldest first. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
	int nextId = 1;

	public static class User {
		public String phone, salt, passwordHash, payPasswordHash;
		public String userName = "", idCard, deviceCode;
		public int bankId;
		public String cardNo = "";
		public final List<Investment> investments = new ArrayList<>();
	}

	public static class Session {
		public String phone, hashCode;
		public long expiresAt;
	}

	public static class Product {
		public int id, isNewbie, length;
		public String name;
		public double annualYield, annualYieldPlus, totalAmount, currentAmount, minAmount;
		public long sellTime, beginTime;
		public boolean down;

		public double left() {
			return totalAmount - currentAmount;
		}

		/** 1 not yet on sale, 2 sold out, 0 on sale. */
		public int status() {
			return sellTime > System.currentTimeMillis() ? 1 : left() <= 0 ? 2 : 0;
		}
	}

	public static class Banner {
		public int id;
		public String image, url, lotteryName;
	}

	public static class Investment {
		public int id, productId, length;
		public String productName;
		public double amount, annualYield;
		public long ctime;
	}

	static class Sms {
		String code, type;
		long sentAt;
	}

	public StubServer(File dataDir, int port) throws IOException {
		this.dataDir = dataDir;
		String[][] bankNames = { { "1", "工商银行" }, { "2", "农业银行" }, { "3", "中国银行" }, { "4", "建设银行" },
				{ "5", "交通银行" }, { "6", "招商银行" }, { "7", "浦发银行" }, { "8", "兴业银行" } };
		for (String[] b : bankNames)
			banks.put(Integer.parseInt(b[0]), b[1]);
		long now = System.currentTimeMillis();
		addProduct("新手专享7天", 1, 8.0, 2.0, 50000, 0, 100, 7, now - DAY);
		addProduct("银票宝30天", 0, 6.5, 0, 1000000, 120000, 1000, 30, now - DAY);
		addProduct("银票宝90天", 0, 7.2, 0, 500000, 0, 1000, 90, now + 3 * DAY);
		addProduct("银票宝60天", 0, 6.8, 0, 200000, 200000, 1000, 60, now - 5 * DAY);
		addBanner("/images/banner1.png", "/event/newbie", "新手专享");
		addBanner("/images/banner2.png", "/event/invite", "邀请有礼");
		moduleVersions.put("common", "2");
		moduleAliases.put("common", "公共模块");
		moduleVersions.put("invest", "1");
		moduleAliases.put("invest", "投资详情");
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
	}

	public Product addProduct(String name, int newbie, double yield, double plus, double total,
			double sold, double min, int length, long sellTime) {
		Product p = new Product();
		p.id = products.size() + 1;
		p.name = name;
		p.isNewbie = newbie;
		p.annualYield = yield;
		p.annualYieldPlus = plus;
		p.totalAmount = total;
		p.currentAmount = sold;
		p.minAmount = min;
		p.length = length;
		p.sellTime = sellTime;
		p.beginTime = sellTime + DAY;
		products.put(p.id, p);
		return p;
	}

	public Banner addBanner(String image, String url, String lotteryName) {
		Banner b = new Banner();
		b.id = banners.size() + 1;
		b.image = image;
		b.url = url;
		b.lotteryName = lotteryName;
		banners.add(b);
		return b;
	}

	public StubServer start() {
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		StubServer s = new StubServer(new File("stubs/server"), args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
		System.out.println("server stand-in on 127.0.0.1:" + s.port()
				+ "; point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port());
	}

	// ---- request handling

	static class Call {
		final HttpExchange ex;
		final String path;
		final Map<String, String> params = new HashMap<>();

		Call(HttpExchange ex) throws IOException {
			this.ex = ex;
			this.path = ex.getRequestURI().getPath();
			parse(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			if (body.length > 0)
				parse(new String(body, StandardCharsets.UTF_8));
		}

		void parse(String query) {
			if (query == null)
				return;
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}

		String p(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		String header(String name) {
			String v = ex.getRequestHeaders().getFirst(name);
			return v == null ? "" : v;
		}
	}

	void handle(HttpExchange ex) throws IOException {
		try {
			Call c = new Call(ex);
			requests.add(ex.getRequestURI().getPath() + "?" + ex.getRequestURI().getRawQuery());
			synchronized (this) {
				route(c);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	void route(Call c) throws Exception {
		String path = c.path;
		if (path.startsWith("/modules/") && path.endsWith(".zip")) {
			serveModule(c, path.substring(9, path.length() - 4));
			return;
		}
		if (path.startsWith("/images/") || path.equals("/app/syralio.apk")) {
			File f = new File(dataDir, path.startsWith("/images/") ? path.substring(1) : "syralio.apk");
			if (path.startsWith("/images/bank/"))
				f = new File(dataDir, "images/bank.png");
			if (!f.isFile()) {
				send(c.ex, 404, "text/plain", new byte[0]);
				return;
			}
			send(c.ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream",
					Files.readAllBytes(f.toPath()));
			return;
		}
		switch (path) {
		// common
		case "/api/common/get_domain": getDomain(c); return;
		case "/api/common/get_pay_bank": payBanks(c); return;
		case "/api/common/protocol":
			html(c, c.p("type").equals("1") ? "使用协议" : "服务协议", "本协议约定用户使用本应用的权利和义务。");
			return;
		case "/api/lottery/recommend": if (user(c) != null) banners(c); return;
		// user
		case "/api/user/phone_is_exist": json(c, "0", users.containsKey(c.p("phone")) ? "1" : "0"); return;
		case "/api/user/login": login(c); return;
		case "/api/user/get_hash_code": hashCode(c); return;
		case "/api/user/send_code": sendCode(c); return;
		case "/api/user/reg_user": register(c); return;
		case "/api/user/reset_psd_by_code": resetByCode(c); return;
		case "/api/user/get_token": renewToken(c); return;
		case "/api/user/send_device_code": deviceCode(c); return;
		// my
		case "/api/my/get_user_info": userInfo(c); return;
		case "/api/my/get_user_authentication": authentication(c); return;
		case "/api/my/bind_bank_card": bindCard(c); return;
		case "/api/my/set_pay_password": setPayPassword(c); return;
		case "/api/my/reset_psd_by_id": resetLoginPassword(c); return;
		case "/api/my/reset_paypassword": resetPayPassword(c); return;
		case "/api/my/reset_paypassword_by_msg": resetPayPasswordByCode(c); return;
		case "/api/my/logout": logout(c); return;
		case "/api/my/get_bankcard_info": bankCardInfo(c); return;
		case "/api/my/unbind_bank_card": unbindCard(c); return;
		case "/api/my/rebind_bank_card": rebindCard(c); return;
		// bill
		case "/api/bill/list": billList(c); return;
		case "/api/bill/detail": billDetail(c); return;
		case "/api/bill/get_residua_amount": residual(c); return;
		case "/api/bill/get_protocols": if (user(c) != null) protocols(c); return;
		case "/api/bill/detail_intro": productPage(c, "产品介绍"); return;
		case "/api/bill/detail_info": productPage(c, "项目详情"); return;
		// pay
		case "/api/pay/create": createOrder(c); return;
		case "/api/pay/get_user_pledge_protocol":
			if (user(c) != null)
				html(c, "质押借款协议", "借款金额：" + c.p("pay_amount") + "元，产品编号：" + c.p("bill_id") + "。");
			return;
		case "/api/pay/get_delegate_protocol":
			if (user(c) != null)
				html(c, "委托协议", "出借人委托平台办理产品编号" + c.p("bill_id") + "的出借事宜。");
			return;
		// my_invest
		case "/api/my_invest/detail": investSummary(c); return;
		case "/api/my_invest/daily_earnings": dailyEarnings(c); return;
		case "/api/my_invest/log": investLog(c); return;
		case "/api/my_invest/list": investList(c); return;
		default:
			if (path.startsWith("/event/")) {
				Session s = sessions.get(c.header("token"));
				if (s != null && s.expiresAt < System.currentTimeMillis())
					json(c, 1, "TIMEOUT_TOKEN");
				else
					html(c, "活动", "活动详情：" + path.substring(7));
				return;
			}
			send(c.ex, 404, "text/plain", new byte[0]);
		}
	}

	// ---- answers

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
		}
	}

	static void json(Call c, Object error, Object result) throws IOException {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("error", error);
		m.put("result", result);
		send(c.ex, 200, "application/json; charset=utf-8", Json.write(m).getBytes(StandardCharsets.UTF_8));
	}

	/** An error answer whose disc names its fault too, as get_user_authentication's answers do. */
	static void fault(Call c, Object error, String fault) throws IOException {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("error", error);
		m.put("result", fault);
		m.put("disc", fault);
		send(c.ex, 200, "application/json; charset=utf-8", Json.write(m).getBytes(StandardCharsets.UTF_8));
	}

	static void html(Call c, String title, String text) throws IOException {
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
				+ "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
		send(c.ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	String domain(Call c) {
		return "http://" + c.header("Host");
	}

	// ---- common

	void getDomain(Call c) throws IOException {
		List<Object> modules = new ArrayList<>();
		for (Map.Entry<String, String> m : moduleVersions.entrySet())
			modules.add(Json.obj("url", domain(c) + "/modules/" + m.getKey() + ".zip", "name", m.getKey(),
					"alias", moduleAliases.get(m.getKey()), "versionCode", m.getValue()));
		json(c, 0, Json.obj("domain", domain(c), "officialTel", officialTel, "introduce", introduce,
				"appName", appName, "newbie_pay_max_amount", newbieMaxAmount, "androidappVersion",
				androidAppVersion, "LowestRunAndroidappVersion", lowestRunAndroidAppVersion,
				"modulesVersion", Json.write(modules)));
	}

	void serveModule(Call c, String name) throws IOException {
		File dir = new File(dataDir, "modules/" + name);
		if (failModuleDownloads || !moduleVersions.containsKey(name) || !dir.isDirectory()) {
			send(c.ex, 404, "text/plain", new byte[0]);
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (File f : dir.listFiles()) {
				zip.putNextEntry(new ZipEntry(f.getName()));
				zip.write(Files.readAllBytes(f.toPath()));
				zip.closeEntry();
			}
		}
		send(c.ex, 200, "application/zip", bytes.toByteArray());
	}

	void payBanks(Call c) throws IOException {
		List<Object> list = new ArrayList<>();
		for (Map.Entry<Integer, String> b : banks.entrySet())
			list.add(Json.obj("id", b.getKey(), "icon", domain(c) + "/images/bank/" + b.getKey() + "_b.png",
					"bankName", b.getValue(), "disc", "单笔限额5万，每日限额20万"));
		json(c, "0", list);
	}

	void banners(Call c) throws IOException {
		List<Object> list = new ArrayList<>();
		for (Banner b : banners)
			list.add(Json.obj("id", String.valueOf(b.id), "image", domain(c) + b.image, "url", domain(c) + b.url,
					"lotteryName", b.lotteryName));
		json(c, 0, list);
	}

	// ---- users, tokens and codes

	public String hash(String salt, String secret) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256")
					.digest((salt + secret).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d)
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02x", x));
		return sb.toString();
	}

	/** A new user; password is what the app sends, md5(md5(password) + phone.substring(7)). */
	public User addUser(String phone, String password) {
		User u = new User();
		u.phone = phone;
		u.salt = randomHex(8);
		u.passwordHash = hash(u.salt, password);
		users.put(phone, u);
		return u;
	}

	/** A new session for the user: {key, hash_code}. */
	public Map<String, Object> newSession(String phone) {
		Session s = new Session();
		s.phone = phone;
		s.hashCode = randomHex(8);
		s.expiresAt = System.currentTimeMillis() + tokenLifetimeMillis;
		String key = randomHex(16);
		sessions.put(key, s);
		return Json.obj("key", key, "hash_code", s.hashCode);
	}

	/** The user of the request's token, or null after answering the token's fault. */
	User user(Call c) throws IOException {
		String key = c.header("token");
		Session s = sessions.get(key);
		if (key.isEmpty()) {
			fault(c, 1, "NO_TOKEN");
		} else if (s == null) {
			fault(c, 1, "INVALID_TOKEN");
		} else if (s.expiresAt < System.currentTimeMillis()) {
			fault(c, 1, "TIMEOUT_TOKEN");
		} else {
			return users.get(s.phone);
		}
		return null;
	}

	void login(Call c) throws IOException {
		User u = users.get(c.p("phone"));
		if (u == null)
			json(c, 1, "no such phone");
		else if (!u.passwordHash.equals(hash(u.salt, c.p("password"))))
			json(c, 2, "wrong password");
		else
			json(c, 0, Json.obj("token", newSession(u.phone)));
	}

	void renewToken(Call c) throws IOException {
		Session old = sessions.get(c.header("token"));
		if (old == null || !old.hashCode.equals(c.p("hash_code"))) {
			json(c, 1, "INVALID_TOKEN");
			return;
		}
		sessions.remove(c.header("token"));
		json(c, 0, newSession(old.phone));
	}

	void hashCode(Call c) throws IOException {
		String h = randomHex(8);
		hashCodes.put(h, true);
		json(c, "0", h);
	}

	/** result: 0 failed, 1 sent, 2 bad hash string, 3 too frequent. */
	void sendCode(Call c) throws IOException {
		String phone = c.p("phone"), type = c.p("type");
		Sms last = sms.get(phone);
		if (hashCodes.remove(c.p("hashCode")) == null) {
			json(c, "0", 2);
		} else if (last != null && System.currentTimeMillis() - last.sentAt < smsIntervalMillis) {
			json(c, "0", 3);
		} else if (!phone.matches("1\\d{10}") || type.equals("1") == users.containsKey(phone)) {
			json(c, "0", 0);
		} else {
			Sms s = new Sms();
			s.code = String.format("%04d", random.nextInt(10000));
			s.type = type;
			s.sentAt = System.currentTimeMillis();
			sms.put(phone, s);
			smsInbox.put(phone, s.code);
			System.out.println("SMS to " + phone + ": code " + s.code);
			json(c, "0", 1);
		}
	}

	/** 0 right, 1 wrong, 2 expired; a right code is used up. */
	int checkCode(String phone, String type, String code) {
		Sms s = sms.get(phone);
		if (s == null || !s.type.equals(type) || !code.equals(s.code))
			return 1;
		if (System.currentTimeMillis() - s.sentAt > 10 * 60 * 1000)
			return 2;
		s.code = null;
		return 0;
	}

	void register(Call c) throws IOException {
		String phone = c.p("phone");
		if (users.containsKey(phone)) {
			json(c, "1", "already registered");
		} else if (checkCode(phone, "1", c.p("code")) != 0) {
			json(c, "2", "wrong code");
		} else {
			addUser(phone, c.p("password"));
			json(c, "0", Json.obj("token", newSession(phone)));
		}
	}

	void resetByCode(Call c) throws IOException {
		User u = users.get(c.p("phone"));
		if (u == null) {
			json(c, "1", "no such phone");
		} else if (checkCode(u.phone, "2", c.p("code")) != 0) {
			json(c, "2", "wrong code");
		} else {
			u.passwordHash = hash(u.salt, c.p("password"));
			json(c, "0", Json.obj("token", newSession(u.phone)));
		}
	}

	void deviceCode(Call c) throws IOException {
		User u = user(c);
		if (u != null) {
			u.deviceCode = c.p("device_code");
			json(c, 0, "ok");
		}
	}

	// ---- my

	String lastDigits(String cardNo) {
		return cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
	}

	void userInfo(Call c) throws IOException {
		User u = user(c);
		if (u == null)
			return;
		json(c, 0, Json.obj("certification", u.idCard == null ? "0" : "1", "bankName",
				u.bankId == 0 ? "" : banks.get(u.bankId), "bankCardNo", lastDigits(u.cardNo), "phone", u.phone,
				"userName", u.userName, "idCard", u.idCard == null ? Json.NULL : u.idCard, "isSetPayPassword",
				u.payPasswordHash == null ? "0" : "1"));
	}

	void authentication(Call c) throws IOException {
		User u = user(c);
		if (u == null)
			return;
		String fault = c.p("get_newbie_status").equals("1") && !u.investments.isEmpty() ? "NON_NEWBIE"
				: u.idCard == null ? "NO_IDCARD" : u.bankId == 0 ? "NO_AUTHENTICATION"
						: u.payPasswordHash == null ? "NO_PAY_PASSWORD" : null;
		if (fault != null) {
			fault(c, "1", fault);
		} else {
			json(c, "0", Json.obj("bankName", banks.get(u.bankId), "cardNo", u.cardNo));
		}
	}

	/** null when the card can be bound to this user, else the fault as {error_code, error_msg}. */
	Map<String, Object> cardFault(User u, String bankId, String cardNo, String idCard, String name) {
		for (User other : users.values())
			if (other != u && idCard.equals(other.idCard))
				return Json.obj("error_code", "00160083", "error_msg", "该身份证已被注册");
		if (!banks.containsKey(Integer.valueOf(bankId.isEmpty() ? "0" : bankId)))
			return Json.obj("error_code", "00160001", "error_msg", "请选择银行");
		if (!cardNo.matches("\\d{16,19}"))
			return Json.obj("error_code", "00160002", "error_msg", "银行卡号不正确");
		if (!idCard.matches("\\d{15}|\\d{17}[\\dXx]"))
			return Json.obj("error_code", "00160003", "error_msg", "身份证号码不正确");
		if (name.isEmpty() || (u.idCard != null && (!u.idCard.equals(idCard) || !u.userName.equals(name))))
			return Json.obj("error_code", "00160004", "error_msg", "姓名与身份证不符");
		return null;
	}

	void bindCard(Call c) throws IOException {
		User u = user(c);
		if (u == null)
			return;
		if (c.params.containsKey("code")) {
			// Binding confirmed with the SMS code sent to the card's phone.
			if (checkCode(c.p("phone"), "4", c.p("code")) != 0) {
				json(c, "1", "验证码错误");
			} else {
				u.idCard = c.p("id_card");
				json(c, "0", "ok");
			}
			return;
		}
		Map<String, Object> fault = cardFault(u, c.p("bank_id"), c.p("card_no"), c.p("id_card"), c.p("user_name"));
		if (fault != null) {
			json(c, "1", fault);
			return;
		}
		u.bankId = Integer.parseInt(c.p("bank_id"));
		u.cardNo = c.p("card_no");
		u.idCard = c.p("id_card");
		u.userName = c.p("user_name");
		json(c, "0", "ok");
	}

	void setPayPassword(Call c) throws IOException {
		User u = user(c);
		if (u == null)
			return;
		if (u.payPasswordHash != null) {
			json(c, "1", "交易密码已设置");
		} else if (c.p("pay_password").isEmpty()) {
			json(c, "1", "交易密码不能为空");
		} else {
			u.payPasswordHash = hash(u.salt, c.p("pay_password"));
			json(c, "0", "ok");
		}
	}

	void resetLoginPassword(Call c) throws IOException {
		User u = user(c);
		if (u == null)
			return;
		if (!u.passwordHash.equals(hash(u.salt, c.p("old_password")))) {
			json(c, 1, "PASSWORD_ERROR");
		} else {
			u.passwordHash = hash(u.salt, c.p("password"));
			json(c, 0, "ok");
		}
	}

	void resetPayPassword(Call c) throws IOException {
		User u = user(c);
		if (u == null)
			return;
		if (u.payPasswordHash == null || !u.payPasswordHash.equals(hash(u.salt, c.p("old_pay_password")))) {
			json(c, 1, "PASSWORD_ERROR");
		} else {
			u.payPasswordHash = hash(u.salt, c.p("new_pay_password"));
			json(c, 0, "ok");
		}
	}

	/** "1" with 1 wrong code, 2 code expired, 3 update failed, 4 name or id card do not match. */
	void resetPayPasswordByCode(Call c) throws IOException {
		User u = user(c);
		if (u == null)
			return;
		if (u.idCard == null || !u.idCard.equals(c.p("id_card")) || !u.userName.equals(c.p("user_name"))) {
			json(c, "1", "4");
			return;
		}
		int code = checkCode(u.phone, "3", c.p("code"));
		if (code != 0) {
			json(c, "1", String.valueOf(code));
		} else if (c.p("pay_password").isEmpty()) {
			json(c, "1", "3");
		} else {
			u.payPasswordHash = hash(u.salt, c.p("pay_password"));
			json(c, "0", "ok");
		}
	}

	/** The app takes error 1 as logged out. */
	void logout(Call c) throws IOException {
		if (user(c) != null) {
			sessions.remove(c.header("token"));
			json(c, 1, "LOGOUT");
		}
	}

	void bankCardInfo(Call c) throws IOException {
		User u = user(c);
		if (u == null)
			return;
		if (u.bankId == 0) {
			json(c, "1", "未绑定银行卡");
			return;
		}
		json(c, "0", Json.obj("bankCardNo", lastDigits(u.cardNo), "dailyLimit", "200000", "eachLimit", "50000",
				"bankImg", domain(c) + "/images/bank/" + u.bankId + "_b.png"));
	}

	void unbindCard(Call c) throws IOException {
		User u = user(c);
		if (u == null)
			return;
		if (u.bankId == 0) {
			json(c, 1, "未绑定银行卡");
		} else if (!c.p("id_card").equals(u.idCard) || !c.p("user_name").equals(u.userName)) {
			json(c, 1, "姓名与身份证不符");
		} else if (checkCode(u.phone, "4", c.p("code")) != 0) {
			json(c, 1, "验证码错误");
		} else {
			u.bankId = 0;
			u.cardNo = "";
			json(c, 0, "ok");
		}
	}

	void rebindCard(Call c) throws IOException {
		User u = user(c);
		if (u == null)
			return;
		if (u.bankId != 0) {
			json(c, 1, "请先解绑原银行卡");
			return;
		}
		Map<String, Object> fault = cardFault(u, c.p("bank_id"), c.p("card_no"), c.p("id_card"), c.p("user_name"));
		if (fault != null) {
			json(c, 1, fault.get("error_msg"));
			return;
		}
		u.bankId = Integer.parseInt(c.p("bank_id"));
		u.cardNo = c.p("card_no");
		json(c, 0, "ok");
	}

	// ---- bills

	Map<String, Object> productJson(Product p) {
		Map<String, Object> m = Json.obj("id", p.id, "name", p.name, "annualYield", p.annualYield,
				"annualYieldPlus", p.annualYieldPlus, "isNewbie", p.isNewbie, "totalAmount", p.totalAmount,
				"currentAmount", p.currentAmount, "minAmount", p.minAmount, "honoringBankName", "工商银行",
				"financialInfo", "融资期限" + p.length + "天", "sellTime", p.sellTime, "status", p.status(),
				"length", p.length, "beginTime", p.beginTime);
		m.putAll(Json.obj("yuebaoRate", 3.0, "bankRate", 0.35, "annualCommnet", "预期年化收益率（%）",
				"securityComment", "本息100%由承兑银行无条件兑付", "remark",
				p.isNewbie == 1 ? "（含平台" + p.annualYieldPlus + "%补贴，仅限新人购买）" : "", "remarkUrl", ""));
		return m;
	}

	Product product(Call c, String param) {
		try {
			return products.get(Integer.parseInt(c.p(param)));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	void billList(Call c) throws IOException {
		List<Object> list = new ArrayList<>();
		for (Product p : products.values())
			if (!p.down)
				list.add(productJson(p));
		json(c, 0, list);
	}

	void billDetail(Call c) throws IOException {
		Product p = product(c, "id");
		if (p == null)
			json(c, "1", "no_record");
		else
			json(c, "0", productJson(p));
	}

	void residual(Call c) throws IOException {
		Product p = product(c, "id");
		if (p == null)
			json(c, "1", "no_record");
		else
			json(c, "0", p.left());
	}

	void protocols(Call c) throws IOException {
		String id = c.p("id");
		json(c, 0, List.of(
				Json.obj("name", "质押借款协议", "url",
						"/api/pay/get_user_pledge_protocol?bill_id=" + id + "&pay_amount=" + c.p("pay_amount")
								+ "&pay_voucher=0"),
				Json.obj("name", "委托协议", "url", "/api/pay/get_delegate_protocol?bill_id=" + id)));
	}

	void productPage(Call c, String title) throws IOException {
		Product p = product(c, "id");
		html(c, title, p == null ? "不存在的产品" : p.name + "：预期年化" + p.annualYield + "%，期限" + p.length + "天。");
	}

	void createOrder(Call c) throws IOException {
		User u = user(c);
		if (u == null)
			return;
		Product p = product(c, "product_id");
		double amount;
		try {
			amount = Double.parseDouble(c.p("pay_amount"));
		} catch (NumberFormatException e) {
			json(c, "1", "order_error");
			return;
		}
		String fault = p == null ? "no_record"
				: p.down ? "product_down"
				: p.status() != 0 ? "no_selling"
				: u.payPasswordHash == null || !u.payPasswordHash.equals(hash(u.salt, c.p("pay_password")))
						? "ERROR_PAYPASSWORD"
				: p.isNewbie == 1 && !u.investments.isEmpty() ? "no_auth_use_novice"
				: amount > p.left() ? "greater_surplus_amount"
				: amount < p.minAmount && !(c.p("is_last").equals("1") && amount == p.left()) ? "less_minamount"
				: null;
		if (fault != null) {
			json(c, "1", fault);
		} else if (u.bankId == 0) {
			json(c, "2", Json.obj("error_msg", "请先绑定银行卡"));
		} else {
			p.currentAmount += amount;
			Investment inv = new Investment();
			inv.id = nextId++;
			inv.productId = p.id;
			inv.productName = p.name;
			inv.amount = amount;
			inv.annualYield = p.annualYield + p.annualYieldPlus;
			inv.length = p.length;
			inv.ctime = System.currentTimeMillis();
			u.investments.add(inv);
			json(c, "0", Json.obj("order_id", inv.id));
		}
	}

	// ---- investments

	List<Object> page(Call c, List<Object> rows) {
		int page = 1;
		try {
			page = Math.max(1, Integer.parseInt(c.p("page")));
		} catch (NumberFormatException e) {
		}
		int from = (page - 1) * 10;
		return from >= rows.size() ? List.of() : rows.subList(from, Math.min(rows.size(), from + 10));
	}

	static long dayStart(long t) {
		return t - Math.floorMod(t, DAY);
	}

	void investSummary(Call c) throws IOException {
		User u = user(c);
		if (u == null)
			return;
		double total = 0;
		for (Investment inv : u.investments)
			total += inv.amount;
		json(c, 0, Json.obj("totalAmount", total, "count", u.investments.size()));
	}

	/** One row a day, newest first, from the day after the first purchase to yesterday. */
	void dailyEarnings(Call c) throws IOException {
		User u = user(c);
		if (u == null)
			return;
		List<Object> rows = new ArrayList<>();
		long first = Long.MAX_VALUE;
		for (Investment inv : u.investments)
			first = Math.min(first, dayStart(inv.ctime));
		double total = 0;
		for (long day = first + DAY; day <= dayStart(System.currentTimeMillis()) && first != Long.MAX_VALUE; day += DAY) {
			double earned = 0;
			for (Investment inv : u.investments)
				if (dayStart(inv.ctime) < day && day <= dayStart(inv.ctime) + inv.length * DAY)
					earned += inv.amount * inv.annualYield / 100 / 365;
			total += earned;
			rows.add(Json.obj("id", String.valueOf(day / DAY), "totalEarnings", total, "yesterdayEarnings", earned,
					"date", day - DAY));
		}
		Collections.reverse(rows);
		json(c, 0, page(c, rows));
	}

	void investLog(Call c) throws IOException {
		User u = user(c);
		if (u == null)
			return;
		List<Object> rows = new ArrayList<>();
		for (Investment inv : u.investments)
			rows.add(0, Json.obj("id", String.valueOf(inv.id), "productName", inv.productName, "amount", inv.amount,
					"ctime", inv.ctime, "productId", inv.productId, "status", 0));
		json(c, 0, page(c, rows));
	}

	void investList(Call c) throws IOException {
		User u = user(c);
		if (u == null)
			return;
		List<Object> rows = new ArrayList<>();
		for (Investment inv : u.investments) {
			long end = dayStart(inv.ctime) + (inv.length + 1) * DAY;
			rows.add(0, Json.obj("id", String.valueOf(inv.id), "productName", inv.productName, "buyAmount",
					inv.amount, "withdraw_amount", inv.amount + inv.amount * inv.annualYield / 100 * inv.length / 365,
					"length", inv.length, "withdrawTime", end, "productId", inv.productId, "statusValue",
					end > System.currentTimeMillis() ? "持有中" : "已到期"));
		}
		json(c, 0, page(c, rows));
	}

	/** A JSON writer for maps, lists, strings, numbers, booleans and NULL. */
	static final class Json {
		static final Object NULL = new Object();

		static Map<String, Object> obj(Object... kv) {
			Map<String, Object> m = new LinkedHashMap<>();
			for (int i = 0; i < kv.length; i += 2)
				m.put((String) kv[i], kv[i + 1]);
			return m;
		}

		static String write(Object o) {
			StringBuilder sb = new StringBuilder();
			write(sb, o);
			return sb.toString();
		}

		static void write(StringBuilder sb, Object o) {
			if (o == null || o == NULL) {
				sb.append("null");
			} else if (o instanceof Map) {
				sb.append('{');
				boolean first = true;
				for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
					if (!first)
						sb.append(',');
					first = false;
					write(sb, String.valueOf(e.getKey()));
					sb.append(':');
					write(sb, e.getValue());
				}
				sb.append('}');
			} else if (o instanceof List) {
				sb.append('[');
				boolean first = true;
				for (Object x : (List<?>) o) {
					if (!first)
						sb.append(',');
					first = false;
					write(sb, x);
				}
				sb.append(']');
			} else if (o instanceof Number || o instanceof Boolean) {
				sb.append(o);
			} else {
				sb.append('"');
				for (char ch : o.toString().toCharArray()) {
					if (ch == '"' || ch == '\\')
						sb.append('\\').append(ch);
					else if (ch < 0x20)
						sb.append(String.format("\\u%04x", (int) ch));
					else
						sb.append(ch);
				}
				sb.append('"');
			}
		}
	}
}
