// Stand-in for the app's server: serves on 127.0.0.1 exactly the calls the app makes, with in-memory state from a seed file
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 应用服务器的替身：在127.0.0.1上回答应用发出的每个请求（/app/app/…接口、/popoyoo/…图片、版本文件和安装包），
 * 状态全在内存里，从种子文件开始。回答的信封是 {"result":"success"或"fail","msg":…,"data":…}。
 */
public class StubServer {

	/** AccountInfo 的字段（password 只在登录时回答） */
	private static final String[] ACCOUNT_KEYS = { "id", "mobile", "nickname", "sex", "birth", "area", "school", "faculty",
			"signature", "image_uri", "credit", "integral", "cash_account", "sign_count", "sign_date", "identity_audit",
			"identity_card", "student_audit", "student_card", "month_cash", "month_zan", "blood_type", "horoscope", "weixin",
			"alipay", "rc_token", "created_time", "last_login_time" };
	/** 别人看不到的账户字段 */
	private static final List<String> PRIVATE_KEYS = Arrays.asList("rc_token", "identity_card", "student_card");
	private static final String[] TASK_KEYS = { "id", "provider_id", "type", "restrict", "cash", "title", "content",
			"destination", "handover", "agreed_time", "latitude", "longitude", "status", "acceptor_id", "created_time",
			"updated_time" };
	private static final String[] ACTIVITY_KEYS = { "id", "title", "banner_pic", "detail", "cash", "business_logo",
			"business_background", "area", "over_time", "created_time", "updated_time" };
	private static final String[] IMAGE_KEYS = { "image_uri", "banner_pic", "business_logo", "business_background" };
	private static final String DEFAULT_AVATAR = "/upload/avatar_default.png";

	private final List<JSONObject> users, coupons, tasks, joins, activities, activityJoins, schoolActivities, faculties,
			posts, likes, wallet, withdrawals, orders, follows;
	/** 图片和网页，键是图片地址(image_uri)，在 /popoyoo 下提供 */
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** 每个手机号最近一次的短信验证码 */
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	/** 测试自己标记为已付款的充值订单号 */
	private final Set<String> paidOrders = new HashSet<String>();
	private final SecureRandom random = new SecureRandom();
	private int version;
	private String feature;
	/** 新记录的id，从种子里最大的id之后开始 */
	private int nextId;
	private HttpServer server;

	/**
	 * 从种子文件读入初始状态
	 */
	public StubServer(String seedPath) {
		JSONObject seed;
		try {
			seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("cannot read seed " + seedPath, e);
		}
		users = rows(seed, "users");
		coupons = rows(seed, "coupons");
		tasks = rows(seed, "tasks");
		joins = rows(seed, "participations");
		activities = rows(seed, "activities");
		activityJoins = rows(seed, "activity_participations");
		schoolActivities = rows(seed, "school_activities");
		faculties = rows(seed, "faculties");
		posts = rows(seed, "posts");
		likes = rows(seed, "likes");
		wallet = rows(seed, "wallet");
		withdrawals = rows(seed, "withdrawals");
		orders = rows(seed, "orders");
		follows = rows(seed, "follows");
		for (JSONObject page : rows(seed, "pages")) {
			files.put(page.getString("path"), page.getString("html").getBytes(StandardCharsets.UTF_8));
		}
		for (List<JSONObject> list : Arrays.asList(users, activities, schoolActivities)) {
			for (JSONObject o : list) {
				for (String k : IMAGE_KEYS) {
					String uri = o.getString(k);
					if (uri != null && uri.startsWith("/") && !files.containsKey(uri)) {
						files.put(uri, StubHttp.png(uri));
					}
				}
			}
		}
		files.put(DEFAULT_AVATAR, StubHttp.png(DEFAULT_AVATAR));
		for (List<JSONObject> list : Arrays.asList(users, coupons, tasks, joins, activities, activityJoins, schoolActivities,
				posts, wallet, withdrawals, orders, follows)) {
			for (JSONObject o : list) {
				nextId = Math.max(nextId, integer(s(o, "id")) + 1);
			}
		}
		JSONObject v = seed.getJSONObject("version");
		version = v.getIntValue("version");
		feature = v.getString("feature");
	}

	private static List<JSONObject> rows(JSONObject seed, String key) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray arr = seed.getJSONArray(key);
		if (arr != null) {
			for (Object o : arr) {
				list.add((JSONObject) o);
			}
		}
		return list;
	}

	/** 在127.0.0.1的空闲端口上启动，返回端口 */
	public int start() throws IOException {
		return start(0);
	}

	/** 在127.0.0.1的给定端口（0为空闲端口）上启动，返回端口 */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** "http://127.0.0.1:<port>" */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** 发布新版本：版本文件回答这个版本号和更新说明 */
	public synchronized void setVersion(int version, String feature) {
		this.version = version;
		this.feature = feature;
	}

	/** 发到这个手机号的短信（测试像用户看短信一样读取）：最近一次的验证码，没发过时为null */
	public synchronized String smsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	/** 支付方的通知（只有测试自己调用）：订单已付款，之后 /app/appPay 才入账。订单不存在时返回false */
	public synchronized boolean markPaid(String orderNo) {
		if (find(orders, "order_no", orderNo) == null) {
			return false;
		}
		paidOrders.add(orderNo);
		return true;
	}

	private synchronized void serve(HttpExchange ex) throws IOException {
		try {
			StubHttp.Req r = StubHttp.read(ex);
			System.out.println("[stubserver] " + r.describe());
			String path = r.path;
			if (path.startsWith("/app/app/")) {
				JSONObject answer = api(path.substring("/app/app/".length()), r);
				if (answer != null) {
					StubHttp.send(ex, 200, "application/json; charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
					return;
				}
			} else if (path.equals("/app_version.json")) {
				JSONObject android = new JSONObject(true);
				android.put("version", String.valueOf(version));
				android.put("url", baseUrl() + "/download/paopaoyoo.apk");
				android.put("feature", feature);
				JSONObject answer = new JSONObject(true);
				answer.put("android", android);
				StubHttp.send(ex, 200, "application/json; charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
				return;
			} else if (path.equals("/download/paopaoyoo.apk")) {
				StubHttp.send(ex, 200, "application/vnd.android.package-archive", StubHttp.apk(version));
				return;
			} else if (path.startsWith("/popoyoo/")) {
				String uri = path.substring("/popoyoo".length());
				byte[] file = files.get(uri);
				if (file != null) {
					String type = StubHttp.contentType(uri);
					byte[] body = file;
					if (type.startsWith("text/html")) {
						body = new String(file, StandardCharsets.UTF_8).replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
					}
					StubHttp.send(ex, 200, type, body);
					return;
				}
			}
			System.out.println("[stubserver] 404 " + path);
			StubHttp.send(ex, 404, "text/plain; charset=UTF-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			StubHttp.send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** 接口名（/app/app/之后的部分）→ 回答；未知接口为null */
	private JSONObject api(String name, StubHttp.Req r) {
		switch (name) {
		case "login": return login(r);
		case "validMobile": return validMobile(r);
		case "registers": return register(r);
		case "querySchool": return querySchool(r);
		case "updatePwd": return updatePwd(r);
		case "updatePassword": return updatePassword(r);
		case "getToken": return getToken(r);
		case "aroudList": return aroundList(r);
		case "taskDetail": return taskDetail(r);
		case "participantTask": return participantTask(r);
		case "participantActivity": return participantActivity(r);
		case "issueTasks": return issueTasks(r);
		case "ispay": return publishTask(r);
		case "getUser": return getUser(r);
		case "updateUser": return updateUser(r);
		case "signIn": return signIn(r);
		case "history": return history(r);
		case "isFocus": return isFocus(r);
		case "focus": return focus(r);
		case "queryFocus": return queryFocus(r);
		case "cancelFocus": return cancelFocus(r);
		case "queryFans": return queryFans(r);
		case "packet": return packet(r);
		case "withdrawal": return withdrawal(r);
		case "querywithdrawal": return queryWithdrawal(r);
		case "recharge": return recharge(r);
		case "appPay": return appPay(r);
		case "credit": return credit(r);
		case "queryIssueTask": return queryIssueTask(r);
		case "completeTask": return completeTask(r);
		case "cancelTask": return cancelTask(r);
		case "queryTaskParticipants": return queryTaskParticipants(r);
		case "takeTask": return takeTask(r);
		case "queryTakeTask": return queryTakeTask(r);
		case "queryMessage": return queryMessage(r);
		case "queryChatAndMessage": return queryChatAndMessage(r);
		case "queryFriend": return queryFriend(r);
		case "zanFriend": return zanFriend(r);
		case "publishFriend": return publishFriend(r);
		case "shcoolActivity": return schoolActivity();
		case "topBoard": return topBoard();
		case "topBoardZan": return topBoardZan(r);
		default: return null;
		}
	}

	// ---------------- 登录、注册、密码 ----------------

	private JSONObject login(StubHttp.Req r) {
		JSONObject u = find(users, "mobile", r.p("mobile"));
		if (u == null) {
			return fail("该手机号尚未注册");
		}
		if (!s(u, "password").equals(r.p("password"))) {
			return fail("密码错误");
		}
		u.put("last_login_time", now());
		JSONObject info = account(u, true);
		info.put("password", s(u, "password"));
		return ok("登录成功", info);
	}

	private JSONObject validMobile(StubHttp.Req r) {
		String mobile = r.p("mobile");
		if (!mobile.matches("1\\d{10}")) {
			return fail("请输入正确的手机号");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(mobile, code);
		return ok("发送成功", code);
	}

	private JSONObject register(StubHttp.Req r) {
		String mobile = r.p("mobile");
		if (!mobile.matches("1\\d{10}")) {
			return fail("请输入正确的手机号");
		}
		if (r.p("password").isEmpty() || r.p("nickname").isEmpty()) {
			return fail("密码和昵称不能为空");
		}
		if (find(users, "mobile", mobile) != null) {
			return fail("该手机号已注册");
		}
		JSONObject u = new JSONObject(true);
		for (String k : ACCOUNT_KEYS) {
			u.put(k, "");
		}
		u.put("id", newId());
		u.put("mobile", mobile);
		u.put("password", r.p("password"));
		u.put("nickname", r.p("nickname"));
		u.put("sex", r.p("sex").equals("0") ? "0" : "1");
		u.put("area", r.p("area"));
		u.put("school", r.p("school"));
		u.put("faculty", r.p("faculty"));
		u.put("usercode", r.p("usercode"));
		u.put("image_uri", DEFAULT_AVATAR);
		u.put("credit", "3");
		u.put("integral", "0");
		u.put("cash_account", "0.00");
		u.put("sign_count", "0");
		u.put("month_cash", "0.00");
		u.put("month_zan", "0");
		u.put("rc_token", newToken(u));
		u.put("created_time", now());
		users.add(u);
		return ok("注册成功", account(u, true));
	}

	private JSONObject querySchool(StubHttp.Req r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject f : faculties) {
			if (s(f, "pids").equals(r.p("provincesId")) && s(f, "uids").equals(r.p("univsId"))) {
				for (Object name : f.getJSONArray("names")) {
					JSONObject row = new JSONObject(true);
					row.put("schoolsName", name);
					list.add(row);
				}
			}
		}
		return ok("查询成功", list);
	}

	private JSONObject updatePwd(StubHttp.Req r) {
		JSONObject u = find(users, "mobile", r.p("mobile"));
		if (u == null) {
			return fail("该手机号尚未注册");
		}
		if (r.p("password").isEmpty()) {
			return fail("密码不能为空");
		}
		u.put("password", r.p("password"));
		return ok("密码重置成功", "");
	}

	private JSONObject updatePassword(StubHttp.Req r) {
		JSONObject u = user(r.p("userId"));
		if (u == null) {
			return fail("用户不存在");
		}
		if (!s(u, "password").equals(r.p("oldPassword"))) {
			return fail("原密码错误");
		}
		if (r.p("newPassword").isEmpty()) {
			return fail("新密码不能为空");
		}
		u.put("password", r.p("newPassword"));
		return ok("密码修改成功，请重新登录", "");
	}

	private JSONObject getToken(StubHttp.Req r) {
		JSONObject u = user(r.p("userId"));
		if (u == null) {
			return fail("用户不存在");
		}
		u.put("rc_token", newToken(u));
		return ok("获取成功", s(u, "rc_token"));
	}

	// ---------------- 附近、任务详情、参与 ----------------

	private JSONObject aroundList(StubHttp.Req r) {
		final Double lon = number(r.p("longitude")), lat = number(r.p("latitude"));
		if (lon == null || lat == null) {
			return fail("无法获取您的位置");
		}
		String type = r.p("type"), restrict = r.p("restrict"), viewer = r.p("userId");
		List<JSONObject> open = new ArrayList<JSONObject>();
		for (JSONObject t : tasks) {
			if (isOpen(t) && (type.isEmpty() || type.equals(s(t, "type")))
					&& (restrict.isEmpty() || restrict.equals(s(t, "restrict")))) {
				open.add(t);
			}
		}
		Collections.sort(open, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Double.compare(distance(lat, lon, a), distance(lat, lon, b));
			}
		});
		List<JSONObject> data = new ArrayList<JSONObject>();
		for (JSONObject t : page(open, r)) {
			data.add(taskView(t, viewer));
		}
		List<JSONObject> acts = new ArrayList<JSONObject>();
		for (JSONObject a : activities) {
			if (s(a, "state").equals("0")) {
				acts.add(activityView(a, viewer));
			}
		}
		JSONObject answer = ok("查询成功", data);
		answer.put("activity", acts);
		return answer;
	}

	private JSONObject taskDetail(StubHttp.Req r) {
		JSONObject t = find(tasks, "id", r.p("taskId"));
		if (t == null) {
			return fail("任务不存在");
		}
		return ok("查询成功", taskView(t, ""));
	}

	private JSONObject participantTask(StubHttp.Req r) {
		JSONObject u = user(r.p("userId"));
		JSONObject t = find(tasks, "id", r.p("taskId"));
		if (u == null) {
			return fail("请先登录");
		}
		if (t == null) {
			return fail("任务不存在");
		}
		if (!isOpen(t)) {
			return fail("该任务已结束或已有人接单");
		}
		if (s(t, "provider_id").equals(s(u, "id"))) {
			return fail("不能参与自己发布的任务");
		}
		if (joined(s(t, "id"), s(u, "id"))) {
			return fail("您已参与该任务");
		}
		if (s(t, "restrict").equals("1") && !s(u, "sex").equals("0")) {
			return fail("该任务仅限女生参与");
		}
		if (s(t, "restrict").equals("2") && !s(u, "sex").equals("1")) {
			return fail("该任务仅限男生参与");
		}
		JSONObject j = new JSONObject(true);
		j.put("id", newId());
		j.put("task_id", s(t, "id"));
		j.put("user_id", s(u, "id"));
		j.put("created_time", now());
		joins.add(j);
		return ok("参与成功，请等待发布者选择", taskView(t, s(u, "id")));
	}

	private JSONObject participantActivity(StubHttp.Req r) {
		JSONObject u = user(r.p("userId"));
		JSONObject a = find(activities, "id", r.p("activityId"));
		if (u == null) {
			return fail("请先登录");
		}
		if (a == null || !s(a, "state").equals("0")) {
			return fail("活动不存在或已结束");
		}
		if (activityJoined(s(a, "id"), s(u, "id"))) {
			return fail("您已参与该活动");
		}
		BigDecimal cash = money(s(a, "cash"));
		if (cash.signum() < 0) {
			if (money(s(u, "cash_account")).compareTo(cash.negate()) < 0) {
				return fail("余额不足，请先充值");
			}
			book(u, "6", cash);
		}
		JSONObject j = new JSONObject(true);
		j.put("id", newId());
		j.put("activity_id", s(a, "id"));
		j.put("user_id", s(u, "id"));
		j.put("created_time", now());
		activityJoins.add(j);
		return ok("参与成功", activityView(a, s(u, "id")));
	}

	// ---------------- 发布任务 ----------------

	/** 报价：money=应付金额(小费减最优优惠券)，cash=小费，coupon=最优可用优惠券面额，data=可用的未用优惠券(最优在前) */
	private JSONObject issueTasks(StubHttp.Req r) {
		JSONObject u = user(r.p("userId"));
		BigDecimal cash = money(r.p("cash"));
		if (u == null) {
			return fail("请先登录");
		}
		if (cash.signum() <= 0) {
			return fail("请输入正确的金额");
		}
		List<JSONObject> usable = usableCoupons(u, cash);
		BigDecimal best = usable.isEmpty() ? BigDecimal.ZERO : money(s(usable.get(0), "coupon"));
		JSONObject answer = ok("查询成功", usable);
		answer.put("money", fmt(cash.subtract(best)));
		answer.put("cash", plain(cash));
		answer.put("coupon", plain(best));
		return answer;
	}

	private List<JSONObject> usableCoupons(JSONObject u, BigDecimal cash) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : coupons) {
			if (s(c, "userMobil").equals(s(u, "mobile")) && s(c, "outTime").isEmpty()
					&& money(s(c, "coupon")).compareTo(cash) <= 0) {
				list.add(c);
			}
		}
		Collections.sort(list, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return money(s(b, "coupon")).compareTo(money(s(a, "coupon")));
			}
		});
		return list;
	}

	/** /app/ispay：存任务、用掉优惠券、从钱包扣应付金额 */
	private JSONObject publishTask(StubHttp.Req r) {
		JSONObject u = user(r.p("userId"));
		BigDecimal cash = money(r.p("cash"));
		String type = r.p("type");
		if (u == null) {
			return fail("请先登录");
		}
		if (!type.matches("[123]") || r.p("title").isEmpty() || cash.signum() <= 0) {
			return fail("任务信息不完整");
		}
		if (number(r.p("longitude")) == null || number(r.p("latitude")) == null) {
			return fail("无法获取您的位置");
		}
		JSONObject coupon = null;
		if (!r.p("couid").isEmpty()) {
			coupon = find(coupons, "id", r.p("couid"));
			if (coupon == null || !usableCoupons(u, cash).contains(coupon)) {
				return fail("优惠券不可用");
			}
		}
		BigDecimal pay = coupon == null ? cash : cash.subtract(money(s(coupon, "coupon")));
		if (money(s(u, "cash_account")).compareTo(pay) < 0) {
			return fail("余额不足，请先充值");
		}
		JSONObject t = new JSONObject(true);
		t.put("id", newId());
		t.put("provider_id", s(u, "id"));
		t.put("type", type);
		t.put("restrict", r.p("restrict").matches("[12]") ? r.p("restrict") : "0");
		t.put("cash", plain(cash));
		for (String k : new String[] { "title", "content", "destination", "handover", "agreed_time", "longitude", "latitude" }) {
			t.put(k, r.p(k));
		}
		t.put("status", "0");
		t.put("acceptor_id", "");
		t.put("created_time", now());
		t.put("updated_time", now());
		t.put("paid", fmt(pay));
		tasks.add(t);
		if (coupon != null) {
			coupon.put("outTime", now());
			coupon.put("taskId", s(t, "id"));
		}
		if (pay.signum() > 0) {
			book(u, "3", pay.negate());
		}
		return ok("发布成功", taskView(t, s(u, "id")));
	}

	// ---------------- 个人资料、签到、动态 ----------------

	private JSONObject getUser(StubHttp.Req r) {
		JSONObject u = user(r.p("userId"));
		return u == null ? fail("用户不存在") : ok("查询成功", account(u, true));
	}

	private JSONObject updateUser(StubHttp.Req r) {
		JSONObject u = user(r.p("userId"));
		if (u == null) {
			return fail("用户不存在");
		}
		if (r.p("nickname").isEmpty()) {
			return fail("昵称不能为空");
		}
		u.put("nickname", r.p("nickname"));
		u.put("signature", r.p("signature"));
		return ok("修改成功", account(u, true));
	}

	/** 每天一次：累计次数加一，积分按第n次 n×5、最多20 */
	private JSONObject signIn(StubHttp.Req r) {
		JSONObject u = user(r.p("userId"));
		if (u == null) {
			return fail("请先登录");
		}
		String today = now().substring(0, 10);
		if (s(u, "sign_date").startsWith(today)) {
			return fail("今天已经签到过了");
		}
		int count = integer(s(u, "sign_count")) + 1;
		int points = Math.min(count * 5, 20);
		u.put("sign_count", String.valueOf(count));
		u.put("integral", String.valueOf(integer(s(u, "integral")) + points));
		u.put("sign_date", now());
		return ok("签到成功，获得" + points + "积分", account(u, true));
	}

	private JSONObject history(StubHttp.Req r) {
		return user(r.p("userId")) == null ? fail("用户不存在") : ok("查询成功", historyOf(r.p("userId")));
	}

	/** 动态：发布的任务(status为任务状态)和作为接单者完成的任务(status "1")，新的在前 */
	private List<JSONObject> historyOf(String userId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject t : tasks) {
			boolean mine = s(t, "provider_id").equals(userId);
			boolean done = s(t, "acceptor_id").equals(userId) && s(t, "status").equals("1");
			if (mine || done) {
				JSONObject h = new JSONObject(true);
				h.put("status", mine ? s(t, "status") : "1");
				h.put("type", s(t, "type"));
				h.put("title", s(t, "title"));
				h.put("time", s(t, "updated_time"));
				list.add(h);
			}
		}
		return newestFirst(list, "time");
	}

	// ---------------- 关注 ----------------

	private JSONObject isFocus(StubHttp.Req r) {
		return ok("查询成功", followOf(r.p("userId"), r.p("focusId")) == null ? 0 : 1);
	}

	private JSONObject focus(StubHttp.Req r) {
		String me = r.p("userId"), other = r.p("focusId");
		if (user(me) == null || user(other) == null) {
			return fail("用户不存在");
		}
		if (me.equals(other)) {
			return fail("不能关注自己");
		}
		if (followOf(me, other) != null) {
			return fail("您已关注过TA");
		}
		JSONObject f = new JSONObject(true);
		f.put("id", newId());
		f.put("user_id", me);
		f.put("focus_id", other);
		f.put("created_time", now());
		follows.add(f);
		return ok("关注成功", s(f, "id"));
	}

	/** 我关注的人，每行的 focusId 是这条关注记录的id */
	private JSONObject queryFocus(StubHttp.Req r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject f : newestFirst(follows, "created_time")) {
			JSONObject other = user(s(f, "focus_id"));
			if (s(f, "user_id").equals(r.p("userId")) && other != null) {
				JSONObject a = account(other, false);
				a.put("focusId", s(f, "id"));
				list.add(a);
			}
		}
		return ok("查询成功", list);
	}

	private JSONObject cancelFocus(StubHttp.Req r) {
		JSONObject f = find(follows, "id", r.p("focusId"));
		if (f == null) {
			return fail("未关注");
		}
		follows.remove(f);
		return ok("已取消关注", "");
	}

	/** 关注我的人，我也关注了对方时 focusId 是我那条关注记录的id，否则为空 */
	private JSONObject queryFans(StubHttp.Req r) {
		String me = r.p("userId");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject f : newestFirst(follows, "created_time")) {
			JSONObject fan = user(s(f, "user_id"));
			if (s(f, "focus_id").equals(me) && fan != null) {
				JSONObject back = followOf(me, s(fan, "id"));
				JSONObject a = account(fan, false);
				a.put("focusId", back == null ? "" : s(back, "id"));
				list.add(a);
			}
		}
		return ok("查询成功", list);
	}

	private JSONObject followOf(String userId, String focusId) {
		for (JSONObject f : follows) {
			if (s(f, "user_id").equals(userId) && s(f, "focus_id").equals(focusId)) {
				return f;
			}
		}
		return null;
	}

	// ---------------- 钱包 ----------------

	/** 钱包：cost=支出合计(负数)，earn=收入合计，cashAccount=余额，data=明细(新的在前) */
	private JSONObject packet(StubHttp.Req r) {
		JSONObject u = user(r.p("userId"));
		if (u == null) {
			return fail("用户不存在");
		}
		BigDecimal cost = BigDecimal.ZERO, earn = BigDecimal.ZERO;
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject e : wallet) {
			if (s(e, "user_id").equals(s(u, "id"))) {
				BigDecimal cash = money(s(e, "cash"));
				if (cash.signum() < 0) {
					cost = cost.add(cash);
				} else {
					earn = earn.add(cash);
				}
				JSONObject row = new JSONObject(true);
				row.put("id", s(e, "id"));
				row.put("type", s(e, "type"));
				row.put("cash", s(e, "cash"));
				row.put("created_time", s(e, "created_time"));
				list.add(row);
			}
		}
		JSONObject answer = ok("查询成功", newestFirst(list, "created_time"));
		answer.put("cost", fmt(cost));
		answer.put("earn", fmt(earn));
		answer.put("cashAccount", fmt(money(s(u, "cash_account"))));
		return answer;
	}

	private JSONObject withdrawal(StubHttp.Req r) {
		JSONObject u = user(r.p("userId"));
		BigDecimal cash = money(r.p("cash"));
		if (u == null) {
			return fail("用户不存在");
		}
		if (cash.signum() <= 0 || r.p("alipay").isEmpty() || r.p("username").isEmpty()) {
			return fail("请填写提现金额、支付宝账号和姓名");
		}
		if (money(s(u, "cash_account")).compareTo(cash) < 0) {
			return fail("余额不足");
		}
		JSONObject w = new JSONObject(true);
		w.put("id", newId());
		w.put("user_id", s(u, "id"));
		w.put("order_no", "W" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s(w, "id"));
		w.put("cash", fmt(cash));
		w.put("alipay", r.p("alipay"));
		w.put("username", r.p("username"));
		w.put("status", "1");
		w.put("created_time", now());
		withdrawals.add(w);
		book(u, "2", cash.negate());
		return ok("提现申请已提交", w);
	}

	private JSONObject queryWithdrawal(StubHttp.Req r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject w : withdrawals) {
			if (s(w, "user_id").equals(r.p("userId"))) {
				list.add(w);
			}
		}
		return ok("查询成功", page(newestFirst(list, "created_time"), r));
	}

	private JSONObject recharge(StubHttp.Req r) {
		JSONObject u = user(r.p("userId"));
		BigDecimal cash = money(r.p("cash"));
		if (u == null) {
			return fail("用户不存在");
		}
		if (cash.signum() <= 0) {
			return fail("请输入充值金额");
		}
		JSONObject o = new JSONObject(true);
		o.put("order_no", "R" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + newId());
		o.put("user_id", s(u, "id"));
		o.put("status", "0");
		o.put("cash", fmt(cash));
		o.put("created_time", now());
		orders.add(o);
		return ok("订单已创建", ordersOf(s(u, "id")));
	}

	private List<JSONObject> ordersOf(String userId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject o : orders) {
			if (s(o, "user_id").equals(userId)) {
				JSONObject row = new JSONObject(true);
				for (String k : new String[] { "order_no", "status", "cash", "created_time" }) {
					row.put(k, s(o, k));
				}
				list.add(row);
			}
		}
		return newestFirst(list, "created_time");
	}

	/** 支付结果：只有 markPaid 标过的订单才入账，且只入一次 */
	private JSONObject appPay(StubHttp.Req r) {
		JSONObject o = find(orders, "order_no", r.p("order_no"));
		if (o == null) {
			return fail("订单不存在");
		}
		if (!paidOrders.contains(s(o, "order_no"))) {
			return fail("订单未支付");
		}
		if (s(o, "status").equals("1")) {
			return ok("订单已支付", ordersOf(s(o, "user_id")));
		}
		JSONObject u = user(s(o, "user_id"));
		o.put("status", "1");
		book(u, "1", money(s(o, "cash")));
		return ok("充值成功", ordersOf(s(o, "user_id")));
	}

	/** 认证：存上传的证件照，身份证(type 1)或学生证(type 2)的审核状态置为"0"(待审核) */
	private JSONObject credit(StubHttp.Req r) {
		JSONObject u = user(r.p("userId"));
		byte[] image = r.files.get("image");
		String type = r.p("type");
		if (u == null) {
			return fail("用户不存在");
		}
		if (image == null || image.length == 0 || !type.matches("[12]")) {
			return fail("请选择证件照片");
		}
		String uri = "/upload/credit/" + s(u, "id") + "_" + type + "_" + newId() + ".jpg";
		files.put(uri, image);
		String prefix = type.equals("1") ? "identity" : "student";
		u.put(prefix + "_card", uri);
		u.put(prefix + "_audit", "0");
		return ok("上传成功，等待审核", account(u, true));
	}

	// ---------------- 我的任务 ----------------

	/** 我发布的任务，type为种类("" 全部)，新的在前 */
	private JSONObject queryIssueTask(StubHttp.Req r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject t : newestFirst(tasks, "created_time")) {
			if (s(t, "provider_id").equals(r.p("userId")) && (r.p("type").isEmpty() || r.p("type").equals(s(t, "type")))) {
				list.add(taskView(t, r.p("userId")));
			}
		}
		return ok("查询成功", list);
	}

	private JSONObject completeTask(StubHttp.Req r) {
		JSONObject t = find(tasks, "id", r.p("taskId"));
		if (t == null || !s(t, "status").equals("0")) {
			return fail("任务不存在或已结束");
		}
		JSONObject acceptor = user(s(t, "acceptor_id"));
		if (acceptor == null) {
			return fail("请先选择伙伴");
		}
		t.put("status", "1");
		t.put("updated_time", now());
		BigDecimal cash = money(s(t, "cash"));
		book(acceptor, "4", cash);
		acceptor.put("month_cash", fmt(money(s(acceptor, "month_cash")).add(cash)));
		return ok("任务已完成", taskView(t, s(t, "provider_id")));
	}

	private JSONObject cancelTask(StubHttp.Req r) {
		JSONObject t = find(tasks, "id", r.p("taskId"));
		if (t == null || !s(t, "status").equals("0")) {
			return fail("任务不存在或已结束");
		}
		if (r.p("cause").isEmpty()) {
			return fail("请填写取消原因");
		}
		t.put("status", "2");
		t.put("cause", r.p("cause"));
		t.put("updated_time", now());
		BigDecimal paid = money(s(t, "paid"));
		JSONObject provider = user(s(t, "provider_id"));
		if (paid.signum() > 0 && provider != null) {
			book(provider, "5", paid);
		}
		return ok("任务已取消", taskView(t, s(t, "provider_id")));
	}

	private JSONObject queryTaskParticipants(StubHttp.Req r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject j : joins) {
			JSONObject u = user(s(j, "user_id"));
			if (s(j, "task_id").equals(r.p("taskId")) && u != null) {
				list.add(account(u, false));
			}
		}
		return ok("查询成功", list);
	}

	private JSONObject takeTask(StubHttp.Req r) {
		JSONObject t = find(tasks, "id", r.p("taskId"));
		if (t == null || !isOpen(t)) {
			return fail("任务已结束或已选择伙伴");
		}
		if (!joined(s(t, "id"), r.p("acceptorId"))) {
			return fail("该用户没有参与这个任务");
		}
		t.put("acceptor_id", r.p("acceptorId"));
		t.put("updated_time", now());
		return ok("已选择伙伴", taskView(t, s(t, "provider_id")));
	}

	/**
	 * 我参与的任务(data)和活动(activity)，type为任务种类；活动只在全部("")里。
	 * 任务行的status：任务进行中而接单者不是我时为"3"(申请中)，否则为任务状态；活动行没有接单人(acceptor_id为空)
	 */
	private JSONObject queryTakeTask(StubHttp.Req r) {
		String me = r.p("userId"), type = r.p("type");
		List<JSONObject> data = new ArrayList<JSONObject>();
		for (JSONObject j : newestFirst(joins, "created_time")) {
			JSONObject t = find(tasks, "id", s(j, "task_id"));
			if (s(j, "user_id").equals(me) && t != null && (type.isEmpty() || type.equals(s(t, "type")))) {
				JSONObject v = taskView(t, me);
				if (s(t, "status").equals("0") && !s(t, "acceptor_id").equals(me)) {
					v.put("status", "3");
				}
				data.add(v);
			}
		}
		List<JSONObject> acts = new ArrayList<JSONObject>();
		if (type.isEmpty()) {
			for (JSONObject j : newestFirst(activityJoins, "created_time")) {
				JSONObject a = find(activities, "id", s(j, "activity_id"));
				if (s(j, "user_id").equals(me) && a != null) {
					JSONObject v = activityView(a, me);
					v.put("acceptor_id", "");
					acts.add(v);
				}
			}
		}
		JSONObject answer = ok("查询成功", data);
		answer.put("activity", acts);
		return answer;
	}

	// ---------------- 消息 ----------------

	private JSONObject queryMessage(StubHttp.Req r) {
		return user(r.p("userId")) == null ? fail("用户不存在") : ok("查询成功", messagesOf(r.p("userId")));
	}

	/** 别人参与我发布的任务，新的在前 */
	private List<JSONObject> messagesOf(String userId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject j : newestFirst(joins, "created_time")) {
			JSONObject t = find(tasks, "id", s(j, "task_id"));
			JSONObject u = user(s(j, "user_id"));
			if (t != null && u != null && s(t, "provider_id").equals(userId)) {
				JSONObject m = new JSONObject(true);
				m.put("id", s(j, "id"));
				m.put("task_id", s(t, "id"));
				m.put("title", s(t, "title"));
				m.put("user_id", s(u, "id"));
				m.put("nickname", s(u, "nickname"));
				m.put("image_uri", s(u, "image_uri"));
				m.put("mobile", s(u, "mobile"));
				m.put("created_time", s(j, "created_time"));
				list.add(m);
			}
		}
		return list;
	}

	/** chats：和我同在一个任务里的人(发布者、参与者、接单者)，不重复、不含我；messages：同 queryMessage */
	private JSONObject queryChatAndMessage(StubHttp.Req r) {
		String me = r.p("userId");
		if (user(me) == null) {
			return fail("用户不存在");
		}
		Map<String, JSONObject> chats = new LinkedHashMap<String, JSONObject>();
		for (JSONObject t : newestFirst(tasks, "created_time")) {
			List<String> people = new ArrayList<String>();
			people.add(s(t, "provider_id"));
			people.add(s(t, "acceptor_id"));
			for (JSONObject j : joins) {
				if (s(j, "task_id").equals(s(t, "id"))) {
					people.add(s(j, "user_id"));
				}
			}
			if (!people.contains(me)) {
				continue;
			}
			for (String id : people) {
				JSONObject u = user(id);
				if (u != null && !id.equals(me) && !chats.containsKey(id)) {
					JSONObject c = new JSONObject(true);
					for (String k : new String[] { "id", "mobile", "nickname", "image_uri" }) {
						c.put(k, s(u, k));
					}
					chats.put(id, c);
				}
			}
		}
		JSONObject data = new JSONObject(true);
		data.put("chats", new ArrayList<JSONObject>(chats.values()));
		data.put("messages", messagesOf(me));
		return ok("查询成功", data);
	}

	// ---------------- 发现 ----------------

	private JSONObject queryFriend(StubHttp.Req r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject p : newestFirst(posts, "created_time")) {
			JSONObject u = user(s(p, "user_id"));
			JSONObject row = new JSONObject(true);
			row.put("id", s(p, "id"));
			row.put("content", s(p, "content"));
			row.put("nickname", u == null ? "" : s(u, "nickname"));
			row.put("image_uri", u == null ? "" : s(u, "image_uri"));
			row.put("area", s(p, "area"));
			row.put("created_time", s(p, "created_time"));
			row.put("status", likeOf(s(p, "id"), r.p("userId")) == null ? "0" : "1");
			list.add(row);
		}
		return ok("查询成功", list);
	}

	private JSONObject zanFriend(StubHttp.Req r) {
		String me = r.p("userId"), postId = r.p("friendContentId");
		if (user(me) == null) {
			return fail("请先登录");
		}
		if (find(posts, "id", postId) == null) {
			return fail("内容不存在");
		}
		JSONObject like = likeOf(postId, me);
		if (r.p("type").equals("1")) {
			if (like == null) {
				like = new JSONObject(true);
				like.put("post_id", postId);
				like.put("user_id", me);
				likes.add(like);
			}
			return ok("点赞成功", "");
		}
		if (like != null) {
			likes.remove(like);
		}
		return ok("已取消点赞", "");
	}

	private JSONObject likeOf(String postId, String userId) {
		for (JSONObject l : likes) {
			if (s(l, "post_id").equals(postId) && s(l, "user_id").equals(userId)) {
				return l;
			}
		}
		return null;
	}

	private JSONObject publishFriend(StubHttp.Req r) {
		JSONObject u = user(r.p("userId"));
		if (u == null) {
			return fail("请先登录");
		}
		if (r.p("content").isEmpty()) {
			return fail("请输入内容");
		}
		JSONObject p = new JSONObject(true);
		p.put("id", newId());
		p.put("user_id", s(u, "id"));
		p.put("content", r.p("content"));
		p.put("area", s(u, "area"));
		p.put("created_time", now());
		posts.add(p);
		return ok("发布成功", "");
	}

	private JSONObject schoolActivity() {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject a : schoolActivities) {
			JSONObject row = new JSONObject(true);
			for (String k : new String[] { "id", "title", "activity_no", "image_uri", "web_url", "start_time", "end_time",
					"created_time", "updated_time" }) {
				row.put(k, s(a, k).replace("{base}", baseUrl()));
			}
			list.add(row);
		}
		return ok("查询成功", list);
	}

	/** 排行榜：按本月收入(month_cash)降序，其次本月被赞数 */
	private JSONObject topBoard() {
		List<JSONObject> sorted = new ArrayList<JSONObject>(users);
		Collections.sort(sorted, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				int c = money(s(b, "month_cash")).compareTo(money(s(a, "month_cash")));
				return c != 0 ? c : integer(s(b, "month_zan")) - integer(s(a, "month_zan"));
			}
		});
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject u : sorted.subList(0, Math.min(20, sorted.size()))) {
			list.add(account(u, false));
		}
		return ok("查询成功", list);
	}

	private JSONObject topBoardZan(StubHttp.Req r) {
		JSONObject u = user(r.p("userId"));
		if (u == null) {
			return fail("用户不存在");
		}
		u.put("month_zan", String.valueOf(integer(s(u, "month_zan")) + 1));
		return ok("点赞成功", s(u, "month_zan"));
	}

	// ---------------- 视图和小工具 ----------------

	/** AccountInfo：资料字段加上统计数；不是本人用(own=false)时去掉token和证件 */
	private JSONObject account(JSONObject u, boolean own) {
		JSONObject a = new JSONObject(true);
		for (String k : ACCOUNT_KEYS) {
			if (own || !PRIVATE_KEYS.contains(k)) {
				a.put(k, s(u, k));
			}
		}
		String id = s(u, "id");
		int issued = 0, taken = 0, focus = 0, fans = 0;
		for (JSONObject t : tasks) {
			issued += s(t, "provider_id").equals(id) ? 1 : 0;
		}
		for (JSONObject j : joins) {
			taken += s(j, "user_id").equals(id) ? 1 : 0;
		}
		for (JSONObject j : activityJoins) {
			taken += s(j, "user_id").equals(id) ? 1 : 0;
		}
		for (JSONObject f : follows) {
			focus += s(f, "user_id").equals(id) ? 1 : 0;
			fans += s(f, "focus_id").equals(id) ? 1 : 0;
		}
		a.put("cash_account", fmt(money(s(u, "cash_account"))));
		a.put("issueCount", String.valueOf(issued));
		a.put("historyCount", String.valueOf(historyOf(id).size()));
		a.put("takeCount", String.valueOf(taken));
		a.put("focusCount", String.valueOf(focus));
		a.put("fansCount", String.valueOf(fans));
		return a;
	}

	/** PublishTaskModel：任务字段、发布者的昵称头像性别、参与人数、viewer是否已参与(part_state) */
	private JSONObject taskView(JSONObject t, String viewer) {
		JSONObject v = new JSONObject(true);
		for (String k : TASK_KEYS) {
			v.put(k, s(t, k));
		}
		JSONObject p = user(s(t, "provider_id"));
		v.put("nickname", p == null ? "" : s(p, "nickname"));
		v.put("image_uri", p == null ? "" : s(p, "image_uri"));
		v.put("sex", p == null ? "" : s(p, "sex"));
		int count = 0;
		for (JSONObject j : joins) {
			count += s(j, "task_id").equals(s(t, "id")) ? 1 : 0;
		}
		v.put("participants", String.valueOf(count));
		v.put("part_state", joined(s(t, "id"), viewer) ? "1" : "0");
		return v;
	}

	/** 活动(PublishTaskModel)：state "0"可参加、viewer已参加为"1"；status "0"进行中、"1"已结束 */
	private JSONObject activityView(JSONObject a, String viewer) {
		JSONObject v = new JSONObject(true);
		for (String k : ACTIVITY_KEYS) {
			v.put(k, s(a, k).replace("{base}", baseUrl()));
		}
		boolean open = s(a, "state").equals("0");
		v.put("state", open && activityJoined(s(a, "id"), viewer) ? "1" : s(a, "state"));
		v.put("status", open ? "0" : "1");
		return v;
	}

	/** 记一笔钱包明细并改余额；type：1充值 2提现 3发布任务 4完成任务 5退款 6参与商家活动 */
	private void book(JSONObject u, String type, BigDecimal cash) {
		u.put("cash_account", fmt(money(s(u, "cash_account")).add(cash)));
		JSONObject e = new JSONObject(true);
		e.put("id", newId());
		e.put("user_id", s(u, "id"));
		e.put("type", type);
		e.put("cash", fmt(cash));
		e.put("created_time", now());
		wallet.add(e);
	}

	private boolean isOpen(JSONObject t) {
		return s(t, "status").equals("0") && s(t, "acceptor_id").isEmpty();
	}

	private boolean joined(String taskId, String userId) {
		for (JSONObject j : joins) {
			if (s(j, "task_id").equals(taskId) && s(j, "user_id").equals(userId)) {
				return true;
			}
		}
		return false;
	}

	private boolean activityJoined(String activityId, String userId) {
		for (JSONObject j : activityJoins) {
			if (s(j, "activity_id").equals(activityId) && s(j, "user_id").equals(userId)) {
				return true;
			}
		}
		return false;
	}

	private JSONObject user(String id) {
		return id.isEmpty() ? null : find(users, "id", id);
	}

	private static JSONObject find(List<JSONObject> list, String key, String value) {
		for (JSONObject o : list) {
			if (s(o, key).equals(value)) {
				return o;
			}
		}
		return null;
	}

	/** 第page页(从1起)，每页rows行(默认10) */
	private static List<JSONObject> page(List<JSONObject> list, StubHttp.Req r) {
		int page = Math.max(1, integer(r.p("page"))), rows = integer(r.p("rows"));
		rows = rows > 0 ? rows : 10;
		int from = Math.min(list.size(), (page - 1) * rows);
		return new ArrayList<JSONObject>(list.subList(from, Math.min(list.size(), from + rows)));
	}

	/** 按时间字段新的在前，同一时间按id大的在前 */
	private static List<JSONObject> newestFirst(List<JSONObject> list, final String timeKey) {
		List<JSONObject> sorted = new ArrayList<JSONObject>(list);
		Collections.sort(sorted, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				int c = s(b, timeKey).compareTo(s(a, timeKey));
				return c != 0 ? c : integer(s(b, "id")) - integer(s(a, "id"));
			}
		});
		return sorted;
	}

	/** 球面距离(km) */
	private static double distance(double lat, double lon, JSONObject t) {
		double lat2 = number(s(t, "latitude")), lon2 = number(s(t, "longitude"));
		double dLat = Math.toRadians(lat2 - lat), dLon = Math.toRadians(lon2 - lon);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	private static JSONObject ok(String msg, Object data) {
		JSONObject o = new JSONObject(true);
		o.put("result", "success");
		o.put("msg", msg);
		o.put("data", data);
		return o;
	}

	/** 失败：msg和data都是这句话（/app/validMobile 的失败从data读） */
	private static JSONObject fail(String msg) {
		JSONObject o = new JSONObject(true);
		o.put("result", "fail");
		o.put("msg", msg);
		o.put("data", msg);
		return o;
	}

	private static String s(JSONObject o, String key) {
		String v = o.getString(key);
		return v == null ? "" : v;
	}

	private String newId() {
		return String.valueOf(nextId++);
	}

	private String newToken(JSONObject u) {
		return "rc-" + s(u, "id") + "-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static Double number(String v) {
		try {
			return Double.valueOf(v.trim());
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static int integer(String v) {
		try {
			return Integer.parseInt(v.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** 金额；不是数字时为0 */
	private static BigDecimal money(String v) {
		try {
			return new BigDecimal(v.trim());
		} catch (RuntimeException e) {
			return BigDecimal.ZERO;
		}
	}

	/** 两位小数，如 "12.50" */
	private static String fmt(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** 去掉多余的0，如 "5"、"2.5" */
	private static String plain(BigDecimal v) {
		return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
	}

	/** 启动替身：参数为 [端口 [种子文件]]，默认空闲端口和 stubs/stubserver/seed.json */
	public static void main(String[] args) throws IOException {
		StubServer stub = new StubServer(args.length > 1 ? args[1] : "stubs/stubserver/seed.json");
		stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(stub.baseUrl());
	}
}
