package forfans.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import forfans.server.ForFansServer.Upload;

/**
 * A small working replacement of the app's server, in memory, for the tests and the start: the state
 * (members, addresses, cards, cart, orders, comments, follows, likes, activities, sign-ups,
 * after-sales, withdrawals) and the logic of every path of server-api.md, plus the back-office paths
 * (admin/...), the express-tracking query (kuaidi100/api) and the images (img/..., upload/...).
 * Entities are JsonObjects whose values are all strings; images are kept as paths relative to the
 * server and made absolute with the host of each request.
 */
final class Shop {

	/** A failed request: answered as {"flag":"error","message":…}. */
	static final class Fail extends RuntimeException {
		Fail(String message) {
			super(message);
		}
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final int PAGE = 10;

	final JsonObject settings;
	final List<JsonObject> types = new ArrayList<JsonObject>(), stars = new ArrayList<JsonObject>(),
			goods = new ArrayList<JsonObject>(), adverts = new ArrayList<JsonObject>(),
			companies = new ArrayList<JsonObject>(), members = new ArrayList<JsonObject>(),
			addresses = new ArrayList<JsonObject>(), banks = new ArrayList<JsonObject>(),
			withdraws = new ArrayList<JsonObject>(), carts = new ArrayList<JsonObject>(),
			orders = new ArrayList<JsonObject>(), comments = new ArrayList<JsonObject>(),
			serviceComments = new ArrayList<JsonObject>(), attentions = new ArrayList<JsonObject>(),
			praises = new ArrayList<JsonObject>(), activities = new ArrayList<JsonObject>(),
			signups = new ArrayList<JsonObject>(), aftersales = new ArrayList<JsonObject>(),
			suggests = new ArrayList<JsonObject>(), codes = new ArrayList<JsonObject>();
	final List<String> hotWords = new ArrayList<String>();
	/** sign-up lists exported by exportSign (no mail is sent): act_id, m_id, email, count, file */
	final List<JsonObject> exports = new ArrayList<JsonObject>();
	/** product_id → {product_id, goods_id, goods_attr ("12|30"), attr_text, surcharge} */
	final Map<String, JsonObject> products = new HashMap<String, JsonObject>();
	/** uploaded files by relative path */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final Map<String, Integer> counters = new HashMap<String, Integer>();
	/** attr_id by attribute name */
	final Map<String, String> attrIds = new HashMap<String, String>();
	final Random random = new Random();
	/** "http://host:port/" of the request being answered */
	String host = "";

	Shop(String seedText) {
		JsonObject seed = JsonParser.parseString(seedText).getAsJsonObject();
		settings = seed.getAsJsonObject("settings");
		fill(types, seed, "types");
		fill(stars, seed, "stars");
		fill(adverts, seed, "adverts");
		fill(companies, seed, "companies");
		Collections.sort(stars, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				int c = s(a, "first_letter").compareTo(s(b, "first_letter"));
				return c != 0 ? c : s(a, "star_name").compareTo(s(b, "star_name"));
			}
		});
		for (JsonElement e : seed.getAsJsonArray("goods")) {
			loadGoods(e.getAsJsonObject());
		}
		for (JsonElement e : seed.getAsJsonArray("hot_words")) {
			hotWords.add(e.getAsString());
		}
		for (JsonElement e : seed.getAsJsonArray("members")) {
			JsonObject m = e.getAsJsonObject();
			JsonObject member = newMember(s(m, "account"), s(m, "password"));
			for (String k : m.keySet()) {
				member.addProperty(k, s(m, k));
			}
		}
		long now = now();
		for (JsonElement e : seed.getAsJsonArray("activities")) {
			JsonObject a = e.getAsJsonObject();
			JsonObject act = o("act_id", next("act"), "m_id", s(byAccount(s(a, "publisher")), "m_id"),
					"ctime", String.valueOf(now - 86400 * (100 - activities.size())));
			for (String k : new String[] { "act_title", "s_id", "province", "city", "county", "address",
					"phone", "content", "act_people_num" }) {
				act.addProperty(k, s(a, k));
			}
			act.addProperty("start_time", String.valueOf(now + 3600 * Long.parseLong(s(a, "start_hours"))));
			act.addProperty("end_time", String.valueOf(now + 3600 * Long.parseLong(s(a, "end_hours"))));
			act.addProperty("release_time", String.valueOf(now + 3600 * Long.parseLong(s(a, "release_hours"))));
			act.add("pictures", a.getAsJsonArray("pictures"));
			JsonArray acq = new JsonArray();
			for (JsonElement k : a.getAsJsonArray("acq_parameters")) {
				acq.add(o("key", k.getAsString()));
			}
			act.add("acq_parameters", acq);
			act.add("cost_parameters", a.has("cost_parameters") ? a.getAsJsonArray("cost_parameters") : new JsonArray());
			act.addProperty("type", act.getAsJsonArray("cost_parameters").size() > 0 ? "1" : "2");
			activities.add(act);
		}
		for (JsonElement e : seed.getAsJsonArray("comments")) {
			JsonObject c = e.getAsJsonObject();
			JsonObject com = o("goods_id", s(c, "goods_id"), "m_id", s(byAccount(s(c, "member")), "m_id"),
					"order_id", "", "type", s(c, "type"), "content", s(c, "content"), "status", s(c, "status"),
					"goods_attr", s(c, "goods_attr"),
					"ctime", String.valueOf(now - 86400 * Long.parseLong(s(c, "days_ago"))));
			com.add("pictures", c.has("pictures") ? c.getAsJsonArray("pictures") : new JsonArray());
			comments.add(com);
		}
	}

	static void fill(List<JsonObject> list, JsonObject seed, String key) {
		for (JsonElement e : seed.getAsJsonArray(key)) {
			list.add(e.getAsJsonObject());
		}
	}

	/** Goods from the seed: goods_img, attr_list and one product per combination of spec values. */
	void loadGoods(JsonObject g) {
		g.addProperty("goods_img", g.getAsJsonArray("gallery").get(0).getAsString());
		JsonArray attrList = new JsonArray();
		List<List<JsonObject>> groups = new ArrayList<List<JsonObject>>();
		JsonObject specs = g.has("specs") ? g.getAsJsonObject("specs") : new JsonObject();
		for (String name : specs.keySet()) {
			if (!attrIds.containsKey(name)) {
				attrIds.put(name, next("attr"));
			}
			String attrId = attrIds.get(name);
			List<JsonObject> group = new ArrayList<JsonObject>();
			JsonObject values = specs.getAsJsonObject(name);
			for (String value : values.keySet()) {
				JsonObject row = o("attr_id", attrId, "attr_name", name, "goods_attr_id", next("goods_attr"),
						"attr_value", value, "attr_price", values.get(value).getAsString());
				attrList.add(row);
				group.add(row);
			}
			groups.add(group);
		}
		g.add("attr_list", attrList);
		List<JsonObject> combos = new ArrayList<JsonObject>();
		combos.add(o("goods_attr", "", "attr_text", "", "surcharge", "0"));
		for (List<JsonObject> group : groups) {
			List<JsonObject> more = new ArrayList<JsonObject>();
			for (JsonObject c : combos) {
				for (JsonObject v : group) {
					String ids = s(c, "goods_attr");
					String text = s(c, "attr_text");
					more.add(o("goods_attr", ids.length() == 0 ? s(v, "goods_attr_id") : ids + "|" + s(v, "goods_attr_id"),
							"attr_text", (text.length() == 0 ? "" : text + " ") + s(v, "attr_name") + ":" + s(v, "attr_value"),
							"surcharge", String.valueOf(num(s(c, "surcharge")) + num(s(v, "attr_price")))));
				}
			}
			combos = more;
		}
		JsonArray productList = new JsonArray();
		for (JsonObject c : combos) {
			c.addProperty("product_id", next("product"));
			c.addProperty("goods_id", s(g, "goods_id"));
			products.put(s(c, "product_id"), c);
			productList.add(o("product_id", s(c, "product_id"), "goods_attr", s(c, "goods_attr")));
		}
		g.add("product_list", productList);
		goods.add(g);
	}

	// ------------------------------------------------------------------ dispatch

	synchronized Object handle(String path, Map<String, String> p, Map<String, Upload> f, String host) {
		this.host = host;
		if (path.startsWith("img/") || path.startsWith("upload/")) {
			if (!files.containsKey(path) && path.startsWith("img/")) {
				files.put(path, picture(path));
			}
			return files.containsKey(path) ? files.get(path) : error("文件不存在");
		}
		try {
			return route(path, p, f);
		} catch (Fail e) {
			return error(e.getMessage());
		}
	}

	String route(String path, Map<String, String> p, Map<String, Upload> f) {
		switch (path) {
		case "RegisterLog/sendVerify": return sendVerify(p);
		case "RegisterLog/register": return register(p);
		case "RegisterLog/login": return login(p);
		case "RegisterLog/forgetPass": return forgetPass(p);
		case "RegisterLog/threeLogin": return threeLogin(p);
		case "RegisterLog/bindAccount": return bindAccount(p);
		case "MemberCenter/memberCenter": return json(userInfo(member(a(p, "m_id"))));
		case "MemberCenter/baseDataPage": return baseDataPage(p);
		case "MemberCenter/editBaseData": return editBaseData(p, f);
		case "MemberCenter/modifyPass": return modifyPass(p);
		case "MemberCenter/resetAccount": return resetAccount(p);
		case "MemberCenter/myWallet": return myWallet(p);
		case "MemberCenter/peopleApprove": return approve(p, f, "1", "people_");
		case "MemberCenter/fansApprove": return approve(p, f, "2", "fans_");
		case "MemberCenter/companyApprove": return approve(p, f, "3", "company_");
		case "MemberCenter/check": return check(p);
		case "Address/addressList": return addressList(p);
		case "Address/addAddress": return addAddress(p);
		case "Address/addressInfo": return json(addressOut(address(a(p, "address_id"))));
		case "Address/editAddress": return editAddress(p);
		case "Address/deleteAddress": return deleteAddress(p);
		case "Address/setDefault": return setDefault(p);
		case "Bank/bankList": return bankList(p);
		case "Bank/addBank": return addBank(p);
		case "Bank/deleteBank": return deleteBank(p);
		case "Withdraw/withdrawList": return withdrawList(p);
		case "Withdraw/addWithdraw": return addWithdraw(p);
		case "Goods/index": return index(p);
		case "Goods/specialList": return specialList(p);
		case "Goods/goodType": return goodType(p);
		case "Goods/goodsInfo": return goodsInfo(p);
		case "Goods/onSelect": return onSelect();
		case "Goods/selectList": return selectList(p);
		case "Goods/starList":
		case "Star/starList": return starList();
		case "Goods/typeList": return typeList();
		case "Cart/addCart": return addCart(p);
		case "Cart/cartList": return cartList(p);
		case "Cart/editCart": return editCart(p);
		case "Cart/deleteCart": return deleteCart(p);
		case "Order/modifyAddress": return modifyAddress(p);
		case "Order/addOrder": return addOrder(p);
		case "Order/payStatus": return payStatus(p);
		case "Order/orderInfo": return json(orderOut(order(p)));
		case "Order/myOrder": return myOrder(p);
		case "Order/cancelOrder": return cancelOrder(p);
		case "Order/acceptOrder": return acceptOrder(p);
		case "Order/deleteOrder": return deleteOrder(p);
		case "Comment/commentList": return commentList(p);
		case "Comment/addGoodsComment": return addGoodsComment(p, f);
		case "Comment/addServiceComment": return addServiceComment(p);
		case "Attention/addAttention": return addAttention(p);
		case "Attention/editAttention": return editAttention(p);
		case "Attention/myAttention": return myAttention(p);
		case "Praise/addPraise": return addPraise(p);
		case "Praise/editPraise": return editPraise(p);
		case "Activity/addActivity": return saveActivity(p, f, null);
		case "Activity/editActivity": return saveActivity(p, f, activity(a(p, "act_id")));
		case "Activity/activityList": return activityList(p);
		case "Activity/myActivity": return myActivity(p);
		case "Activity/activityInfo": return json(actionOut(activity(a(p, "act_id")), a(p, "m_id")));
		case "Activity/isJoin": return isJoin(p);
		case "Activity/joinActivity": return joinActivity(p);
		case "Activity/signOrderInfo": return signOrderInfo(p);
		case "Activity/signList": return signList(p);
		case "Activity/signInfo": return signInfo(p);
		case "Activity/exportSign": return exportSign(p);
		case "Aftermarket/aftermarketService": return aftermarketService(p);
		case "Aftermarket/applicationSale": return applicationSale(p, f);
		case "Aftermarket/progressEnquiry_1": return progressEnquiry1(p);
		case "Aftermarket/progressEnquiry_2": return progressEnquiry2(p);
		case "Aftermarket/addDeliveryNumber": return addDeliveryNumber(p);
		case "DeliveryCompany/delCompanyList": return json(companies);
		case "Suggest/addSuggest": return addSuggest(p);
		case "kuaidi100/api": return kuaidi100(p);
		case "admin/code": return adminCode(p);
		case "admin/shipOrder": return shipOrder(p);
		case "admin/reviewAftermarket": return reviewAftermarket(p);
		case "admin/reviewApprove": return reviewApprove(p);
		case "admin/dealWithdraw": return dealWithdraw(p);
		case "admin/state": return state();
		default: throw new Fail("接口不存在");
		}
	}

	// ------------------------------------------------------------------ helpers

	/** Fails the request with message when cond holds. */
	static void failIf(boolean cond, String message) {
		if (cond) {
			throw new Fail(message);
		}
	}

	static String error(String message) {
		return GSON.toJson(o("flag", "error", "message", message));
	}

	static String ok(String message, String... extras) {
		JsonObject o = o("flag", "success", "message", message);
		for (int i = 0; i + 1 < extras.length; i += 2) {
			o.addProperty(extras[i], extras[i + 1]);
		}
		return GSON.toJson(o);
	}

	static String json(Object o) {
		return GSON.toJson(o);
	}

	static JsonObject o(String... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			o.addProperty(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		}
		return o;
	}

	/** A string value ("" when absent). */
	static String s(JsonObject o, String k) {
		if (o == null || !o.has(k) || o.get(k).isJsonNull()) {
			return "";
		}
		JsonElement e = o.get(k);
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** A request parameter ("" when absent), trimmed. */
	static String a(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null ? "" : v.trim();
	}

	/** An integer, or -1 when the text is not one. */
	static int num(String v) {
		try {
			return (int) Math.round(Double.parseDouble(v.trim()));
		} catch (RuntimeException e) {
			return -1;
		}
	}

	static boolean isInt(String v) {
		return v != null && v.trim().matches("\\d{1,9}");
	}

	static void add(JsonObject o, String k, int delta) {
		o.addProperty(k, String.valueOf(num(s(o, k)) + delta));
	}

	String next(String kind) {
		Integer n = counters.get(kind);
		n = n == null ? 1 : n + 1;
		counters.put(kind, n);
		return String.valueOf(n);
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	static String timeText(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
	}

	static String sn(String id) {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", Integer.parseInt(id));
	}

	/** Device-local time text ("yyyy-MM-dd HH:mm[:ss]", default time zone) → Unix seconds, or -1. */
	static long parseTime(String text) {
		String[] forms = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" };
		for (String form : forms) {
			SimpleDateFormat f = new SimpleDateFormat(form);
			f.setLenient(false);
			try {
				return f.parse(text.trim()).getTime() / 1000;
			} catch (ParseException e) {
				// try the next form
			}
		}
		return -1;
	}

	/** The rows whose fields equal the given values. */
	static List<JsonObject> where(List<JsonObject> list, String... kv) {
		List<JsonObject> r = new ArrayList<JsonObject>();
		outer: for (JsonObject o : list) {
			for (int i = 0; i + 1 < kv.length; i += 2) {
				if (!s(o, kv[i]).equals(kv[i + 1])) {
					continue outer;
				}
			}
			r.add(o);
		}
		return r;
	}

	static JsonObject one(List<JsonObject> list, String... kv) {
		List<JsonObject> r = where(list, kv);
		return r.isEmpty() ? null : r.get(0);
	}

	static List<JsonObject> newestFirst(List<JsonObject> list) {
		List<JsonObject> r = new ArrayList<JsonObject>(list);
		Collections.reverse(r);
		return r;
	}

	/** Page p (from 1) of rows; an empty page fails with none (page 1) or noMore. */
	static JsonArray page(List<? extends JsonElement> rows, String p, String none, String noMore) {
		int n = Math.max(1, num(p));
		JsonArray r = new JsonArray();
		for (int i = (n - 1) * PAGE; i < rows.size() && i < n * PAGE; i++) {
			r.add(rows.get(i));
		}
		failIf(r.size() == 0 && none != null, n == 1 ? none : noMore);
		return r;
	}

	/** Absolute URL of a stored image path. */
	String url(String path) {
		return path.length() == 0 || path.startsWith("http") ? path : host + path;
	}

	JsonArray urls(JsonArray paths, String key) {
		JsonArray r = new JsonArray();
		for (JsonElement e : paths) {
			r.add(o(key, url(e.getAsString())));
		}
		return r;
	}

	/** Keeps an uploaded file and returns its relative path. */
	String store(Upload u) {
		String name = u.filename.replaceAll("[^A-Za-z0-9._-]", "");
		String path = "upload/" + next("upload") + "_" + (name.length() == 0 ? "file.jpg" : name);
		files.put(path, u.data);
		return path;
	}

	/** Stores the files sent as prefix0, prefix1, … in order. */
	JsonArray storeAll(Map<String, Upload> f, String prefix) {
		JsonArray r = new JsonArray();
		for (int i = 0; f.containsKey(prefix + i); i++) {
			r.add(store(f.get(prefix + i)));
		}
		return r;
	}

	/** A plain picture for a seed image path, its colour made from the name. */
	static byte[] picture(String path) {
		BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f)));
		g.fillRect(0, 0, 160, 160);
		g.setColor(Color.WHITE);
		g.fillOval(50, 50, 60, 60);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	String setting(String k) {
		return s(settings, k);
	}

	// ------------------------------------------------------------------ lookups

	JsonObject member(String mId) {
		JsonObject m = one(members, "m_id", mId);
		failIf(m == null, "用户不存在");
		return m;
	}

	JsonObject byAccount(String account) {
		return account.length() == 0 ? null : one(members, "account", account);
	}

	JsonObject goods(String goodsId) {
		JsonObject g = one(goods, "goods_id", goodsId);
		failIf(g == null, "商品已下架");
		return g;
	}

	JsonObject address(String addressId) {
		JsonObject ad = one(addresses, "address_id", addressId);
		failIf(ad == null, "地址不存在");
		return ad;
	}

	JsonObject order(Map<String, String> p) {
		JsonObject or = one(orders, "order_id", a(p, "order_id"), "m_id", a(p, "m_id"));
		failIf(or == null, "订单不存在");
		return or;
	}

	JsonObject activity(String actId) {
		JsonObject act = one(activities, "act_id", actId);
		failIf(act == null, "活动不存在");
		return act;
	}

	JsonObject star(String sId) {
		return one(stars, "s_id", sId);
	}

	// ------------------------------------------------------------------ shapes

	JsonObject userInfo(JsonObject m) {
		return o("m_id", s(m, "m_id"), "account", s(m, "account"), "nickname", s(m, "nickname"),
				"head_pic", url(s(m, "head_pic")), "score", s(m, "score"),
				"registration", today().equals(s(m, "check_day")) ? "1" : "0",
				"is_approve", s(m, "is_approve"), "approve_type", s(m, "approve_type"));
	}

	JsonObject addressOut(JsonObject ad) {
		JsonObject r = o("delivery_fee", setting("delivery_fee"), "delivery_price_cash", setting("delivery_price_cash"));
		for (String k : new String[] { "address_id", "consignee", "mobile", "province", "city", "county", "address", "is_default" }) {
			r.addProperty(k, s(ad, k));
		}
		return r;
	}

	String fullAddress(JsonObject ad) {
		return s(ad, "province") + s(ad, "city") + s(ad, "county") + s(ad, "address");
	}

	JsonObject shopGood(JsonObject g) {
		return o("goods_id", s(g, "goods_id"), "goods_name", s(g, "goods_name"), "goods_img", url(s(g, "goods_img")),
				"goods_price", s(g, "goods_price"), "market_price", s(g, "market_price"), "desc", s(g, "desc"),
				"sales_volume", s(g, "sales_volume"), "QQ", setting("qq"));
	}

	JsonObject goodInfo(JsonObject g, String mId) {
		JsonObject r = shopGood(g);
		r.remove("desc");
		r.addProperty("ship_day", s(g, "ship_day"));
		r.addProperty("goods_stock", s(g, "goods_stock"));
		r.addProperty("is_attention", one(attentions, "m_id", mId, "type", "2", "be_att_id", s(g, "goods_id")) == null ? "0" : "1");
		r.addProperty("pic_text_detail", s(g, "pic_text_detail"));
		return r;
	}

	JsonObject tuiJian(JsonObject g) {
		return o("goods_id", s(g, "goods_id"), "goods_name", s(g, "goods_name"), "goods_img", url(s(g, "goods_img")),
				"goods_price", s(g, "goods_price"));
	}

	JsonArray recommended(String exceptId) {
		JsonArray r = new JsonArray();
		for (JsonObject g : where(goods, "is_recommend", "1")) {
			if (!s(g, "goods_id").equals(exceptId) && r.size() < 6) {
				r.add(tuiJian(g));
			}
		}
		return r;
	}

	/** Unit price of a cart line: goods price plus the surcharges of the chosen spec values. */
	int unitPrice(JsonObject product) {
		return num(s(goods(s(product, "goods_id")), "goods_price")) + num(s(product, "surcharge"));
	}

	JsonObject cartOut(JsonObject c) {
		JsonObject pr = products.get(s(c, "product_id"));
		JsonObject g = goods(s(c, "goods_id"));
		return o("cart_id", s(c, "cart_id"), "goods_id", s(g, "goods_id"), "product_id", s(c, "product_id"),
				"goods_name", s(g, "goods_name"), "goods_img", url(s(g, "goods_img")), "goods_attr", s(pr, "attr_text"),
				"goods_price", String.valueOf(unitPrice(pr)), "goods_number", s(c, "goods_number"), "is_cash", s(g, "is_cash"));
	}

	JsonObject lineOut(JsonObject l) {
		JsonObject r = o();
		for (String k : new String[] { "order_id", "goods_id", "goods_name", "goods_attr", "goods_price", "goods_number",
				"is_comment", "is_aftermarket" }) {
			r.addProperty(k, s(l, k));
		}
		r.addProperty("goods_picture", url(s(l, "goods_picture")));
		return r;
	}

	JsonObject orderOut(JsonObject or) {
		JsonObject r = o();
		for (String k : new String[] { "order_id", "order_sn", "order_status", "order_price", "goods_price", "delivery_price",
				"consignee", "mobile", "address", "order_time", "wl_number", "delivery_code", "company_name" }) {
			r.addProperty(k, s(or, k));
		}
		JsonArray lines = new JsonArray();
		for (JsonElement l : or.getAsJsonArray("goods_list")) {
			lines.add(lineOut(l.getAsJsonObject()));
		}
		r.add("goods_list", lines);
		return r;
	}

	int signedUp(JsonObject act) {
		int n = 0;
		for (JsonObject su : where(signups, "act_id", s(act, "act_id"))) {
			n += num(s(su, "number"));
		}
		return n;
	}

	JsonObject actionOut(JsonObject act, String mId) {
		JsonObject pub = one(members, "m_id", s(act, "m_id"));
		String actId = s(act, "act_id");
		JsonArray pics = act.getAsJsonArray("pictures");
		JsonObject r = o("act_id", actId, "act_title", s(act, "act_title"),
				"pic", pics.size() > 0 ? url(pics.get(0).getAsString()) : "",
				"head_pic", url(s(pub, "head_pic")), "nickname", s(pub, "nickname"),
				"is_approve", s(pub, "is_approve"), "approve_type", s(pub, "approve_type"),
				"star_name", s(star(s(act, "s_id")), "star_name"),
				"sign_up_num", String.valueOf(signedUp(act)),
				"praise_num", String.valueOf(where(praises, "be_pra_id", actId).size()),
				"is_attention", one(attentions, "m_id", mId, "type", "1", "be_att_id", actId) == null ? "0" : "1",
				"is_praise", one(praises, "m_id", mId, "be_pra_id", actId) == null ? "0" : "1");
		for (String k : new String[] { "start_time", "end_time", "release_time", "province", "city", "county", "address",
				"s_id", "phone", "content", "type", "act_people_num" }) {
			r.addProperty(k, s(act, k));
		}
		r.add("act_picture", urls(pics, "pic"));
		r.add("cost_parameters", act.getAsJsonArray("cost_parameters").deepCopy());
		r.add("acq_parameters", act.getAsJsonArray("acq_parameters").deepCopy());
		JsonArray signList = new JsonArray();
		for (JsonObject su : where(signups, "act_id", actId)) {
			JsonObject m = one(members, "m_id", s(su, "m_id"));
			signList.add(o("s_u_id", s(su, "s_u_id"), "m_id", s(m, "m_id"), "head_pic", url(s(m, "head_pic")),
					"nickname", s(m, "nickname"), "ctime", s(su, "ctime")));
		}
		r.add("sign_list", signList);
		return r;
	}

	// ------------------------------------------------------------------ RegisterLog

	JsonObject newMember(String account, String password) {
		JsonObject m = o("m_id", next("member"), "account", account, "password", password, "nickname", "",
				"head_pic", setting("head_pic"), "score", "0", "check_day", "", "is_approve", "1", "approve_type", "0",
				"openid", "", "email", "", "phone", "", "sex", "1", "total_money", "0", "withdraw_money", "0");
		members.add(m);
		return m;
	}

	/** Checks (and uses up) the code made for account and type. */
	void useCode(String account, String type, String verify) {
		JsonObject c = one(codes, "account", account, "type", type);
		failIf(c == null || verify.length() == 0 || !s(c, "code").equals(verify), "验证码错误");
		failIf(now() - Long.parseLong(s(c, "time")) > 60L * num(setting("code_minutes")), "验证码已过期");
		codes.remove(c);
	}

	String sendVerify(Map<String, String> p) {
		String account = a(p, "account"), type = a(p, "type");
		failIf(account.length() == 0, "请输入正确的手机号或邮箱号");
		failIf("activate".equals(type) && byAccount(account) != null, "该账号已注册");
		failIf("retrieve".equals(type) && byAccount(account) == null, "该账号未注册");
		JsonObject c = one(codes, "account", account, "type", type);
		failIf(c != null && now() - Long.parseLong(s(c, "time")) < 60, "请稍后再试");
		codes.remove(c);
		StringBuilder code = new StringBuilder();
		for (int i = num(setting("code_length")); i > 0; i--) {
			code.append(random.nextInt(10));
		}
		codes.add(o("account", account, "type", type, "code", code.toString(), "time", String.valueOf(now())));
		System.out.println("[forfans server] verification code for " + account + " (" + type + "): " + code);
		return ok("验证码已发送");
	}

	String register(Map<String, String> p) {
		String account = a(p, "account");
		failIf(byAccount(account) != null, "该账号已注册");
		failIf(a(p, "password").length() == 0 || !a(p, "password").equals(a(p, "re_password")), "两次密码不一致");
		useCode(account, "activate", a(p, "verify"));
		JsonObject m = newMember(account, a(p, "password"));
		m.addProperty("2".equals(a(p, "account_type")) ? "email" : "phone", account);
		return json(userInfo(m));
	}

	String login(Map<String, String> p) {
		JsonObject m = byAccount(a(p, "account"));
		failIf(m == null, "账号不存在");
		failIf(!s(m, "password").equals(a(p, "password")), "密码错误");
		return json(userInfo(m));
	}

	String forgetPass(Map<String, String> p) {
		JsonObject m = byAccount(a(p, "account"));
		failIf(m == null, "该账号未注册");
		useCode(a(p, "account"), "retrieve", a(p, "verify"));
		failIf(a(p, "password").length() == 0, "请输入密码");
		m.addProperty("password", a(p, "password"));
		return ok("密码重置成功");
	}

	String threeLogin(Map<String, String> p) {
		String openid = a(p, "openid");
		failIf(openid.length() == 0, "授权失败");
		JsonObject m = one(members, "openid", openid);
		if (m == null) {
			m = newMember("", "");
			m.addProperty("openid", openid);
		}
		return json(userInfo(m));
	}

	String bindAccount(Map<String, String> p) {
		JsonObject m = member(a(p, "m_id"));
		String account = a(p, "account");
		JsonObject other = byAccount(account);
		failIf(account.length() == 0 || other != null && other != m, "该账号已被绑定");
		useCode(account, "bind", a(p, "verify"));
		m.addProperty("account", account);
		m.addProperty("2".equals(a(p, "account_type")) ? "email" : "phone", account);
		return ok("绑定成功");
	}

	// ------------------------------------------------------------------ MemberCenter

	String baseDataPage(Map<String, String> p) {
		JsonObject m = member(a(p, "m_id"));
		return json(o("head_pic", url(s(m, "head_pic")), "nickname", s(m, "nickname"), "email", s(m, "email"),
				"phone", s(m, "phone"), "sex", s(m, "sex")));
	}

	String editBaseData(Map<String, String> p, Map<String, Upload> f) {
		JsonObject m = member(a(p, "m_id"));
		failIf(a(p, "nickname").length() == 0, "昵称不能为空");
		for (String k : new String[] { "nickname", "email", "phone" }) {
			m.addProperty(k, a(p, k));
		}
		m.addProperty("sex", "2".equals(a(p, "sex")) ? "2" : "1");
		if (f.containsKey("head_pic")) {
			m.addProperty("head_pic", store(f.get("head_pic")));
		}
		return ok("修改成功");
	}

	String modifyPass(Map<String, String> p) {
		JsonObject m = member(a(p, "m_id"));
		failIf(!s(m, "password").equals(a(p, "password")), "原密码错误");
		failIf(a(p, "new_password").length() == 0 || !a(p, "new_password").equals(a(p, "re_password")), "两次密码不一致");
		m.addProperty("password", a(p, "new_password"));
		return ok("修改成功");
	}

	String resetAccount(Map<String, String> p) {
		JsonObject m = member(a(p, "m_id"));
		failIf(!s(m, "account").equals(a(p, "account")), "原账号不正确");
		useCode(a(p, "account"), "bind", a(p, "verify"));
		String account = a(p, "new_account");
		JsonObject other = byAccount(account);
		failIf(account.length() == 0 || other != null && other != m, "该账号已被使用");
		m.addProperty("account", account);
		m.addProperty("2".equals(a(p, "account_type")) ? "email" : "phone", account);
		return ok("修改成功");
	}

	String myWallet(Map<String, String> p) {
		JsonObject m = member(a(p, "m_id"));
		return json(o("total_money", s(m, "total_money"), "withdraw_money", s(m, "withdraw_money")));
	}

	/** A certification application: the text fields and pictures sent with the prefix. */
	String approve(Map<String, String> p, Map<String, Upload> f, String type, String prefix) {
		JsonObject m = member(a(p, "m_id"));
		failIf("3".equals(s(m, "is_approve")), "您的认证正在审核中");
		failIf("2".equals(s(m, "is_approve")), "您已完成认证");
		JsonObject application = o("approve_type", type, "ctime", String.valueOf(now()));
		for (String k : p.keySet()) {
			if (k.startsWith(prefix)) {
				failIf(a(p, k).length() == 0, "请填写完整的认证信息");
				application.addProperty(k, a(p, k));
			}
		}
		JsonArray pics = storeAll(f, prefix + "picture");
		failIf(pics.size() == 0, "请上传相关证件照片");
		application.add("pictures", pics);
		m.add("approve", application);
		m.addProperty("is_approve", "3");
		m.addProperty("approve_type", type);
		return ok("提交成功，请等待审核");
	}

	String check(Map<String, String> p) {
		JsonObject m = member(a(p, "m_id"));
		failIf(today().equals(s(m, "check_day")), "今日已签到");
		m.addProperty("check_day", today());
		add(m, "score", num(setting("check_score")));
		return ok("签到成功", "number", setting("check_score"));
	}

	// ------------------------------------------------------------------ Address

	String addressList(Map<String, String> p) {
		JsonArray r = new JsonArray();
		for (JsonObject ad : where(addresses, "m_id", a(p, "m_id"))) {
			r.add(addressOut(ad));
		}
		failIf(r.size() == 0, "暂无收货地址");
		return json(r);
	}

	/** Reads and checks the fields of an address form into ad. */
	void fillAddress(JsonObject ad, Map<String, String> p) {
		for (String k : new String[] { "consignee", "mobile", "province", "city", "county", "address" }) {
			failIf(a(p, k).length() == 0, "请填写完整的收货地址");
			ad.addProperty(k, a(p, k));
		}
	}

	String addAddress(Map<String, String> p) {
		String mId = s(member(a(p, "m_id")), "m_id");
		JsonObject ad = o("address_id", next("address"), "m_id", mId,
				"is_default", where(addresses, "m_id", mId).isEmpty() ? "1" : "0");
		fillAddress(ad, p);
		addresses.add(ad);
		return ok("添加成功", "address_id", s(ad, "address_id"));
	}

	String editAddress(Map<String, String> p) {
		fillAddress(address(a(p, "address_id")), p);
		return ok("修改成功");
	}

	String deleteAddress(Map<String, String> p) {
		JsonObject ad = address(a(p, "address_id"));
		addresses.remove(ad);
		List<JsonObject> rest = where(addresses, "m_id", s(ad, "m_id"));
		if ("1".equals(s(ad, "is_default")) && !rest.isEmpty()) {
			rest.get(rest.size() - 1).addProperty("is_default", "1");
		}
		return ok("删除成功");
	}

	String setDefault(Map<String, String> p) {
		JsonObject ad = address(a(p, "address_id"));
		failIf(!s(ad, "m_id").equals(a(p, "m_id")), "地址不存在");
		for (JsonObject other : where(addresses, "m_id", s(ad, "m_id"))) {
			other.addProperty("is_default", other == ad ? "1" : "0");
		}
		return ok("设置成功");
	}

	// ------------------------------------------------------------------ Bank, Withdraw

	String bankList(Map<String, String> p) {
		JsonArray r = new JsonArray();
		for (JsonObject b : where(banks, "m_id", a(p, "m_id"))) {
			r.add(o("bank_id", s(b, "bank_id"), "bank_name", s(b, "bank_name"), "name", s(b, "name"),
					"bank_number", s(b, "bank_number")));
		}
		failIf(r.size() == 0, "暂无银行卡");
		return json(r);
	}

	String addBank(Map<String, String> p) {
		String mId = s(member(a(p, "m_id")), "m_id");
		failIf(a(p, "bank_name").length() == 0 || a(p, "name").length() == 0 || a(p, "bank_number").length() == 0, "请填写完整的银行卡信息");
		banks.add(o("bank_id", next("bank"), "m_id", mId, "bank_name", a(p, "bank_name"), "name", a(p, "name"),
				"bank_number", a(p, "bank_number")));
		return ok("添加成功");
	}

	String deleteBank(Map<String, String> p) {
		JsonObject b = one(banks, "bank_id", a(p, "bank_id"));
		failIf(b == null, "银行卡不存在");
		banks.remove(b);
		return ok("删除成功");
	}

	String withdrawList(Map<String, String> p) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject w : newestFirst(where(withdraws, "m_id", a(p, "m_id")))) {
			rows.add(o("w_id", s(w, "w_id"), "value", s(w, "value"), "is_deal", s(w, "is_deal"), "ctime", s(w, "ctime")));
		}
		return json(page(rows, a(p, "p"), "暂无提现记录", "没有更多数据了"));
	}

	String addWithdraw(Map<String, String> p) {
		JsonObject m = member(a(p, "m_id"));
		failIf(one(banks, "bank_id", a(p, "bank_id"), "m_id", s(m, "m_id")) == null, "银行卡不存在");
		failIf(!isInt(a(p, "value")) || num(a(p, "value")) <= 0, "请输入正确的金额");
		int value = num(a(p, "value"));
		failIf(value > num(s(m, "withdraw_money")), "提现金额不能大于可提现金额");
		add(m, "withdraw_money", -value);
		withdraws.add(o("w_id", next("withdraw"), "m_id", s(m, "m_id"), "bank_id", a(p, "bank_id"),
				"value", String.valueOf(value), "is_deal", "0", "ctime", String.valueOf(now())));
		return ok("提现申请已提交");
	}

	// ------------------------------------------------------------------ Goods, Star

	String index(Map<String, String> p) {
		JsonObject r = new JsonObject();
		JsonArray ads = new JsonArray();
		for (JsonObject ad : adverts) {
			ads.add(o("pic", url(s(ad, "pic")), "type", s(ad, "type"), "be_add_id", s(ad, "be_add_id")));
		}
		r.add("advert_list", ads);
		List<JsonObject> hot = where(goods, "is_hot", "1");
		Collections.sort(hot, BY_SALES);
		List<JsonObject> others = new ArrayList<JsonObject>(goods);
		others.removeAll(hot);
		Collections.sort(others, BY_SALES);
		for (int i = 0; hot.size() < 5 && i < others.size(); i++) {
			hot.add(others.get(i));
		}
		JsonArray hotList = new JsonArray();
		for (JsonObject g : hot) {
			hotList.add(shopGood(g));
		}
		r.add("hot_list", hotList);
		r.add("recommend_list", recommended(""));
		List<JsonObject> open = new ArrayList<JsonObject>();
		for (JsonObject act : activities) {
			if (Long.parseLong(s(act, "end_time")) > now()) {
				open.add(act);
			}
		}
		Collections.sort(open, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject x, JsonObject y) {
				return Long.valueOf(s(x, "end_time")).compareTo(Long.valueOf(s(y, "end_time")));
			}
		});
		JsonArray acts = new JsonArray();
		for (int i = 0; i < open.size() && i < 5; i++) {
			acts.add(actionOut(open.get(i), a(p, "m_id")));
		}
		r.add("activity_list", acts);
		return json(r);
	}

	static final Comparator<JsonObject> BY_SALES = new Comparator<JsonObject>() {
		@Override
		public int compare(JsonObject x, JsonObject y) {
			return num(s(y, "sales_volume")) - num(s(x, "sales_volume"));
		}
	};

	JsonArray shopGoods(List<JsonObject> list) {
		JsonArray r = new JsonArray();
		for (JsonObject g : list) {
			r.add(shopGood(g));
		}
		return r;
	}

	String specialList(Map<String, String> p) {
		JsonObject r = new JsonObject();
		r.add("goods_list", page(shopGoods(where(goods, "is_special", "1")).asList(), a(p, "p"), null, null));
		return json(r);
	}

	String goodType(Map<String, String> p) {
		JsonObject r = new JsonObject();
		r.add("type_list", GSON.toJsonTree(types));
		List<JsonObject> list = a(p, "type_id").length() > 0 ? where(goods, "type_id", a(p, "type_id"))
				: where(goods, "is_recommend", "1");
		r.add("goods_list", page(shopGoods(list).asList(), a(p, "p"), null, null));
		return json(r);
	}

	String goodsInfo(Map<String, String> p) {
		JsonObject g = goods(a(p, "goods_id"));
		JsonObject r = new JsonObject();
		r.add("goods_info", goodInfo(g, a(p, "m_id")));
		r.add("gallery_list", urls(g.getAsJsonArray("gallery"), "img_url"));
		r.add("attr_list", g.getAsJsonArray("attr_list"));
		r.add("product_list", g.getAsJsonArray("product_list"));
		r.add("recommend_list", recommended(s(g, "goods_id")));
		return json(r);
	}

	String onSelect() {
		JsonArray r = new JsonArray();
		for (String w : hotWords) {
			r.add(o("name", w));
		}
		return json(r);
	}

	String selectList(Map<String, String> p) {
		String name = a(p, "goods_name");
		try {
			while (name.matches(".*%[0-9A-Fa-f]{2}.*")) {
				name = URLDecoder.decode(name, "UTF-8");
			}
		} catch (Exception e) {
			// keep the text as it came
		}
		name = name.toLowerCase();
		String typeId = a(p, "type_id"), sId = a(p, "s_id"), tag = a(p, "type");
		int min = a(p, "mix_price").length() > 0 ? num(a(p, "mix_price")) : -1;
		int max = a(p, "max_price").length() > 0 ? num(a(p, "max_price")) : -1;
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject g : goods) {
			int price = num(s(g, "goods_price"));
			String text = s(g, "goods_name") + " " + s(g, "desc") + " " + s(star(s(g, "s_id")), "star_name");
			if (text.toLowerCase().contains(name)
					&& (typeId.length() == 0 || s(g, "type_id").equals(typeId))
					&& (sId.length() == 0 || s(g, "s_id").equals(sId))
					&& (tag.length() == 0 || ("," + s(g, "tags") + ",").contains("," + tag + ","))
					&& (min < 0 || price >= min) && (max < 0 || price <= max)) {
				list.add(g);
			}
		}
		final String order = a(p, "order");
		Collections.sort(list, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject x, JsonObject y) {
				if ("1".equals(order)) {
					return num(s(x, "goods_price")) - num(s(y, "goods_price"));
				} else if ("2".equals(order)) {
					return num(s(y, "goods_price")) - num(s(x, "goods_price"));
				} else if ("3".equals(order)) {
					return num(s(y, "goods_id")) - num(s(x, "goods_id"));
				} else if ("4".equals(order)) {
					return BY_SALES.compare(x, y);
				}
				return 0;
			}
		});
		return json(page(shopGoods(list).asList(), a(p, "p"), "暂无相关商品", "没有更多商品了"));
	}

	String starList() {
		JsonArray r = new JsonArray();
		for (JsonObject st : stars) {
			r.add(o("s_id", s(st, "s_id"), "star_name", s(st, "star_name"), "first_letter", s(st, "first_letter")));
		}
		return json(r);
	}

	String typeList() {
		return json(types);
	}

	// ------------------------------------------------------------------ Cart

	String addCart(Map<String, String> p) {
		String mId = s(member(a(p, "m_id")), "m_id");
		JsonObject g = goods(a(p, "goods_id"));
		JsonObject pr = products.get(a(p, "product_id"));
		failIf(pr == null || !s(pr, "goods_id").equals(s(g, "goods_id")), "该规格商品暂无库存");
		int number = num(a(p, "number"));
		failIf(number < 1, "购买数量有误");
		JsonObject c = one(carts, "m_id", mId, "product_id", s(pr, "product_id"));
		int total = number + (c == null ? 0 : num(s(c, "goods_number")));
		failIf(total > num(s(g, "goods_stock")), "库存不足");
		if (c == null) {
			c = o("cart_id", next("cart"), "m_id", mId, "goods_id", s(g, "goods_id"), "product_id", s(pr, "product_id"));
			carts.add(c);
		}
		c.addProperty("goods_number", String.valueOf(total));
		return ok("加入购物车成功");
	}

	String cartList(Map<String, String> p) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject c : newestFirst(where(carts, "m_id", a(p, "m_id")))) {
			rows.add(cartOut(c));
		}
		return json(page(rows, a(p, "p"), "购物车还是空的", "没有更多数据了"));
	}

	String editCart(Map<String, String> p) {
		String mId = a(p, "m_id");
		JsonArray lines;
		try {
			lines = JsonParser.parseString(a(p, "cart_json")).getAsJsonArray();
		} catch (RuntimeException e) {
			throw new Fail("参数错误");
		}
		Map<JsonObject, Integer> changes = new HashMap<JsonObject, Integer>();
		for (JsonElement e : lines) {
			JsonObject l = e.getAsJsonObject();
			JsonObject c = one(carts, "cart_id", s(l, "cart_id"), "m_id", mId);
			failIf(c == null, "购物车商品不存在");
			int n = num(s(l, "number"));
			failIf(n < 1, "购买数量有误");
			failIf(n > num(s(goods(s(c, "goods_id")), "goods_stock")), "库存不足");
			changes.put(c, n);
		}
		for (Map.Entry<JsonObject, Integer> e : changes.entrySet()) {
			e.getKey().addProperty("goods_number", String.valueOf(e.getValue()));
		}
		return ok("修改成功");
	}

	String deleteCart(Map<String, String> p) {
		JsonObject c = one(carts, "cart_id", a(p, "cart_id"), "m_id", a(p, "m_id"));
		failIf(c == null, "购物车商品不存在");
		carts.remove(c);
		return ok("删除成功");
	}

	// ------------------------------------------------------------------ Order

	String modifyAddress(Map<String, String> p) {
		JsonObject m = member(a(p, "m_id"));
		List<JsonObject> mine = where(addresses, "m_id", s(m, "m_id"));
		JsonObject def = one(mine, "is_default", "1");
		if (def == null && !mine.isEmpty()) {
			def = mine.get(0);
		}
		JsonObject r = o("score", s(m, "score"), "delivery_fee", setting("delivery_fee"),
				"delivery_price_cash", setting("delivery_price_cash"));
		r.add("address", def == null ? null : addressOut(def));
		return json(r);
	}

	/** Points that may pay for goods worth total (100 points = 1 yuan), as the order screen offers. */
	static int pointsCap(int total, int score) {
		int cap = total < 70 ? 300 : total < 100 ? 400 : total < 300 ? 500 : total < 500 ? 600 : 800;
		return Math.min(cap, score / 100 * 100);
	}

	String addOrder(Map<String, String> p) {
		JsonObject m = member(a(p, "m_id"));
		String mId = s(m, "m_id");
		JsonObject ad = one(addresses, "address_id", a(p, "address_id"), "m_id", mId);
		failIf(ad == null, "请先选择地址");
		List<JsonObject> lines = new ArrayList<JsonObject>();
		try {
			for (JsonElement e : JsonParser.parseString(a(p, "goods_json")).getAsJsonArray()) {
				JsonObject c = one(carts, "cart_id", s(e.getAsJsonObject(), "cart_id"), "m_id", mId);
				failIf(c == null, "购物车商品不存在");
				lines.add(c);
			}
		} catch (IllegalStateException | JsonParseException e) {
			throw new Fail("购物车商品不存在");
		}
		failIf(lines.isEmpty(), "购物车商品不存在");
		boolean cod = "3".equals(a(p, "pay_type"));
		Map<String, Integer> wanted = new HashMap<String, Integer>();
		int goodsPrice = 0;
		for (JsonObject c : lines) {
			JsonObject g = goods(s(c, "goods_id"));
			failIf(cod && !"1".equals(s(g, "is_cash")), s(g, "goods_name") + "不支持货到付款");
			Integer before = wanted.get(s(g, "goods_id"));
			int n = num(s(c, "goods_number")) + (before == null ? 0 : before);
			failIf(n > num(s(g, "goods_stock")), "库存不足");
			wanted.put(s(g, "goods_id"), n);
			goodsPrice += unitPrice(products.get(s(c, "product_id"))) * num(s(c, "goods_number"));
		}
		int useScore = a(p, "use_score").length() == 0 ? 0 : num(a(p, "use_score"));
		failIf(useScore < 0 || useScore % 100 != 0, "积分使用有误");
		failIf(useScore > num(s(m, "score")), "积分不足");
		failIf(useScore > pointsCap(goodsPrice, num(s(m, "score"))), "积分使用有误");
		int delivery = num(setting(cod ? "delivery_price_cash" : "delivery_fee"));
		String orderId = next("order");
		JsonArray goodsList = new JsonArray();
		for (JsonObject c : lines) {
			JsonObject g = goods(s(c, "goods_id"));
			JsonObject pr = products.get(s(c, "product_id"));
			goodsList.add(o("order_id", orderId, "goods_id", s(g, "goods_id"), "product_id", s(pr, "product_id"),
					"goods_name", s(g, "goods_name"), "goods_picture", s(g, "goods_img"), "goods_attr", s(pr, "attr_text"),
					"goods_price", String.valueOf(unitPrice(pr)), "goods_number", s(c, "goods_number"),
					"is_comment", "0", "is_aftermarket", "0"));
			add(g, "goods_stock", -num(s(c, "goods_number")));
			add(g, "sales_volume", num(s(c, "goods_number")));
			carts.remove(c);
		}
		add(m, "score", -useScore);
		JsonObject or = o("order_id", orderId, "order_sn", sn(orderId), "m_id", mId, "order_status", "0",
				"goods_price", String.valueOf(goodsPrice), "delivery_price", String.valueOf(delivery),
				"use_score", String.valueOf(useScore), "exchange_money", String.valueOf(useScore / 100),
				"order_price", String.valueOf(goodsPrice + delivery - useScore / 100),
				"consignee", s(ad, "consignee"), "mobile", s(ad, "mobile"), "address", fullAddress(ad),
				"order_time", String.valueOf(now()), "pay_type", cod ? "3" : "0", "remark", a(p, "remark"),
				"wl_number", "", "delivery_code", "", "company_name", "", "deleted", "0");
		or.add("goods_list", goodsList);
		orders.add(or);
		return ok("下单成功", "order_id", orderId);
	}

	String payStatus(Map<String, String> p) {
		JsonObject or = order(p);
		JsonObject r;
		if ("1".equals(a(p, "pay_status"))) {
			failIf(!"0".equals(s(or, "order_status")), "订单状态错误");
			or.addProperty("order_status", "1");
			or.addProperty("pay_type", a(p, "pay_type"));
			or.addProperty("pay_time", String.valueOf(now()));
			r = o("flag", "success", "message", "3".equals(a(p, "pay_type")) ? "下单成功" : "支付成功");
		} else {
			r = o("flag", "success", "message", "支付失败");
		}
		r.add("list", recommended(""));
		return json(r);
	}

	String myOrder(Map<String, String> p) {
		String status = a(p, "order_status");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject or : newestFirst(where(orders, "m_id", a(p, "m_id"), "deleted", "0"))) {
			if ("4".equals(status) || status.length() == 0 || s(or, "order_status").equals(status)) {
				rows.add(orderOut(or));
			}
		}
		return json(page(rows, a(p, "p"), "暂无订单", "没有更多数据了"));
	}

	String cancelOrder(Map<String, String> p) {
		JsonObject or = order(p);
		String st = s(or, "order_status");
		failIf(!"0".equals(st) && !"1".equals(st), "该订单不能取消");
		or.addProperty("order_status", "5");
		for (JsonElement e : or.getAsJsonArray("goods_list")) {
			JsonObject l = e.getAsJsonObject();
			JsonObject g = one(goods, "goods_id", s(l, "goods_id"));
			if (g != null) {
				add(g, "goods_stock", num(s(l, "goods_number")));
				add(g, "sales_volume", -num(s(l, "goods_number")));
			}
		}
		add(member(s(or, "m_id")), "score", num(s(or, "use_score")));
		return ok("订单已取消");
	}

	String acceptOrder(Map<String, String> p) {
		JsonObject or = order(p);
		failIf(!"2".equals(s(or, "order_status")), "订单状态错误");
		or.addProperty("order_status", "3");
		or.addProperty("receive_time", String.valueOf(now()));
		return ok("确认收货成功");
	}

	String deleteOrder(Map<String, String> p) {
		JsonObject or = order(p);
		String st = s(or, "order_status");
		failIf(!"3".equals(st) && !"4".equals(st), "该订单不能删除");
		or.addProperty("deleted", "1");
		return ok("删除成功");
	}

	// ------------------------------------------------------------------ Comment

	String commentList(Map<String, String> p) {
		List<JsonObject> all = where(comments, "goods_id", a(p, "goods_id"));
		int[] counts = new int[5];
		String type = a(p, "type");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject c : newestFirst(all)) {
			int t = num(s(c, "type"));
			boolean pics = c.getAsJsonArray("pictures").size() > 0;
			counts[0]++;
			if (t >= 1 && t <= 3) {
				counts[t]++;
			}
			if (pics) {
				counts[4]++;
			}
			if (type.length() == 0 || "1".equals(type) || "5".equals(type) && pics
					|| num(type) >= 2 && num(type) <= 4 && t == num(type) - 1) {
				JsonObject m = one(members, "m_id", s(c, "m_id"));
				boolean anonymous = "1".equals(s(c, "status")) || m == null;
				JsonObject row = o("head_pic", url(anonymous ? setting("head_pic") : s(m, "head_pic")),
						"nickname", anonymous ? "匿名用户" : s(m, "nickname").length() == 0 ? "未设置" : s(m, "nickname"),
						"content", s(c, "content"), "ctime", s(c, "ctime"), "goods_attr", s(c, "goods_attr"));
				if (pics) {
					row.add("picture", urls(c.getAsJsonArray("pictures"), "picture"));
				}
				rows.add(row);
			}
		}
		JsonArray list = page(rows, a(p, "p"), num(a(p, "p")) > 1 ? "没有更多评论了" : null, "没有更多评论了");
		JsonObject r = o("all_comment", String.valueOf(counts[0]), "good_comment", String.valueOf(counts[1]),
				"middle_comment", String.valueOf(counts[2]), "bad_comment", String.valueOf(counts[3]),
				"have_picture", String.valueOf(counts[4]));
		r.add("comment_list", list);
		return json(r);
	}

	String addGoodsComment(Map<String, String> p, Map<String, Upload> f) {
		JsonObject or = order(p);
		failIf(!"3".equals(s(or, "order_status")), "订单状态错误");
		JsonObject line = null;
		for (JsonElement e : or.getAsJsonArray("goods_list")) {
			if (s(e.getAsJsonObject(), "goods_id").equals(a(p, "goods_id"))) {
				line = e.getAsJsonObject();
			}
		}
		failIf(line == null, "商品不存在");
		failIf("1".equals(s(line, "is_comment")), "该商品已评价");
		String type = a(p, "type");
		JsonObject c = o("goods_id", a(p, "goods_id"), "m_id", s(or, "m_id"), "order_id", s(or, "order_id"),
				"type", "2".equals(type) || "3".equals(type) ? type : "1", "content", a(p, "content"),
				"status", "1".equals(a(p, "status")) ? "1" : "0", "goods_attr", s(line, "goods_attr"),
				"ctime", String.valueOf(now()));
		c.add("pictures", storeAll(f, "picture"));
		comments.add(c);
		line.addProperty("is_comment", "1");
		return ok("评价成功");
	}

	String addServiceComment(Map<String, String> p) {
		JsonObject or = one(orders, "order_id", a(p, "order_id"));
		failIf(or == null, "订单不存在");
		failIf(!"3".equals(s(or, "order_status")), "订单状态错误");
		serviceComments.add(o("order_id", a(p, "order_id"), "attitude", a(p, "attitude"), "speed", a(p, "speed"),
				"quality", a(p, "quality"), "ctime", String.valueOf(now())));
		or.addProperty("order_status", "4");
		return ok("评价成功");
	}

	// ------------------------------------------------------------------ Attention, Praise

	String addAttention(Map<String, String> p) {
		String mId = s(member(a(p, "m_id")), "m_id"), type = a(p, "type"), id = a(p, "be_att_id");
		if ("1".equals(type)) {
			activity(id);
		} else if ("2".equals(type)) {
			goods(id);
		} else {
			throw new Fail("关注类型有误");
		}
		failIf(one(attentions, "m_id", mId, "type", type, "be_att_id", id) != null, "您已关注过了");
		attentions.add(o("m_id", mId, "type", type, "be_att_id", id));
		return ok("关注成功");
	}

	String editAttention(Map<String, String> p) {
		List<JsonObject> found = a(p, "type").length() == 0
				? where(attentions, "m_id", a(p, "m_id"), "be_att_id", a(p, "be_att_id"))
				: where(attentions, "m_id", a(p, "m_id"), "type", a(p, "type"), "be_att_id", a(p, "be_att_id"));
		failIf(found.isEmpty(), "您还没有关注");
		attentions.removeAll(found);
		return ok("已取消关注");
	}

	String myAttention(Map<String, String> p) {
		String mId = a(p, "m_id"), type = a(p, "type");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject at : newestFirst(where(attentions, "m_id", mId, "type", type))) {
			if ("1".equals(type)) {
				JsonObject act = one(activities, "act_id", s(at, "be_att_id"));
				if (act != null) {
					rows.add(actionOut(act, mId));
				}
			} else {
				JsonObject g = one(goods, "goods_id", s(at, "be_att_id"));
				if (g != null) {
					rows.add(goodInfo(g, mId));
				}
			}
		}
		return json(page(rows, a(p, "p"), "暂无关注", "没有更多数据了"));
	}

	String addPraise(Map<String, String> p) {
		String mId = s(member(a(p, "m_id")), "m_id"), id = s(activity(a(p, "be_pra_id")), "act_id");
		failIf(one(praises, "m_id", mId, "be_pra_id", id) != null, "您已点过赞");
		praises.add(o("m_id", mId, "be_pra_id", id));
		return ok("点赞成功");
	}

	String editPraise(Map<String, String> p) {
		JsonObject pr = one(praises, "m_id", a(p, "m_id"), "be_pra_id", a(p, "be_pra_id"));
		failIf(pr == null, "您还没有点赞");
		praises.remove(pr);
		return ok("已取消点赞");
	}

	// ------------------------------------------------------------------ Activity

	/** addActivity (act == null) and editActivity: checks the form and stores it. */
	String saveActivity(Map<String, String> p, Map<String, Upload> f, JsonObject act) {
		JsonObject m = member(a(p, "m_id"));
		failIf(act != null && !s(act, "m_id").equals(s(m, "m_id")), "无权编辑该活动");
		for (String k : new String[] { "act_title", "province", "city", "county", "address", "phone", "content" }) {
			failIf(a(p, k).length() == 0, "请填写完整的活动信息");
		}
		failIf(!f.containsKey("act_picture0"), "请至少上传一张话题封面");
		long start = parseTime(a(p, "start_time")), end = parseTime(a(p, "end_time")), release = parseTime(a(p, "release_time"));
		failIf(start < 0 || end < 0 || release < 0 || start >= end || end > release, "时间设置有误");
		int people = isInt(a(p, "act_people_num")) ? num(a(p, "act_people_num")) : 0;
		failIf(people <= 0 || act != null && people < signedUp(act), "活动人数有误");
		failIf(star(a(p, "s_id")) == null, "活动明星不存在");
		JsonArray acq = new JsonArray(), costs = new JsonArray();
		try {
			if (a(p, "acq_parameters").length() > 0) {
				for (JsonElement e : JsonParser.parseString(a(p, "acq_parameters")).getAsJsonArray()) {
					acq.add(o("key", keyOf(e.getAsJsonObject())));
				}
			}
			if (a(p, "cost_parameters").length() > 0) {
				for (JsonElement e : JsonParser.parseString(a(p, "cost_parameters")).getAsJsonArray()) {
					JsonObject c = e.getAsJsonObject();
					failIf(!isInt(s(c, "price")) || num(s(c, "price")) <= 0, "费用必须为正整数");
					costs.add(o("cost_name", s(c, "cost_name"), "price", String.valueOf(num(s(c, "price")))));
				}
			}
		} catch (IllegalStateException | JsonParseException e) {
			throw new Fail("参数格式有误");
		}
		failIf(acq.size() == 0, "至少要有一个采集参数");
		failIf(costs.size() > 0 && !"2".equals(s(m, "is_approve")), "认证用户才能发布付费活动");
		if (act == null) {
			act = o("act_id", next("act"), "m_id", s(m, "m_id"), "ctime", String.valueOf(now()));
			activities.add(act);
		}
		for (String k : new String[] { "act_title", "province", "city", "county", "address", "phone", "content", "s_id" }) {
			act.addProperty(k, a(p, k));
		}
		act.addProperty("act_people_num", String.valueOf(people));
		act.addProperty("start_time", String.valueOf(start));
		act.addProperty("end_time", String.valueOf(end));
		act.addProperty("release_time", String.valueOf(release));
		act.addProperty("type", costs.size() > 0 ? "1" : "2");
		act.add("pictures", storeAll(f, "act_picture"));
		act.add("acq_parameters", acq);
		act.add("cost_parameters", costs);
		return ok(p.containsKey("act_id") ? "修改成功" : "发布成功", "act_id", s(act, "act_id"));
	}

	/** The name of a field joiners fill: "key", else the first text value of the element. */
	static String keyOf(JsonObject e) {
		if (e.has("key")) {
			return s(e, "key");
		}
		for (String k : e.keySet()) {
			if (e.get(k).isJsonPrimitive() && e.get(k).getAsJsonPrimitive().isString()) {
				return e.get(k).getAsString();
			}
		}
		return "";
	}

	String activityList(Map<String, String> p) {
		String type = a(p, "type"), sId = a(p, "s_id");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject act : newestFirst(activities)) {
			if (!"3".equals(type) || sId.length() == 0 || s(act, "s_id").equals(sId)) {
				list.add(act);
			}
		}
		if (type.length() == 0) {
			Collections.sort(list, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject x, JsonObject y) {
					return signedUp(y) + where(praises, "be_pra_id", s(y, "act_id")).size()
							- signedUp(x) - where(praises, "be_pra_id", s(x, "act_id")).size();
				}
			});
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject act : list) {
			rows.add(actionOut(act, a(p, "m_id")));
		}
		JsonObject r = new JsonObject();
		r.add("activity_list", page(rows, a(p, "p"), null, null));
		r.add("star_list", JsonParser.parseString(starList()));
		return json(r);
	}

	String myActivity(Map<String, String> p) {
		String mId = a(p, "m_id");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		if ("1".equals(a(p, "type"))) {
			for (JsonObject su : newestFirst(where(signups, "m_id", mId))) {
				JsonObject row = actionOut(activity(s(su, "act_id")), mId);
				row.addProperty("s_u_id", s(su, "s_u_id"));
				rows.add(row);
			}
		} else {
			for (JsonObject act : newestFirst(where(activities, "m_id", mId))) {
				rows.add(actionOut(act, mId));
			}
		}
		return json(page(rows, a(p, "p"), "暂无活动", "没有更多数据了"));
	}

	/** The sign-up rules: the activity, its window, its places and the member. */
	JsonObject joinCheck(Map<String, String> p) {
		String mId = s(member(a(p, "m_id")), "m_id");
		JsonObject act = activity(a(p, "act_id"));
		failIf(s(act, "m_id").equals(mId), "不能报名自己发布的活动");
		failIf(one(signups, "act_id", s(act, "act_id"), "m_id", mId) != null, "您已报名该活动");
		failIf(now() < Long.parseLong(s(act, "start_time")), "报名未开始");
		failIf(now() >= Long.parseLong(s(act, "end_time")), "报名已结束");
		failIf(signedUp(act) >= num(s(act, "act_people_num")), "报名人数已满");
		return act;
	}

	String isJoin(Map<String, String> p) {
		joinCheck(p);
		return ok("可以报名");
	}

	String joinActivity(Map<String, String> p) {
		if (!"1".equals(a(p, "pay_status"))) {
			return ok("支付未完成，报名未成功");
		}
		JsonObject act = joinCheck(p);
		int number = isInt(a(p, "number")) ? num(a(p, "number")) : 0;
		failIf(number < 1, "报名数量有误");
		failIf(signedUp(act) + number > num(s(act, "act_people_num")), "剩余名额不足");
		String costName = "免费";
		int price = 0;
		if ("1".equals(s(act, "type"))) {
			JsonObject cost = null;
			for (JsonElement e : act.getAsJsonArray("cost_parameters")) {
				if (s(e.getAsJsonObject(), "cost_name").equals(a(p, "cost_name"))) {
					cost = e.getAsJsonObject();
				}
			}
			failIf(cost == null, "费用项不存在");
			costName = s(cost, "cost_name");
			price = num(s(cost, "price"));
		}
		JsonArray info = new JsonArray();
		try {
			for (JsonElement e : JsonParser.parseString(a(p, "info")).getAsJsonArray()) {
				JsonObject kv = e.getAsJsonObject();
				info.add(o("key", keyOf(kv), "value", s(kv, "value")));
			}
		} catch (RuntimeException e) {
			throw new Fail("附加信息没有填完");
		}
		String id = next("signup");
		JsonObject su = o("s_u_id", id, "act_id", s(act, "act_id"), "m_id", a(p, "m_id"), "order_sn", sn(id),
				"ctime", String.valueOf(now()), "cost_name", costName, "price", String.valueOf(price),
				"number", String.valueOf(number), "all_price", String.valueOf(price * number));
		su.add("info", info);
		signups.add(su);
		JsonObject pub = one(members, "m_id", s(act, "m_id"));
		if (pub != null) {
			add(pub, "total_money", price * number);
			add(pub, "withdraw_money", price * number);
		}
		return ok("报名成功");
	}

	String signOrderInfo(Map<String, String> p) {
		JsonObject su = one(signups, "s_u_id", a(p, "s_u_id"), "m_id", a(p, "m_id"));
		failIf(su == null, "订单不存在");
		JsonObject act = activity(s(su, "act_id"));
		JsonObject r = o("act_title", s(act, "act_title"),
				"act_picture", url(act.getAsJsonArray("pictures").get(0).getAsString()), "info", s(su, "info"));
		for (String k : new String[] { "act_id", "cost_name", "price", "number", "all_price", "order_sn", "ctime", "s_u_id", "m_id" }) {
			r.addProperty(k, s(su, k));
		}
		return json(r);
	}

	String signList(Map<String, String> p) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject su : newestFirst(where(signups, "act_id", a(p, "act_id")))) {
			JsonObject m = member(s(su, "m_id"));
			rows.add(o("s_u_id", s(su, "s_u_id"), "head_pic", url(s(m, "head_pic")), "nickname", s(m, "nickname"),
					"ctime", s(su, "ctime")));
		}
		return json(page(rows, a(p, "p"), "暂无报名", "没有更多数据了"));
	}

	String signInfo(Map<String, String> p) {
		JsonObject su = one(signups, "s_u_id", a(p, "s_u_id"));
		failIf(su == null, "报名不存在");
		JsonObject m = member(s(su, "m_id"));
		JsonObject r = o("head_pic", url(s(m, "head_pic")), "nickname", s(m, "nickname"),
				"act_title", s(activity(s(su, "act_id")), "act_title"), "number", s(su, "number"),
				"cost_name", s(su, "cost_name"), "all_price", s(su, "all_price"));
		r.add("acq_parameters", su.getAsJsonArray("info").deepCopy());
		return json(r);
	}

	/** No mail can be sent: the list is written as a CSV file, served at the printed URL. */
	String exportSign(Map<String, String> p) {
		JsonObject act = activity(a(p, "act_id"));
		failIf(!s(act, "m_id").equals(a(p, "m_id")), "无权导出");
		failIf(!a(p, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "邮箱格式不正确");
		List<JsonObject> list = where(signups, "act_id", s(act, "act_id"));
		failIf(list.isEmpty(), "暂无报名");
		StringBuilder csv = new StringBuilder("\uFEFF昵称,报名时间,费用,数量,合计,报名信息\n");
		for (JsonObject su : list) {
			StringBuilder info = new StringBuilder();
			for (JsonElement e : su.getAsJsonArray("info")) {
				info.append(s(e.getAsJsonObject(), "key")).append(':').append(s(e.getAsJsonObject(), "value")).append(' ');
			}
			csv.append(s(member(s(su, "m_id")), "nickname")).append(',').append(timeText(Long.parseLong(s(su, "ctime"))))
					.append(',').append(s(su, "cost_name")).append(',').append(s(su, "number")).append(',')
					.append(s(su, "all_price")).append(',').append(info.toString().trim().replace(',', ' ')).append('\n');
		}
		String path = "upload/" + next("upload") + "_sign_" + s(act, "act_id") + ".csv";
		files.put(path, csv.toString().getBytes(ForFansServer.UTF8));
		exports.add(o("act_id", s(act, "act_id"), "m_id", a(p, "m_id"), "email", a(p, "email"),
				"count", String.valueOf(list.size()), "file", path));
		System.out.println("[forfans server] sign-up list for " + a(p, "email") + ": " + url(path));
		return ok("导出成功，请查收邮件");
	}

	// ------------------------------------------------------------------ Aftermarket, DeliveryCompany, Suggest

	String aftermarketService(Map<String, String> p) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject or : newestFirst(where(orders, "m_id", a(p, "m_id")))) {
			if ("3".equals(s(or, "order_status")) || "4".equals(s(or, "order_status"))) {
				JsonObject row = o("order_id", s(or, "order_id"), "order_sn", s(or, "order_sn"), "order_time", s(or, "order_time"));
				JsonArray lines = new JsonArray();
				for (JsonElement e : or.getAsJsonArray("goods_list")) {
					JsonObject l = lineOut(e.getAsJsonObject());
					l.remove("order_id");
					l.remove("goods_attr");
					l.remove("is_comment");
					lines.add(l);
				}
				row.add("order_goods_list", lines);
				rows.add(row);
			}
		}
		return json(page(rows, a(p, "p"), "暂无可申请售后的订单", "没有更多数据了"));
	}

	String applicationSale(Map<String, String> p, Map<String, Upload> f) {
		JsonObject or = order(p);
		JsonObject line = null;
		for (JsonElement e : or.getAsJsonArray("goods_list")) {
			if (s(e.getAsJsonObject(), "goods_id").equals(a(p, "goods_id"))) {
				line = e.getAsJsonObject();
			}
		}
		failIf(line == null, "订单不存在");
		failIf(!"3".equals(s(or, "order_status")) && !"4".equals(s(or, "order_status")), "订单状态错误");
		failIf("1".equals(s(line, "is_aftermarket")), "该商品已申请售后");
		int number = isInt(a(p, "number")) ? num(a(p, "number")) : 0;
		failIf(number < 1 || number > num(s(line, "goods_number")), "申请数量有误");
		failIf(a(p, "problem").length() == 0, "请填写问题描述");
		String id = next("aftersale");
		JsonObject m = member(s(or, "m_id"));
		JsonObject af = o("aft_id", id, "aft_sn", sn(id), "m_id", s(or, "m_id"), "or_id", s(or, "order_id"),
				"goods_id", s(line, "goods_id"), "g_name", s(line, "goods_name"), "goods_attr", s(line, "goods_attr"),
				"type", "2".equals(a(p, "type")) ? "2" : "1", "problem", a(p, "problem"), "number", String.valueOf(number),
				"status", "1", "result", "", "ctime", String.valueOf(now()));
		af.add("pictures", storeAll(f, "picture"));
		af.add("process", new JsonArray());
		process(af, ("2".equals(s(af, "type")) ? "提交维修申请" : "提交退货申请") + "，等待审核",
				s(m, "nickname").length() == 0 ? s(m, "account") : s(m, "nickname"));
		aftersales.add(af);
		line.addProperty("is_aftermarket", "1");
		return ok("申请成功");
	}

	void process(JsonObject af, String content, String attn) {
		af.getAsJsonArray("process").add(o("ctime", String.valueOf(now()), "content", content, "attn", attn));
	}

	String progressEnquiry1(Map<String, String> p) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject af : newestFirst(where(aftersales, "m_id", a(p, "m_id")))) {
			rows.add(o("aft_id", s(af, "aft_id"), "or_id", s(af, "or_id"), "aft_sn", s(af, "aft_sn"), "g_name", s(af, "g_name"),
					"goods_attr", s(af, "goods_attr"), "ctime", s(af, "ctime"), "status", s(af, "status")));
		}
		return json(page(rows, a(p, "p"), "暂无售后记录", "没有更多数据了"));
	}

	JsonObject aftersale(String aftId) {
		JsonObject af = one(aftersales, "aft_id", aftId);
		failIf(af == null, "售后单不存在");
		return af;
	}

	String progressEnquiry2(Map<String, String> p) {
		JsonObject af = aftersale(a(p, "aft_id"));
		JsonObject r = o("problem", s(af, "problem"), "result", s(af, "result"));
		r.add("picture", urls(af.getAsJsonArray("pictures"), "picture"));
		r.add("process", af.getAsJsonArray("process").deepCopy());
		return json(r);
	}

	String addDeliveryNumber(Map<String, String> p) {
		JsonObject af = aftersale(a(p, "aft_id"));
		failIf(!"2".equals(s(af, "status")), "当前状态不能填写快递单号");
		failIf(a(p, "delivery_company").length() == 0 || a(p, "delivery_sn").length() == 0, "请填写快递单号");
		long time = parseTime(a(p, "delivery_time"));
		for (String k : new String[] { "delivery_company", "delivery_sn", "delivery_code" }) {
			af.addProperty(k, a(p, k));
		}
		af.addProperty("delivery_time", String.valueOf(time < 0 ? now() : time));
		af.addProperty("status", "5");
		process(af, "已寄回商品：" + a(p, "delivery_company") + " " + a(p, "delivery_sn"), "用户");
		return ok("提交成功");
	}

	String addSuggest(Map<String, String> p) {
		failIf(a(p, "content").length() == 0, "反馈内容不能为空");
		suggests.add(o("content", a(p, "content"), "phone", a(p, "phone"), "ctime", String.valueOf(now())));
		return ok("提交成功，感谢您的反馈");
	}

	// ------------------------------------------------------------------ express tracking (kuaidi100's shape)

	String kuaidi100(Map<String, String> p) {
		JsonObject or = null;
		for (JsonObject x : orders) {
			if (a(p, "nu").length() > 0 && s(x, "wl_number").equals(a(p, "nu"))
					&& (a(p, "com").length() == 0 || s(x, "delivery_code").equals(a(p, "com")))) {
				or = x;
			}
		}
		JsonObject r;
		if (or == null) {
			r = o("status", "0", "message", "没有查到相关数据", "state", "0");
			r.add("data", new JsonArray());
			return json(r);
		}
		// The trace is made up from the order's ship and receive times, at most three steps with
		// the middle one halfway between them; kuaidi100 returns the carrier's recorded scan
		// events instead.
		List<JsonObject> trace = new ArrayList<JsonObject>();
		long shipped = Long.parseLong(s(or, "ship_time"));
		trace.add(o("time", timeText(shipped), "context", s(or, "company_name") + " 已揽件，运单号 " + s(or, "wl_number")));
		boolean received = s(or, "receive_time").length() > 0;
		long end = received ? Long.parseLong(s(or, "receive_time")) : now();
		trace.add(o("time", timeText(shipped + (end - shipped) / 2), "context", "快件运输中，正在发往 " + s(or, "address")));
		if (received) {
			trace.add(o("time", timeText(Long.parseLong(s(or, "receive_time"))), "context", "已签收，签收人：" + s(or, "consignee")));
		}
		if (!"asc".equals(a(p, "order"))) {
			Collections.reverse(trace);
		}
		// state is only ever 0 (in transit) or 3 (signed for) here; kuaidi100 also reports other
		// states, such as collected or returned.
		r = o("status", "1", "message", "ok", "nu", s(or, "wl_number"), "com", s(or, "delivery_code"),
				"state", received ? "3" : "0");
		r.add("data", GSON.toJsonTree(trace));
		return json(r);
	}

	// ------------------------------------------------------------------ back office (no screen makes these)

	String adminCode(Map<String, String> p) {
		JsonObject c = null;
		for (JsonObject x : where(codes, "account", a(p, "account"))) {
			if (a(p, "type").length() == 0 || s(x, "type").equals(a(p, "type"))) {
				c = x;
			}
		}
		failIf(c == null, "暂无验证码");
		return json(o("account", s(c, "account"), "type", s(c, "type"), "code", s(c, "code")));
	}

	/** Ships a paid order: 1 → 2 with an express company (by delivery_code) and number. */
	String shipOrder(Map<String, String> p) {
		JsonObject or = one(orders, "order_id", a(p, "order_id"));
		failIf(or == null, "订单不存在");
		failIf(!"1".equals(s(or, "order_status")), "订单状态错误");
		JsonObject co = a(p, "delivery_code").length() > 0 ? one(companies, "delivery_code", a(p, "delivery_code"))
				: companies.get(0);
		failIf(co == null, "快递公司不存在");
		String number = a(p, "wl_number").length() > 0 ? a(p, "wl_number")
				: String.valueOf(880000000000L + now() % 100000000L * 100 + num(s(or, "order_id")) % 100);
		or.addProperty("order_status", "2");
		or.addProperty("delivery_code", s(co, "delivery_code"));
		or.addProperty("company_name", s(co, "company_name"));
		or.addProperty("wl_number", number);
		or.addProperty("ship_time", String.valueOf(now()));
		return ok("发货成功", "order_id", s(or, "order_id"), "delivery_code", s(co, "delivery_code"),
				"company_name", s(co, "company_name"), "wl_number", number);
	}

	/** action approve (1 → 2), reject (1 → 3, result = reason) or finish (5 or 2 → 4). */
	String reviewAftermarket(Map<String, String> p) {
		JsonObject af = aftersale(a(p, "aft_id"));
		String action = a(p, "action"), status = s(af, "status"), result = a(p, "result");
		if ("approve".equals(action) && "1".equals(status)) {
			af.addProperty("status", "2");
			af.addProperty("result", result.length() > 0 ? result : "审核通过，请寄回商品并填写快递单号");
		} else if ("reject".equals(action) && "1".equals(status)) {
			af.addProperty("status", "3");
			af.addProperty("result", result.length() > 0 ? result : "审核未通过");
		} else if ("finish".equals(action) && ("5".equals(status) || "2".equals(status))) {
			af.addProperty("status", "4");
			if (result.length() > 0) {
				af.addProperty("result", result);
			}
		} else {
			throw new Fail("当前状态不能" + action);
		}
		process(af, "approve".equals(action) ? "审核通过" : "reject".equals(action) ? "审核未通过" : "售后已完成",
				a(p, "attn").length() > 0 ? a(p, "attn") : "客服");
		return ok("处理成功", "status", s(af, "status"));
	}

	/** A certification under review (is_approve 3) passes (2) or is refused (1). */
	String reviewApprove(Map<String, String> p) {
		JsonObject m = member(a(p, "m_id"));
		failIf(!"3".equals(s(m, "is_approve")), "该用户没有待审核的认证");
		boolean pass = !"0".equals(a(p, "pass"));
		m.addProperty("is_approve", pass ? "2" : "1");
		if (!pass) {
			m.addProperty("approve_type", "0");
		}
		return ok("处理成功", "is_approve", s(m, "is_approve"));
	}

	/** A withdrawal is paid out (is_deal 1) or fails (2, the amount goes back to the balance). */
	String dealWithdraw(Map<String, String> p) {
		JsonObject w = one(withdraws, "w_id", a(p, "w_id"));
		failIf(w == null || !"0".equals(s(w, "is_deal")), "提现记录不存在或已处理");
		boolean pass = !"0".equals(a(p, "pass"));
		w.addProperty("is_deal", pass ? "1" : "2");
		if (!pass) {
			add(member(s(w, "m_id")), "withdraw_money", num(s(w, "value")));
		}
		return ok("处理成功", "is_deal", s(w, "is_deal"));
	}

	/** The whole state, for checks by tests and tries. */
	String state() {
		JsonObject r = new JsonObject();
		String[] names = { "members", "addresses", "banks", "withdraws", "carts", "orders", "comments", "serviceComments",
				"attentions", "praises", "activities", "signups", "aftersales", "suggests", "goods", "exports" };
		List<List<JsonObject>> lists = java.util.Arrays.asList(members, addresses, banks, withdraws, carts, orders, comments,
				serviceComments, attentions, praises, activities, signups, aftersales, suggests, goods, exports);
		for (int i = 0; i < names.length; i++) {
			r.add(names[i], GSON.toJsonTree(lists.get(i)));
		}
		return json(r);
	}
}
