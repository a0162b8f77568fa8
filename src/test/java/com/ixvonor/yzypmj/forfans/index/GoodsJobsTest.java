/*
 * Drives the shopping screens under Robolectric as a user would. Each test first reads the
 * expected data straight from the server with server() or ForFansServer.call, then opens a screen
 * with open(). It acts through clicks, list taps, pulls and typed searches, and compares the texts
 * drawn in list rows with the server data. It then checks the target and extras of the next
 * started intent. Lists pass through rows(), which lays them out, before any row is read. Every
 * action helper ends with settle(), so queued work finishes before the assertions run.
 */
package com.ixvonor.yzypmj.forfans.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvonor.yzypmj.forfans.AppTest;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.action.ActionDetailsActivity;
import com.ixvonor.yzypmj.forfans.db.SearchHistory;
import com.ixvonor.yzypmj.forfans.domian.GoodInfo;
import com.ixvonor.yzypmj.forfans.login.LoginActivity;
import com.ixvonor.yzypmj.forfans.my.MyActivitry;
import com.ixvonor.yzypmj.forfans.my.MyGuanZhuGoodsActivity;

import cn.zero.android.common.view.pulltorefresh.PullToRefreshBase;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import forfans.server.ForFansServer;

/**
 * Jobs 11–19: home, categories, special sale, search, refining the results, goods details,
 * reviews, customer service and sharing, driven through the screens as a user does.
 */
public class GoodsJobsTest extends AppTest {

	/** Lays a list out as on a phone and returns its rows as drawn. */
	static List<View> rows(AbsListView list) {
		// Height is capped at 20000, so every row of the short lists these tests use is created;
		// rows beyond that height would not be.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 1080, list.getMeasuredHeight());
		List<View> r = new ArrayList<View>();
		// Only created children are returned, so the result can be shorter than the adapter's
		// count.
		for (int i = 0; i < list.getChildCount(); i++) {
			r.add(list.getChildAt(i));
		}
		return r;
	}

	/** The texts of one view id over the rows of a list. */
	static List<String> texts(AbsListView list, int id) {
		List<String> r = new ArrayList<String>();
		for (View row : rows(list)) {
			// One text per drawn row, in screen order, so the result can be compared directly with
			// a list built by list().
			r.add(text(row, id));
		}
		return r;
	}

	static String s(JsonArray a, int i, String name) {
		// For example, s(hot, 0, "goods_price") is the first hot slot's price, read as a string.
		return a.get(i).getAsJsonObject().get(name).getAsString();
	}

	static List<String> list(String... s) {
		// assertEquals compares this list with texts() results element by element, through List
		// equality.
		List<String> r = new ArrayList<String>();
		for (String x : s) {
			r.add(x);
		}
		return r;
	}

	/** Taps row i of a list that takes item clicks. */
	static void tapItem(AdapterView<?> list, int i) {
		// The row comes from the laid-out list, so the item click listener receives a real view; i
		// must be the index of a drawn row.
		View row = rows((AbsListView) list).get(i);
		list.performItemClick(row, i, list.getItemIdAtPosition(i));
		settle();
	}

	static void tap(View v) {
		v.performClick();
		settle();
	}

	static void pull(PullToRefreshBase<?> view, boolean fromEnd) {
		// A pull the view refuses fails the test here. The tests pass true to load the next page
		// and false to reload from the start.
		assertTrue(view.pullToRefresh(fromEnd));
		settle();
	}

	static String extra(Activity from, Class<?> cls, String name) {
		// Each call consumes the next started intent, so two calls in a row check two starts in
		// the order they happened.
		Intent i = nextStarted(from);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i.getStringExtra(name);
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent i = nextStarted(from);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		// Built with setup() only; no window-focus change is sent to the new screen.
		T a = (T) Robolectric.buildActivity(cls, i).setup().get();
		settle();
		return a;
	}

	static Bundle extras(String name, String value) {
		Bundle b = new Bundle();
		b.putString(name, value);
		return b;
	}

	/** Types text and presses the keyboard's send key. */
	static void send(Activity a, int id, String text) {
		// IME_ACTION_SEND reaches the box's editor action listener, the same way the keyboard's
		// send key does.
		focus(a, id, text).onEditorAction(EditorInfo.IME_ACTION_SEND);
		settle();
	}

	/** Types text and presses the Enter key, which reaches the box as a down and an up event. */
	static void enter(Activity a, int id, String text) {
		EditText edit = focus(a, id, text);
		// Both events are sent, so a listener that acts on either the down or the up event sees
		// one press.
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		settle();
	}

	static EditText focus(Activity a, int id, String text) {
		EditText edit = (EditText) a.findViewById(id);
		// setText replaces the box's content, so each search starts from exactly the given text,
		// including any surrounding spaces.
		edit.setText(text);
		edit.requestFocus();
		// Robolectric's activity reports the focus it is told, not the window's.
		shadowOf(a).setCurrentFocus(edit);
		return edit;
	}

	/** Job 11: the home page's hot slots, recommendations and activities lead to their details. */
	@Test
	public void homePageLeadsToGoodsAndActivities() {
		// The expected values come from the same server the screen reads, so the test follows
		// whatever the index data holds.
		JsonObject index = server("Goods/index");
		JsonArray hot = index.getAsJsonArray("hot_list");
		IndexActivity home = open(IndexActivity.class, null);
		View screen = home.getWindow().getDecorView();
		assertEquals("原价" + s(hot, 0, "market_price"), text(screen, R.id.index_tv_youhui1_oldPrice));
		assertEquals(s(hot, 0, "goods_price") + "元", text(screen, R.id.hot_tv_1_price));
		assertEquals(s(hot, 4, "goods_price") + "元", text(screen, R.id.hot_tv_5));
		// imgv_2 is the second hot slot, so it must open the goods at hot_list index 1.
		click(home, R.id.imgv_2);
		assertEquals(s(hot, 1, "goods_id"), extra(home, GoodDetailsLActivity.class, "goods_id"));
		GridView grid = (GridView) home.findViewById(R.id.index_gridview);
		assertEquals(index.getAsJsonArray("recommend_list").size(), grid.getCount());
		assertEquals("¥" + s(index.getAsJsonArray("recommend_list"), 1, "goods_price"),
				text(rows(grid).get(1), R.id.recommen_tv_price));
		tapItem(grid, 1);
		assertEquals(s(index.getAsJsonArray("recommend_list"), 1, "goods_id"),
				extra(home, GoodDetailsLActivity.class, "goods_id"));
		ListView acts = (ListView) home.findViewById(R.id.index_listview);
		View row = rows(acts).get(0);
		assertEquals(s(index.getAsJsonArray("activity_list"), 0, "act_title"), text(row, R.id.action_tv_title));
		// The row's apply button is tapped, not the row itself, and it opens the activity's
		// details.
		tap(row.findViewById(R.id.action_tv_apply));
		assertEquals(s(index.getAsJsonArray("activity_list"), 0, "act_id"),
				extra(home, ActionDetailsActivity.class, "act_id"));
		click(home, R.id.index_btn_temai);
		assertEquals(TeMaiShopActivity.class.getName(), nextStarted(home).getComponent().getClassName());
	}

	/** Job 12: a category shows its goods, paging ends its spinner, a cell opens the goods. */
	@Test
	public void categoriesShowTheirGoods() {
		ShopClassActivity a = open(ShopClassActivity.class, null);
		ListView classes = (ListView) a.findViewById(R.id.class_listview);
		assertEquals(list("推荐", "应援周边", "服饰", "数码", "门票"), texts(classes, R.id.shopclass_radiobtn));
		PullToRefreshBase<GridView> pull = (PullToRefreshBase<GridView>) a.findViewById(R.id.shop_gridview);
		GridView grid = pull.getRefreshableView();
		// Before any category is picked, the grid holds page 1 of Goods/goodType.
		assertEquals(server("Goods/goodType", "p", "1").getAsJsonArray("goods_list").size(), grid.getCount());
		// Taps the third class, 服饰, by its radio button inside the row.
		tap(rows(classes).get(2).findViewById(R.id.shopclass_radiobtn));
		assertEquals(list("月白巡演纪念T恤", "星野卫衣"), texts(grid, R.id.good_tv_name));
		// Two pulls past the category's last page must leave the same two goods, with no
		// duplicates and no cleared rows.
		pull(pull, true);
		pull(pull, true);
		assertEquals(list("月白巡演纪念T恤", "星野卫衣"), texts(grid, R.id.good_tv_name));
		tap(rows(grid).get(1));
		// Row 1 is 星野卫衣, which this server holds as goods_id 7.
		assertEquals("7", extra(a, GoodDetailsLActivity.class, "goods_id"));
	}

	/** Job 13: special-sale goods, logged out and logged in; a second page adds only new goods. */
	@Test
	public void specialSaleListsAndPages() {
		JsonArray special = server("Goods/specialList", "p", "1").getAsJsonArray("goods_list");
		// Round 0 runs logged out and round 1 logged in; both must show the same page.
		for (int round = 0; round < 2; round++) {
			if (round == 1) {
				loginAs("fan@example.com", "123456");
			}
			TeMaiShopActivity a = open(TeMaiShopActivity.class, null);
			GridView grid = (GridView) a.findViewById(R.id.temai_gridview);
			assertEquals(special.size(), grid.getCount());
			pull((PullToRefreshBase<?>) a.findViewById(R.id.good_scrollview), true);
			// After a pull, the count still equals page 1's size, so the next page added no goods
			// already shown.
			assertEquals(special.size(), grid.getCount());
			assertEquals(s(special, 0, "goods_name"), text(rows(grid).get(0), R.id.good_tv_name));
			tapItem(grid, 0);
			assertEquals(s(special, 0, "goods_id"), extra(a, GoodDetailsLActivity.class, "goods_id"));
		}
	}

	/** Job 14: hot words, an empty search, a search kept in the history, clearing and deleting it. */
	@Test
	public void searchKeepsHistory() {
		SearchActivity a = open(SearchActivity.class, null);
		GridView hot = (GridView) a.findViewById(R.id.search_gridview);
		assertEquals(list("应援棒", "门票", "T恤", "写真集", "手机壳"), texts(hot, R.id.search_remen_tv_name));
		send(a, R.id.searc_edit_content, "");
		assertEquals("请先输入搜索关键字", toast());
		// The surrounding spaces are trimmed, both in the keyword passed on and in the one kept in
		// the history.
		send(a, R.id.searc_edit_content, " 应援 ");
		assertEquals("应援", extra(a, GoodActivity.class, "goods_name"));
		send(a, R.id.searc_edit_content, "星野"); // each press starts its own search
		assertEquals("星野", extra(a, GoodActivity.class, "goods_name"));
		enter(a, R.id.searc_edit_content, "卫衣");
		assertEquals("卫衣", extra(a, GoodActivity.class, "goods_name"));
		// Three searches were made and three starts consumed, so the Enter key's down and up
		// events started one search, not two.
		assertNull(nextStarted(a));
		// Hot word index 2 is T恤. The reopened history below lists only typed searches, so a
		// hot-word tap is not stored.
		tapItem(hot, 2);
		assertEquals("T恤", extra(a, GoodActivity.class, "goods_name"));

		// Reopening reloads the history from the local database, showing the searches in the order
		// they were made.
		a = open(SearchActivity.class, null);
		ListView history = (ListView) a.findViewById(R.id.search_listview);
		assertEquals(list("应援", "星野", "卫衣"), texts(history, R.id.search_tv_name));
		tapItem(history, 0);
		assertEquals("应援", extra(a, GoodActivity.class, "goods_name"));
		// Deleting row 0 removes it both from the list and from the stored SearchHistory records,
		// leaving 2.
		tap(rows(history).get(0).findViewById(R.id.search_history_delete));
		assertEquals(list("星野", "卫衣"), texts(history, R.id.search_tv_name));
		assertEquals(2, SearchHistory.findAll(SearchHistory.class).size());
		click(a, R.id.serch_clear_history);
		assertEquals(0, history.getCount());
		a = open(SearchActivity.class, null);
		// A fresh screen finds nothing, so clearing emptied the store and not just the adapter.
		assertEquals(0, ((ListView) a.findViewById(R.id.search_listview)).getCount());
		assertEquals(0, SearchHistory.findAll(SearchHistory.class).size());
	}

	/**
	 * Job 15: the keyword stays through sorting, paging, a category, a filter, a star and a new
	 * search; every star group can be picked.
	 */
	@Test
	public void refiningKeepsTheKeyword() {
		GoodActivity a = open(GoodActivity.class, extras("goods_name", "星野"));
		GridView grid = (GridView) a.findViewById(R.id.good_gridview);
		assertEquals(list("星野同款应援棒", "星野卫衣"), texts(grid, R.id.good_tv_name));
		// Opens the sort menu and picks price high to low, which reverses the two 星野 goods.
		click(a, R.id.sort_order);
		click(a, R.id.sort_order_price_down);
		assertEquals(list("星野卫衣", "星野同款应援棒"), texts(grid, R.id.good_tv_name));
		pull((PullToRefreshBase<?>) a.findViewById(R.id.scrollview), true);
		// Past the only page, the screen toasts and keeps its two rows.
		assertEquals("没有更多商品了", toast());
		assertEquals(2, grid.getCount());

		click(a, R.id.sort_class);
		ListView types = (ListView) a.findViewById(R.id.sort_listview);
		// Type row 1 narrows the results to 星野卫衣 while the 星野 keyword stays applied.
		tap(rows(types).get(1).findViewById(R.id.sort_rb_title));
		assertEquals(list("星野卫衣"), texts(grid, R.id.good_tv_name));

		click(a, R.id.sort_filtrate);
		click(a, R.id.sort_filtrate_baoyou);
		click(a, R.id.sort_filtrate_price1);
		// After confirming 包邮 and price band 1, only 星野同款应援棒 is left, still among the 星野 goods.
		click(a, R.id.sort_filtrate_confirm);
		assertEquals(list("星野同款应援棒"), texts(grid, R.id.good_tv_name));

		click(a, R.id.sort_mingxing);
		ListView stars = (ListView) a.findViewById(R.id.sort_mingxing_listview);
		// The star list shows every star the server returns for Goods/starList.
		assertEquals(JsonParser.parseString(ForFansServer.call("Goods/starList")).getAsJsonArray().size(),
				stars.getCount());
		GridView letters = (GridView) a.findViewById(R.id.sort_mingxing_gridview);
		// 'C' - 'A' is 2, the third letter cell; tapping it narrows the star list to the C group
		// alone.
		tap(rows(letters).get('C' - 'A').findViewById(R.id.sort_mingxing_zimu));
		assertEquals(list("C"), texts(stars, R.id.sort_mingxing_titlezimu));
		// The first star in the C group has no goods, so the screen toasts and keeps the grid as
		// it was.
		tapItem((GridView) rows(stars).get(0).findViewById(R.id.sort_item_gridview), 0);
		assertEquals("暂无相关商品", toast());
		assertEquals(list("星野同款应援棒"), texts(grid, R.id.good_tv_name));

		send(a, R.id.search_edit, "");
		assertEquals("请先输入搜索关键字", toast());
		// A new search from this screen replaces the keyword; 卫衣 and then 手机壳 each show only their
		// own match.
		send(a, R.id.search_edit, "卫衣");
		assertEquals(list("星野卫衣"), texts(grid, R.id.good_tv_name));
		send(a, R.id.search_edit, "手机壳");
		assertEquals(list("月白手机壳"), texts(grid, R.id.good_tv_name));
		click(a, R.id.sort_order);
		click(a, R.id.sort_order_price_up);
		assertEquals(list("月白手机壳"), texts(grid, R.id.good_tv_name));
		// The show-type toggle switches the results into a ListView that holds the same goods.
		a.findViewById(R.id.goodlist_cb_showtype).performClick();
		ListView rowsList = (ListView) a.findViewById(R.id.good_listview);
		assertEquals(View.VISIBLE, rowsList.getVisibility());
		assertEquals(list("月白手机壳"), texts(rowsList, R.id.good_tv_name));
		tapItem(rowsList, 0);
		// 月白手机壳 is goods_id 8 on this server.
		assertEquals("8", extra(a, GoodDetailsLActivity.class, "goods_id"));
	}

	/** Job 16: a good's details as the server holds them; the visit is kept as a footprint. */
	@Test
	public void goodsDetailsShowTheGood() {
		JsonObject g = server("Goods/goodsInfo", "goods_id", "2");
		JsonObject info = g.getAsJsonObject("goods_info");
		GoodDetailsLActivity a = open(GoodDetailsLActivity.class, extras("goods_id", "2"));
		View screen = a.getWindow().getDecorView();
		assertEquals("月白巡演纪念T恤", text(screen, R.id.good_tv_name));
		// The price is shown with a ¥ prefix and the market price with a 市场价: label.
		assertEquals("¥129", text(screen, R.id.good_tv_good_price));
		assertEquals("市场价:¥169", text(screen, R.id.good_tv_market_price));
		assertEquals("5天内发货", text(screen, R.id.good_tv_fahuoday));
		assertEquals("销量:" + info.get("sales_volume").getAsString() + "件", text(screen, R.id.good_tv_xiaoliang_num));
		assertEquals("剩余:" + info.get("goods_stock").getAsString() + "件", text(screen, R.id.good_tv_kucun_num));
		assertEquals(2, ((ListView) a.findViewById(R.id.good_prame_listview)).getCount());
		// The visit is stored locally through LitePal; one details screen opened means exactly one
		// GoodInfo footprint, for goods 2.
		List<GoodInfo> seen = DataSupport.findAll(GoodInfo.class);
		assertEquals(1, seen.size());
		assertEquals("2", seen.get(0).getGoods_id());
		GridView strip = (GridView) a.findViewById(R.id.good_tuijian_gridview);
		assertEquals(s(g.getAsJsonArray("recommend_list"), 0, "goods_name"), text(rows(strip).get(0), R.id.tuijian_tv_name));
		// A recommendation cell opens that good's own details screen.
		tapItem(strip, 0);
		assertEquals(s(g.getAsJsonArray("recommend_list"), 0, "goods_id"), extra(a, GoodDetailsLActivity.class, "goods_id"));
		click(a, R.id.good_btn_comment);
		assertEquals("2", extra(a, GoodCommentActivity.class, "goods_id"));
	}

	/** Job 17: the review tabs count each kind and list the reviews of the kind chosen. */
	@Test
	public void reviewsByKind() {
		// Type 1 fetches all reviews with their per-kind counts, and type 4 fetches the bad ones,
		// both page 1.
		JsonObject all = server("Comment/commentList", "goods_id", "1", "type", "1", "p", "1");
		JsonArray bad = server("Comment/commentList", "goods_id", "1", "type", "4", "p", "1").getAsJsonArray("comment_list");
		FragmentActivity a = open(GoodCommentActivity.class, extras("goods_id", "1"));
		View screen = a.getWindow().getDecorView();
		assertEquals(all.get("all_comment").getAsString(), text(screen, R.id.good_comment_all_num));
		assertEquals(all.get("good_comment").getAsString(), text(screen, R.id.good_comment_haoping_num));
		assertEquals(all.get("middle_comment").getAsString(), text(screen, R.id.good_comment_zhongping_num));
		assertEquals(all.get("bad_comment").getAsString(), text(screen, R.id.good_comment_chaping_num));
		assertEquals(all.get("have_picture").getAsString(), text(screen, R.id.good_comment_youtu_num));
		// Page 0 of the pager is the all-reviews tab.
		assertEquals(all.getAsJsonArray("comment_list").size(), commentRows(a, 0).getCount());
		pull(pullView(a, 0), true); // page 2 is added below page 1
		// After one pull the list holds every review, so the all count fits in two pages.
		assertEquals(Integer.parseInt(all.get("all_comment").getAsString()), commentRows(a, 0).getCount());
		// The next pull is past the end, so the screen toasts; the pull after it must still be
		// accepted by pull().
		pull(pullView(a, 0), true); // past the last page: told so, and the list still pulls
		assertEquals("没有更多评论了", toast());
		pull(pullView(a, 0), true);
		// comment_linerly_4 is the fourth tab, held by pager page 3.
		click(a, R.id.comment_linerly_4);
		ListView rows = commentRows(a, 3);
		assertEquals(bad.size(), rows.getCount());
		assertEquals(s(bad, 0, "content"), text(rows(rows).get(0), R.id.comment_tv_content));

		// Re-created as after a rotation or a restore, each page keeps its kind.
		ActivityController<GoodCommentActivity> again = Robolectric.buildActivity(GoodCommentActivity.class, a.getIntent()).setup();
		// recreate() destroys and rebuilds the activity; its fragments come back by tag, and page
		// 3 must still show bad reviews.
		again.recreate();
		settle();
		rows = commentRows(again.get(), 3);
		assertEquals(bad.size(), rows.getCount());
		assertEquals(s(bad, 0, "content"), text(rows(rows).get(0), R.id.comment_tv_content));
	}

	static ListView commentRows(FragmentActivity a, int page) {
		return pullView(a, page).getRefreshableView();
	}

	static PullToRefreshBase<ListView> pullView(FragmentActivity a, int page) {
		// The pager's fragments are found by the FragmentPagerAdapter tag form
		// android:switcher:pagerId:position. A page not yet created is not found, and getView then
		// throws NullPointerException.
		View root = a.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.good_comment_viewpager + ":" + page).getView();
		return (PullToRefreshBase<ListView>) root.findViewById(R.id.good_comment_listview);
	}

	/** Job 18: both customer-service buttons start the QQ chat with the shop's number. */
	@Test
	public void customerServiceOpensQqChat() {
		// The chat uri is compared whole, including the number and version parameters.
		String chat = "mqqwpa://im/chat?chat_type=wpa&uin=800088888&version=1";
		GoodDetailsLActivity d = open(GoodDetailsLActivity.class, extras("goods_id", "4"));
		click(d, R.id.good_details_erji);
		// The details screen opens the chat by an ACTION_VIEW intent carrying that uri as its
		// data.
		Intent i = nextStarted(d);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(chat, i.getDataString());
		// The goods list screen, opened with a keyword, has its own service button that starts the
		// same uri.
		GoodActivity g = open(GoodActivity.class, extras("goods_name", "耳机"));
		click(g, R.id.goodlist_qq_kefu);
		assertEquals(chat, nextStarted(g).getDataString());
	}

	/** Job 19: a good and an activity are handed to the share service with their title and picture. */
	@Test
	public void shareGoodAndActivity() {
		GoodDetailsLActivity d = open(GoodDetailsLActivity.class, extras("goods_id", "1"));
		click(d, R.id.good_details_share);
		android.app.Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet.isShowing());
		// Tapping 微博 closes the sheet and toasts the platform name; toast() then returns the later
		// 分享失败.
		tap(sheet.findViewById(R.id.share_linerly_weibo));
		assertFalse(sheet.isShowing());
		assertTrue(ShadowToast.showedToast("微博"));
		assertEquals("分享失败", toast());
		// Shares are read back from the OnekeyShare log tag. Entry 0 is this first share:
		// platform, then title, ending with the picture path.
		String shared = ShadowLog.getLogsForTag("OnekeyShare").get(0).msg;
		assertTrue(shared, shared.startsWith("SinaWeibo: 星野同款应援棒 ") && shared.endsWith("/img/g1a.png"));

		// The activity details are shared while logged in.
		loginAs("fan@example.com", "123456");
		ActionDetailsActivity act = open(ActionDetailsActivity.class, extras("act_id", "2"));
		click(act, R.id.action_tv_share);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_linerly_pengyouquan));
		// Entry 1 is the second share, so log entries grow one per share.
		shared = ShadowLog.getLogsForTag("OnekeyShare").get(1).msg;
		assertTrue(shared, shared.startsWith("WechatMoments: 月白新歌试听会 ") && shared.contains("免费试听新歌"));
	}

	/** The ids this member follows on the server, of one type (1 activity, 2 goods). */
	static List<String> follows(String mId, String type) {
		List<String> r = new ArrayList<String>();
		// Scans every attention in the server state, keeping those of this member and type in the
		// stored order.
		for (JsonElement e : server("admin/state").getAsJsonArray("attentions")) {
			JsonObject at = e.getAsJsonObject();
			if (at.get("m_id").getAsString().equals(mId) && at.get("type").getAsString().equals(type)) {
				r.add(at.get("be_att_id").getAsString());
			}
		}
		return r;
	}

	static String dialogTitle() {
		return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.frame_nd_title);
	}

	/** Job 20: following asks for a login first; a good and an activity are followed and unfollowed. */
	@Test
	public void followAndUnfollow() {
		GoodDetailsLActivity d = open(GoodDetailsLActivity.class, extras("goods_id", "3"));
		click(d, R.id.good_details_collect);
		// Logged out, the follow button opens the login screen instead of following.
		assertEquals(LoginActivity.class.getName(), nextStarted(d).getComponent().getClassName());

		// With a member from newFan(), the same button now follows the good.
		String mId = newFan();
		d = open(GoodDetailsLActivity.class, extras("goods_id", "3"));
		click(d, R.id.good_details_collect);
		assertEquals("关注成功", dialogTitle());
		assertEquals(R.drawable.flag_collect_red,
				shadowOf(((ImageView) d.findViewById(R.id.good_details_collect)).getDrawable()).getCreatedFromResId());
		assertEquals(list("3"), follows(mId, "2"));
		click(d, R.id.good_details_collect);
		assertEquals("已取消关注", dialogTitle());
		assertEquals(list(), follows(mId, "2"));

		ActionDetailsActivity act = open(ActionDetailsActivity.class, extras("act_id", "1"));
		click(act, R.id.btn_guanzhu);
		// The activity screen reports follow and unfollow by toast, where goods details use a
		// dialog title.
		assertEquals("关注成功", toast());
		assertEquals(list("1"), follows(mId, "1"));
		click(act, R.id.btn_guanzhu);
		assertEquals("已取消关注", toast());
		assertEquals(list(), follows(mId, "1"));
	}

	/**
	 * Job 21: my followed goods and activities and my footprints, from the me tab; pulling reloads,
	 * unfollowing removes the row.
	 */
	@Test
	public void myFollowsAndFootprints() {
		String mId = newFan();
		for (String g : new String[] { "1", "2" }) {
			// Goods 1 and 2 and activities 1 and 2 are followed on the server directly, without
			// the screens.
			server("Attention/addAttention", "m_id", mId, "type", "2", "be_att_id", g);
			server("Attention/addAttention", "m_id", mId, "type", "1", "be_att_id", g);
		}
		// Opening two details screens records footprints for goods 4 and 5.
		open(GoodDetailsLActivity.class, extras("goods_id", "4"));
		open(GoodDetailsLActivity.class, extras("goods_id", "5"));
		MyActivitry me = open(MyActivitry.class, null);
		click(me, R.id.iv_my_find);
		MyGuanZhuGoodsActivity a = follow(me, MyGuanZhuGoodsActivity.class);

		GridView goods = ((PullToRefreshBase<GridView>) page(a, 0).findViewById(R.id.my_guanzhu_good)).getRefreshableView();
		// Followed goods are listed newest first: goods 2, then goods 1.
		assertEquals(list("月白巡演纪念T恤", "星野同款应援棒"), texts(goods, R.id.tv_good_name));
		tap(rows(goods).get(0).findViewById(R.id.tv_quxiao));
		assertEquals("已取消关注", toast());
		assertEquals(list("星野同款应援棒"), texts(goods, R.id.tv_good_name));
		assertEquals(list("1"), follows(mId, "2"));
		server("Attention/addAttention", "m_id", mId, "type", "2", "be_att_id", "6");
		// The pull is from the top (false), so it reloads the list and picks up goods 6 followed
		// on the server.
		assertTrue(((PullToRefreshBase<?>) page(a, 0).findViewById(R.id.my_guanzhu_good)).pullToRefresh(false));
		// The main looper is advanced two seconds so the refresh's delayed work runs before
		// settle().
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		settle();
		assertEquals(list("沐晴手幅", "星野同款应援棒"), texts(goods, R.id.tv_good_name));
		tapItem(goods, 1);
		assertEquals("1", extra(a, GoodDetailsLActivity.class, "goods_id"));

		click(a, R.id.rb_guanzhu_action);
		ListView acts = ((PullToRefreshBase<ListView>) page(a, 1).findViewById(R.id.lv_guanzhu_action)).getRefreshableView();
		assertEquals(list("月白新歌试听会", "星野生日应援聚会"), texts(acts, R.id.tv_action_title));
		// The second activity row is activity 1; unfollowing it drops the row and leaves activity
		// 2 on the server.
		tap(rows(acts).get(1).findViewById(R.id.btn_join_action));
		assertEquals("已取消关注", toast());
		assertEquals(list("月白新歌试听会"), texts(acts, R.id.tv_action_title));
		assertEquals(list("2"), follows(mId, "1"));
		tapItem(acts, 0);
		assertEquals("2", extra(a, ActionDetailsActivity.class, "act_id"));

		click(a, R.id.rb_wode_zhuji);
		GridView steps = ((PullToRefreshBase<GridView>) page(a, 2).findViewById(R.id.my_guanzhu_good)).getRefreshableView();
		assertEquals(list("若溪联名蓝牙耳机", "一禾演唱会门票"), texts(steps, R.id.tv_good_name));
		// Footprint rows reuse the goods row layout but hide its unfollow button.
		assertEquals(View.GONE, rows(steps).get(0).findViewById(R.id.tv_quxiao).getVisibility());
		// Footprints are listed in visit order, so row 1 is goods 5.
		tapItem(steps, 1);
		assertEquals("5", extra(a, GoodDetailsLActivity.class, "goods_id"));
	}

	static View page(FragmentActivity a, int i) {
		// Looks up the pager page by the same FragmentPagerAdapter tag form; a page not yet
		// created is not found, and getView then throws.
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.my_guanzhu_viewpager + ":" + i)
				.getView();
	}
}
