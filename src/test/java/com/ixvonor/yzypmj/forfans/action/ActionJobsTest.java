/*
 * End-to-end tests of the fan activity features, driven through the screens against the in-process
 * server, with the server's admin/state dump used to read back what was stored. Helpers build each
 * started screen by hand (next, build), hand results back (back), read list rows through fresh
 * adapter views (row, pos, titles), and fill the publish form as a user does (fill, editor,
 * pickTime, addPicture). Most tests work on a new user from newFan, register or loginAs. The seed
 * activities and PUBLISHER are shared by every test in the JVM, so counts are checked against what
 * the server reports at the time.
 */
package com.ixvonor.yzypmj.forfans.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.zero.android.common.view.pulltorefresh.PullToRefreshListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvonor.yzypmj.forfans.AppTest;
import com.ixvonor.yzypmj.forfans.BasePhotoCropActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.login.LoginActivity;
import com.ixvonor.yzypmj.forfans.cart.ThreedPayActivity;
import com.ixvonor.yzypmj.forfans.domian.ActionInfo;
import com.ixvonor.yzypmj.forfans.my.MyActionActivity;
import com.ixvonor.yzypmj.forfans.my.MyActionBaoMingActivity;
import com.ixvonor.yzypmj.forfans.my.MyActionBaoMingXiangQingActivity;
import com.ixvonor.yzypmj.forfans.my.MyActionEditActivity;
import com.ixvonor.yzypmj.forfans.my.MyActionOrderActivity;
import com.ixvonor.yzypmj.forfans.my.MyActivitry;
import com.ixvonor.yzypmj.forfans.my.MyAddressAddQuActivity;
import com.ixvonor.yzypmj.forfans.my.MyAddressAddShenActivity;
import com.ixvonor.yzypmj.forfans.my.MyAddressAddShiActivity;
import com.peldevan.android.frame.view.gridview.AddImageGridView;
import com.peldevan.frame.alipay.AliPay;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;


/**
 * Jobs 40–47 (fan activities): browse, details, like, sign up and pay, publish with preview, my
 * sign-ups, the sign-ups of my activity and their export, edit with preview.
 */
public class ActionJobsTest extends AppTest {
	/** The seed activities: open and paid, open and free, not yet open, closed, over. */
	static final String PAID = "1", FREE = "2", SOON = "3", CLOSED = "4", OVER = "5";
	/**
	 * The seed account whose published list holds FREE, and which may publish paid activities.
	 */
	static final String PUBLISHER = "13800000001";
	/**
	 * One day in milliseconds: 24 * 60 * 60 * 1000.
	 */
	static final long DAY = 86400000L;
	/**
	 * Random suffixes keep titles and nicknames unique across tests that share one server.
	 */
	static final Random RANDOM = new Random();

	/** Registers an account of its own with this nickname; returns its phone (password 123456). */
	static String register(String nickname) {
		// Unlike loginAs, nothing is stored on the device. The login only fetches m_id so the
		// nickname can be set.
		String phone = newAccount();
		String mId = server("RegisterLog/login", "account", phone, "password", "123456").get("m_id").getAsString();
		server("MemberCenter/editBaseData", "m_id", mId, "nickname", nickname);
		return phone;
	}

	/** Signs mId up through the API (set-up, paid as done), answering 姓名. */
	static JsonObject join(String mId, String actId, String cost, String name) {
		// pay_status 1 records the sign-up as paid without going through the pay screens, and
		// number 1 takes one place. The name goes into the info JSON text as given.
		server("Activity/joinActivity", "act_id", actId, "m_id", mId, "pay_status", "1", "number", "1",
				"cost_name", cost, "info", "[{\"key\":\"姓名\",\"value\":\"" + name + "\"}]");
		// Returns the stored record, or null when the server kept none.
		return signup(mId, actId);
	}

	static JsonObject signup(String mId, String actId) {
		// Linear scan of every sign-up in the server's state. The first match on both ids wins.
		for (JsonElement e : server("admin/state").getAsJsonArray("signups")) {
			JsonObject su = e.getAsJsonObject();
			if (str(su, "m_id").equals(mId) && str(su, "act_id").equals(actId)) {
				return su;
			}
		}
		return null;
	}

	static String str(JsonObject o, String key) {
		// The key must be present, because Gson's get returns null for a missing one.
		return o.get(key).getAsString();
	}

	static String t(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String time(long millis, String pattern) {
		// Formats in the JVM's default time zone and locale.
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	/** Builds the screen that from started last, as the system does. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		// Robolectric hands out each started intent once, so consecutive calls see consecutive
		// starts.
		Intent intent = nextStarted(from);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return build(cls, intent);
	}

	static <T extends Activity> T build(Class<T> cls, Intent intent) {
		// setup() drives the activity to resumed and visible, and settle then lets its first
		// requests answer.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return activity;
	}

	/** Hands the result of screen, started for a result with request, back to from. */
	static void back(Activity from, Intent request, Activity screen) {
		// Delivers whatever setResult left on screen to from's onActivityResult, as the request's
		// answer.
		shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		settle();
	}

	static ListView list(View root, int id) {
		// Unwraps the pull-to-refresh view to the ListView that holds the rows.
		return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
	}

	static ListView list(Activity a, int id) {
		return list(a.getWindow().getDecorView(), id);
	}

	/** The list of page pos of a FragmentPagerAdapter. */
	static ListView page(FragmentActivity a, int pager, int pos) {
		// android:switcher:<pager id>:<position> is the tag FragmentPagerAdapter gives its
		// fragments. The page must already exist, or findFragmentByTag returns null.
		return list(a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + pos).getView(),
				R.id.lv_action);
	}

	static View row(AbsListView lv, int i) {
		// Each call builds a new row view with no recycled view, so it is not the view on screen.
		return lv.getAdapter().getView(i, null, lv);
	}

	static int pos(AbsListView lv, int textId, String text) {
		// Returns the first row whose text matches exactly. A missing adapter or row fails the
		// test.
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			if (text(row(lv, i), textId).equals(text)) {
				return i;
			}
		}
		throw new AssertionError(text + " is not listed");
	}

	static View row(AbsListView lv, int textId, String text) {
		return row(lv, pos(lv, textId, text));
	}

	static void clickRow(AbsListView lv, int i) {
		lv.performItemClick(row(lv, i), i, i);
		settle();
	}

	static String titles(AbsListView lv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			// Every title ends in ';', e.g. "A;B;", so a contains check on "title;" matches a
			// whole title.
			sb.append(text(row(lv, i), R.id.tv_action_title)).append(';');
		}
		return sb.toString();
	}

	/** Fills field textId of row i of the list listId. */
	static void fillRow(Activity a, int listId, int i, int textId, String text) {
		((TextView) row((AbsListView) a.findViewById(listId), i).findViewById(textId)).setText(text);
	}

	static ActionDetailsActivity details(String actId) {
		android.os.Bundle extras = new android.os.Bundle();
		extras.putString("act_id", actId);
		return open(ActionDetailsActivity.class, extras);
	}

	static MyActionActivity myActions() {
		MyActivitry me = open(MyActivitry.class, null);
		click(me, R.id.btn_my_action);
		return next(me, MyActionActivity.class);
	}

	static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	/** Picks a date and time in the dialog that row opens. */
	static void pickTime(Activity a, int row, long millis) {
		// The row must open a dialog holding the pickers under the same ids NiftyDialogTimeBuilder
		// looks up.
		click(a, row);
		Dialog d = ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		((DatePicker) d.findViewById(R.id.frame_dt_date)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		((TimePicker) d.findViewById(R.id.frame_dt_time)).setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		((TimePicker) d.findViewById(R.id.frame_dt_time)).setCurrentMinute(c.get(Calendar.MINUTE));
		// NiftyDialogTimeBuilder.getTime zeroes seconds and milliseconds, so only whole-minute
		// millis come back unchanged.
		d.findViewById(R.id.frame_nd_confirm).performClick();
	}

	/** Adds a cover from the album: the gallery and crop write the picture where the params say. */
	static void addPicture(BasePhotoCropActivity a) throws IOException {
		AddImageGridView grid = (AddImageGridView) a.findViewById(R.id.gv_add_pic);
		// A position equal to the file count is the add cell, the one position
		// AddImageGridView.onItemClick reacts to.
		grid.performItemClick(null, grid.getFileList().size(), 0);
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		// Picks the chooser's second item and confirms. The start checked below must be a gallery
		// request.
		shadowOf(choose).clickOnItem(1);
		choose.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		Intent gallery = nextStarted(a);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// Writes a 46x20 JPEG at the path the crop params name, which is what the gallery and crop
		// would leave there. The empty RESULT_OK then makes the screen read that file.
		File out = new File(a.getCropParams().uri.getPath());
		out.getParentFile().mkdirs();
		FileOutputStream os = new FileOutputStream(out);
		Bitmap.createBitmap(46, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
		os.close();
		shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent());
		settle();
	}

	/**
	 * Opens the fee editor (or the field editor) of form a, fills a row per name/price pair (per
	 * key) and commits if asked.
	 */
	static Activity editor(Activity a, boolean fees, boolean commit, String... values) {
		click(a, fees ? R.id.rl_action_feiyong : R.id.rl_action_caiji);
		Intent request = nextStarted(a);
		Class<? extends Activity> cls = fees ? ActionEditFeiYongCanSuActivity.class : ActionEditCiJiXinXiActivity.class;
		Activity e = build(cls, request);
		int[] ids = fees ? new int[] { R.id.et_cost_name, R.id.et_cost_price } : new int[] { R.id.et_add_xinxi };
		for (int i = 0; i < values.length; i++) {
			// Values are consumed per row: a name and price pair per fee row, one key per field
			// row. With four fee values the add button is clicked at indexes 0 and 2, so values
			// 0-1 fill row 0 and values 2-3 fill row 1.
			if (i % ids.length == 0) {
				click(e, fees ? R.id.add_feiyong_cansu : R.id.add_ciji_xinxi);
			}
			fillRow(e, fees ? R.id.lv_add_feiyong_cansu : R.id.lv_add_caiji_xinxi, i / ids.length, ids[i % ids.length],
					values[i]);
		}
		if (commit) {
			// Without commit the editor is left open and returned, so a test can try bad input on
			// it.
			click(e, R.id.btn_commit);
			back(a, request, e);
		}
		return e;
	}

	/**
	 * Fills the publish form as a user does: a cover, the title, the activity time in 10 days, 20
	 * people, the star 夏沐晴, the region 北京市/北京市/东城区, sign-up from tomorrow to day 5, the
	 * fees (name/price pairs), the field 姓名 and the content. Returns the picked times.
	 */
	static long[] fill(ActionFaBuActivity f, String title, String... fees) throws IOException {
		// Now is rounded down to the minute, e.g. 12:34:56.789 becomes 12:34:00.000. The picked
		// times then survive the dialog's zeroed seconds and compare exactly with the server's
		// seconds as times[i] / 1000.
		long now = System.currentTimeMillis() / 60000 * 60000;
		// times[0] is the activity time in 10 days, times[1] the sign-up start tomorrow, and
		// times[2] the sign-up end in 5 days.
		long[] times = { now + 10 * DAY, now + DAY, now + 5 * DAY };
		addPicture(f);
		type(f, R.id.et_biaoqian, title);
		pickTime(f, R.id.rl_action_time, times[0]);
		type(f, R.id.et_person_number, "20");
		click(f, R.id.rl_action_minxing);
		Intent request = nextStarted(f);
		ActionSelectMingXingActivity stars = build(ActionSelectMingXingActivity.class, request);
		ListView groups = list(stars, R.id.lv_action_select_mingxing);
		// Finds the group for letter X and clicks the first star in that group's own inner list.
		clickRow((AbsListView) row(groups, pos(groups, R.id.tv_zimu, "X")).findViewById(R.id.lv_select_mingxing), 0);
		back(f, request, stars);
		click(f, R.id.rl_action_address);
		Activity picker = f;
		// Each picker in the chain starts the next one, and the first row is taken at every level.
		for (Class<?> cls : new Class<?>[] { MyAddressAddShenActivity.class, MyAddressAddShiActivity.class,
				MyAddressAddQuActivity.class }) {
			picker = next(picker, cls.asSubclass(Activity.class));
			clickRow(list(picker, R.id.lv_add_address), 0);
		}
		type(f, R.id.et_action_address, "工体北路1号");
		type(f, R.id.et_phone, "13900001111");
		pickTime(f, R.id.rl_action_fabu_time, times[1]);
		pickTime(f, R.id.rl_action_over_time, times[2]);
		// Skipping the fee editor leaves the form without fees, which the previews later show as
		// free.
		if (fees.length > 0) {
			editor(f, true, true, fees);
		}
		editor(f, false, true, "姓名");
		type(f, R.id.et_neirong, "一起来应援");
		return times;
	}

	@Test
	public void browseActivities() {
		newFan();
		ActionAllActivity all = open(ActionAllActivity.class, null);
		// Page 0 of the pager holds the default list. The seed activities are found by title, not
		// by position.
		ListView popular = page(all, R.id.actiong_viewPager, 0);
		View soon = row(popular, R.id.tv_action_title, "子航见面会观影团");
		assertEquals("报名未开始", text(soon, R.id.tv_action_state));
		// When sign-up has not opened, the join button is hidden but keeps its space (INVISIBLE,
		// not GONE).
		assertEquals(View.INVISIBLE, soon.findViewById(R.id.btn_join_action).getVisibility());
		assertEquals("报名已结束", text(row(popular, R.id.tv_action_title, "若溪应援物料制作"), R.id.tv_action_state));
		assertEquals("活动已下架", text(row(popular, R.id.tv_action_title, "一禾演唱会集体观演"), R.id.tv_action_state));
		View open = row(popular, R.id.tv_action_title, "星野生日应援聚会");
		assertEquals(View.VISIBLE, open.findViewById(R.id.btn_join_action).getVisibility());

		click(all, R.id.rb_action_zuixing);
		ListView latest = page(all, R.id.actiong_viewPager, 1);
		// Page 1 is checked only for the relative order of two seed titles, because other tests
		// add activities to it.
		assertTrue(pos(latest, R.id.tv_action_title, "一禾演唱会集体观演") < pos(latest, R.id.tv_action_title, "若溪应援物料制作"));

		// by star: the panel groups the stars by letter (A C L W X Z, each its own group)
		click(all, R.id.rb_action_xianguan);
		click(all, R.id.btn_shuaixuan);
		ListView groups = (ListView) all.findViewById(R.id.sort_mingxing_listview);
		assertEquals(6, groups.getAdapter().getCount());
		AbsListView letters = (AbsListView) all.findViewById(R.id.sort_mingxing_gridview);
		// Letter cells are indexed from A, so 'X' - 'A' = 23 and 'L' - 'A' = 11 address the cells
		// for X and L.
		row(letters, 'X' - 'A').findViewById(R.id.sort_mingxing_zimu).performClick();
		assertEquals("夏沐晴", text(row((AbsListView) row(groups, 0).findViewById(R.id.sort_item_gridview), 0),
				R.id.sort_tv_mingxing_name));
		row(letters, 'L' - 'A').findViewById(R.id.sort_mingxing_zimu).performClick();
		// After L is picked, a single group is left.
		assertEquals(1, groups.getAdapter().getCount());
		// Choosing the star closes the filter panel and fills page 2 with that star's activities.
		clickRow((AbsListView) row(groups, 0).findViewById(R.id.sort_item_gridview), 0);
		assertEquals(View.GONE, all.findViewById(R.id.action_filtrate).getVisibility());
		String byStar = titles(page(all, R.id.actiong_viewPager, 2));
		// The trailing ';' pins the whole title. The second part rules out any title of the other
		// seed star's activity.
		assertTrue(byStar, byStar.contains("星野生日应援聚会;") && !byStar.contains("月白"));

		clickRow(popular, pos(popular, R.id.tv_action_title, "星野生日应援聚会"));
		// Clicking the row starts the details screen with that row's act_id, which must be the
		// paid seed.
		assertEquals(PAID, next(all, ActionDetailsActivity.class).getIntent().getStringExtra("act_id"));
	}

	@Test
	public void detailsAndLike() {
		String me = newFan();
		JsonObject info = server("Activity/activityInfo", "act_id", PAID, "m_id", me);
		// The counts are read from the server first, because other tests in the JVM add sign-ups
		// and likes to the shared seed.
		int joined = Integer.parseInt(str(info, "sign_up_num")), likes = Integer.parseInt(str(info, "praise_num"));
		ActionDetailsActivity d = details(PAID);
		assertEquals("星野生日应援聚会", t(d, R.id.tv_title_mingxing));
		assertEquals("付费活动", t(d, R.id.tv_price_type));
		assertEquals("¥:50", t(d, R.id.action_new_price));
		// Remaining places are 50 minus those joined, e.g. 12 joined shows 12人参加/剩余38.
		assertEquals(joined + "人参加/剩余" + (50 - joined), t(d, R.id.tv_join_number));
		// release_time is stored in seconds. Multiplying by 1000 gives the millis the screen
		// formats.
		assertEquals(time(Long.parseLong(str(info, "release_time")) * 1000, "MM月dd日  HH:mm"), t(d, R.id.tv_action_time02));
		assertEquals("北京市朝阳区建国路88号", t(d, R.id.tv_action_address));
		assertEquals("林星野", t(d, R.id.tv_mingxing));

		// Liking toggles. The first click adds one like and makes the server report is_praise 1.
		// The second click returns the count to its start.
		click(d, R.id.tv_dianzan);
		assertEquals("点赞成功", toast());
		assertEquals((likes + 1) + "人点赞", t(d, R.id.tv_dianzan));
		assertEquals("1", str(server("Activity/activityInfo", "act_id", PAID, "m_id", me), "is_praise"));
		click(d, R.id.tv_dianzan);
		assertEquals("已取消点赞", toast());
		assertEquals(likes + "人点赞", t(d, R.id.tv_dianzan));

		ActionDetailsActivity free = details(FREE);
		assertEquals("免费活动", t(free, R.id.tv_price_type));
		assertEquals("¥:0", t(free, R.id.action_new_price));

		// an activity that is gone: its details never come, and share waits for them
		click(details("0"), R.id.action_tv_share);
		assertEquals("活动不存在", toast());
	}

	@Test
	public void signUpFree() {
		String me = newFan();
		ActionDetailsActivity d = details(FREE);
		click(d, R.id.action_btn_baoming);
		ActionBaoMingActivity b = next(d, ActionBaoMingActivity.class);
		assertEquals(View.VISIBLE, b.findViewById(R.id.tv_mianfei).getVisibility());
		fillRow(b, R.id.action_baoming_listview, 0, R.id.et_fjxx_value, "小林");
		// The count starts at 1, so two adds and one reduce leave 2.
		click(b, R.id.action_baoming_add);
		click(b, R.id.action_baoming_add);
		click(b, R.id.action_baoming_reduce);
		assertEquals("2", t(b, R.id.action_baoming_num));
		click(b, R.id.action_btn_apply);
		assertEquals("报名成功", toast());
		// A successful sign-up finishes both the form and the details screen behind it.
		assertTrue(b.isFinishing() && d.isFinishing());
		JsonObject su = signup(me, FREE);
		assertEquals("2", str(su, "number"));
		assertEquals("小林", str(su.getAsJsonArray("info").get(0).getAsJsonObject(), "value"));

		// the same free activity when its details carry no fee list at all
		JsonObject act = server("Activity/activityInfo", "act_id", FREE, "m_id", newFan());
		// Dropping cost_parameters and passing the info straight in checks that the form works
		// with no fee list at all.
		act.remove("cost_parameters");
		android.os.Bundle extras = new android.os.Bundle();
		extras.putSerializable("actionInfo", new Gson().fromJson(act, ActionInfo.class));
		b = open(ActionBaoMingActivity.class, extras);
		fillRow(b, R.id.action_baoming_listview, 0, R.id.et_fjxx_value, "小白");
		click(b, R.id.action_btn_apply);
		assertEquals("报名成功", toast());
	}

	@Test
	public void signUpPaid() {
		String me = newFan();
		ActionDetailsActivity d = details(PAID);
		click(d, R.id.action_btn_baoming);
		ActionBaoMingActivity b = next(d, ActionBaoMingActivity.class);
		assertEquals("已选: 普通票50", t(b, R.id.tv_yi_xuan));
		// The first fee is preselected. Clicking the second fee's button switches the choice and
		// the total.
		row((AbsListView) b.findViewById(R.id.gv_add_feilei), 1).findViewById(R.id.rb_biaoqian).performClick();
		assertEquals("已选: VIP票120", t(b, R.id.tv_yi_xuan));
		fillRow(b, R.id.action_baoming_listview, 0, R.id.et_fjxx_value, "小林");
		// The paid activity asks for two fields, so both rows are filled.
		fillRow(b, R.id.action_baoming_listview, 1, R.id.et_fjxx_value, "13900002222");
		click(b, R.id.action_btn_apply);
		ActionOrderConfirmActivity c = next(b, ActionOrderConfirmActivity.class);
		assertEquals("VIP票:120", t(c, R.id.tv_guige));
		assertEquals("合计:¥120.0", t(c, R.id.tv_order_tol_price));
		click(c, R.id.confirm_order);
		ThreedPayActivity pay = next(c, ThreedPayActivity.class);
		assertEquals("¥120", t(pay, R.id.tv_price_one));

		click(pay, R.id.relative_weixin);
		click(pay, R.id.confirm_pay);
		// Paying through relative_weixin fails here. A dialog titled with the failure opens, and
		// no sign-up is stored.
		assertEquals("支付失败", dialogText(R.id.frame_nd_title));
		assertNull(signup(me, PAID));

		// AliPay's answer is static, so finally puts it back to unpaid for later tests.
		AliPay.setAnswerPaid(true);
		try {
			click(pay, R.id.relative_zifubao);
			click(pay, R.id.confirm_pay);
		} finally {
			AliPay.setAnswerPaid(false);
		}
		assertEquals("报名成功", toast());
		// A paid sign-up finishes the whole chain back to the details screen.
		assertTrue(pay.isFinishing() && c.isFinishing() && b.isFinishing() && d.isFinishing());
		JsonObject su = signup(me, PAID);
		assertEquals("VIP票", str(su, "cost_name"));
		assertEquals("120", str(su, "all_price"));
	}

	@Test
	public void signUpRules() {
		String me = newFan();
		// Each gate pairs a seed that is not open for sign-up with the toast it gives, and no
		// screen may start.
		String[][] gates = { { SOON, "报名未开始" }, { CLOSED, "报名已结束" }, { OVER, "活动已下架" } };
		for (String[] gate : gates) {
			ActionDetailsActivity d = details(gate[0]);
			click(d, R.id.action_btn_baoming);
			assertEquals(gate[1], toast());
			assertNull(nextStarted(d));
		}
		ActionDetailsActivity d = details(PAID);
		click(d, R.id.action_btn_baoming);
		ActionBaoMingActivity b = next(d, ActionBaoMingActivity.class);
		// Reduce at 1 stays at 1, so the count does not drop below one place.
		click(b, R.id.action_baoming_reduce);
		assertEquals("1", t(b, R.id.action_baoming_num));
		fillRow(b, R.id.action_baoming_listview, 0, R.id.et_fjxx_value, "小林");
		click(b, R.id.action_btn_apply);
		// Only the first of the two fields is filled, so apply refuses and starts nothing.
		assertEquals("附加信息没有填完", toast());
		assertNull(nextStarted(b));

		// The fan joins through the API first, so the form's apply meets an existing sign-up and
		// the form stays open.
		join(me, FREE, "", "小林");
		d = details(FREE);
		click(d, R.id.action_btn_baoming);
		b = next(d, ActionBaoMingActivity.class);
		fillRow(b, R.id.action_baoming_listview, 0, R.id.et_fjxx_value, "小林");
		click(b, R.id.action_btn_apply);
		assertEquals("您已报名该活动", toast());
		assertFalse(b.isFinishing());
	}

	@Test
	public void publishActivityWithPreview() throws IOException {
		loginAs(PUBLISHER, "123456");
		// A random suffix keeps the title unique among activities published by earlier tests.
		String title = "应援会" + RANDOM.nextInt(100000);
		ActionFaBuActivity f = open(ActionFaBuActivity.class, null);
		long[] times = fill(f, title, "普通票", "30", "VIP票", "80");

		click(f, R.id.btn_yunan);
		ActionYuNanActivity preview = next(f, ActionYuNanActivity.class);
		assertEquals(title, t(preview, R.id.tv_title_mingxing));
		assertEquals("付费活动", t(preview, R.id.tv_price_type));
		// The preview shows the first fee, 30, as the price, and the person count, 20, as free
		// places.
		assertEquals("¥30", t(preview, R.id.action_new_price));
		assertEquals("0人参加/剩余20", t(preview, R.id.tv_join_number));
		assertEquals(time(times[0], "MM月dd日  HH:mm"), t(preview, R.id.tv_action_time02));
		assertEquals("北京市东城区工体北路1号", t(preview, R.id.tv_action_address));
		click(preview, R.id.action_btn_baoming);
		ActionYuNanBaoMingActivity apply = next(preview, ActionYuNanBaoMingActivity.class);
		assertEquals("已选: 普通票30", t(apply, R.id.tv_yi_xuan));
		assertEquals("姓名", text(row((AbsListView) apply.findViewById(R.id.action_baoming_listview), 0), R.id.tv_fjxx_key));
		click(apply, R.id.action_btn_apply);
		assertEquals("预览中...", toast());

		click(f, R.id.btn_fabu);
		assertEquals("发布成功", toast());
		// Publishing clears the title field and opens the details of the new activity.
		assertEquals("", t(f, R.id.et_biaoqian));
		String id = next(f, ActionDetailsActivity.class).getIntent().getStringExtra("act_id");
		JsonObject act = server("Activity/activityInfo", "act_id", id, "m_id", "");
		assertEquals(title, str(act, "act_title"));
		assertEquals("1", str(act, "type"));
		assertEquals("80", str(act.getAsJsonArray("cost_parameters").get(1).getAsJsonObject(), "price"));
		// The server stores seconds, so the minute-rounded picks divide exactly. times[1] is the
		// sign-up start and times[0] the activity time.
		assertEquals(times[1] / 1000, Long.parseLong(str(act, "start_time")));
		assertEquals(times[0] / 1000, Long.parseLong(str(act, "release_time")));
		assertEquals(1, act.getAsJsonArray("act_picture").size());
	}

	@Test
	public void publishRules() throws IOException {
		ActionFaBuActivity f = open(ActionFaBuActivity.class, null);
		click(f, R.id.btn_fabu);
		// With no user, publish goes to the login screen. Once newFan logs in, the empty cover
		// list is what publish reports.
		assertEquals(LoginActivity.class.getName(), nextStarted(f).getComponent().getClassName());
		newFan();
		click(f, R.id.btn_fabu);
		assertEquals("请至少上传一张话题封面", toast());

		// The editor is opened without committing. Row 0 gets a name and an empty price, so commit
		// reports missing input.
		Activity fe = editor(f, true, false, "普通票", "");
		click(fe, R.id.btn_commit);
		assertEquals("您还有信息没有填写!", toast());
		fillRow(fe, R.id.lv_add_feiyong_cansu, 0, R.id.et_cost_price, "30");
		click(fe, R.id.add_feiyong_cansu);
		fillRow(fe, R.id.lv_add_feiyong_cansu, 1, R.id.et_cost_name, "普通票");
		fillRow(fe, R.id.lv_add_feiyong_cansu, 1, R.id.et_cost_price, "50");
		click(fe, R.id.btn_commit);
		// Two rows with the same name are refused as duplicates, even with different prices.
		assertEquals("您填写的参数有重复内容!", toast());
		fillRow(fe, R.id.lv_add_feiyong_cansu, 1, R.id.et_cost_name, "VIP票");
		fillRow(fe, R.id.lv_add_feiyong_cansu, 1, R.id.et_cost_price, "0");
		click(fe, R.id.btn_commit);
		// A price of 0 is refused and the editor stays open.
		assertEquals("您填写的价格必须大于0!", toast());
		assertFalse(fe.isFinishing());
		fillRow(fe, R.id.lv_add_feiyong_cansu, 1, R.id.et_cost_price, ".");
		// The expected toast text is the same as before, so the toast is reset to prove this click
		// shows it again for '.'.
		ShadowToast.reset();
		click(fe, R.id.btn_commit);
		assertEquals("您填写的价格必须大于0!", toast());
		assertFalse(fe.isFinishing());
		// started with no extras at all, the editors start with empty lists
		assertEquals(0, ((AbsListView) open(ActionEditFeiYongCanSuActivity.class, null)
				.findViewById(R.id.lv_add_feiyong_cansu)).getCount());
		assertEquals(0, ((AbsListView) open(ActionEditCiJiXinXiActivity.class, null)
				.findViewById(R.id.lv_add_caiji_xinxi)).getCount());

		// Two field rows, the key and an empty one. Commit first reports missing input, then a
		// duplicate once row 1 gets the same key.
		Activity fi = editor(f, false, false, "姓名", "");
		click(fi, R.id.btn_commit);
		assertEquals("您还有信息没有填写!", toast());
		fillRow(fi, R.id.lv_add_caiji_xinxi, 1, R.id.et_add_xinxi, "姓名");
		click(fi, R.id.btn_commit);
		assertEquals("您填写的信息有重复内容!", toast());

		// a paid activity from an account without certification: the dialog offers it, nothing is sent
		String title = "付费" + RANDOM.nextInt(100000);
		f = open(ActionFaBuActivity.class, null);
		fill(f, title, "普通票", "30");
		// An activity time one day in the past is refused before the certification check is
		// reached.
		pickTime(f, R.id.rl_action_time, System.currentTimeMillis() - DAY);
		click(f, R.id.btn_fabu);
		assertEquals("活动时间不能为过去的时间", toast());
		pickTime(f, R.id.rl_action_time, System.currentTimeMillis() + 10 * DAY);
		click(f, R.id.btn_fabu);
		// With a valid time, the fees from an uncertified fan raise the certification dialog.
		assertEquals("认证用户才能发布付费活动,是否立即认证?", dialogText(R.id.frame_nd_message));
		// admin/state lists no activity with this title, so nothing was published.
		assertFalse(server("admin/state").getAsJsonArray("activities").toString().contains(title));
	}

	@Test
	public void myJoinedActivitiesAndOrder() {
		String me = newFan();
		// Both sign-ups go through the API, PAID with the 普通票 fee, so the order screen can show
		// that sign-up's order_sn.
		join(me, FREE, "", "小林");
		JsonObject su = join(me, PAID, "普通票", "小林");
		MyActionActivity my = myActions();
		ListView have = page(my, R.id.my_action_viewpager, 0);
		assertEquals("星野生日应援聚会;月白新歌试听会;", titles(have));
		clickRow(have, 0);
		MyActionOrderActivity order = next(my, MyActionOrderActivity.class);
		assertEquals("星野生日应援聚会", t(order, R.id.tv_order_name));
		assertEquals("普通票:50", t(order, R.id.tv_guige));
		assertEquals("订单编号:" + str(su, "order_sn"), t(order, R.id.tv_order_number));
		// The total is the single ticket's price of 50.
		assertEquals("合计:¥50元", t(order, R.id.tv_tol_price));
	}

	@Test
	public void signUpsOfMyActivityAndExport() {
		String nick = "粉丝" + RANDOM.nextInt(100000);
		// A random nickname lets this fan's row be found among sign-ups left by other tests.
		String fan = loginAs(register(nick), "123456").getM_id();
		join(fan, FREE, "", "答" + nick);
		// PUBLISHER owns FREE, so its published page lists that activity with a sign-up button.
		String publisher = loginAs(PUBLISHER, "123456").getM_id();
		MyActionActivity my = myActions();
		click(my, R.id.rb_action_publish);
		row(page(my, R.id.my_action_viewpager, 1), R.id.tv_action_title, "月白新歌试听会")
				.findViewById(R.id.btn_action_baoming).performClick();
		MyActionBaoMingActivity signs = next(my, MyActionBaoMingActivity.class);
		row(list(signs, R.id.lv_action_baoming), R.id.tv_action_name, nick)
				.findViewById(R.id.iv_action_chakan).performClick();
		MyActionBaoMingXiangQingActivity one = next(signs, MyActionBaoMingXiangQingActivity.class);
		assertEquals("活动:  月白新歌试听会", t(one, R.id.tv_action_name));
		// One free place, so the fee line reads one ticket, free, 0 in total.
		assertEquals("场费:  1张免费共0元", t(one, R.id.tv_action_price));
		assertEquals("姓名:  答" + nick, text(row((AbsListView) one.findViewById(R.id.lv_baoming), 0), R.id.tv_action_name));

		click(signs, R.id.action_baoming_export);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// An empty address and a malformed address are each refused with their own toast.
		String[][] emails = { { "", "邮箱不能为空" }, { "a@", "邮箱格式不正确" } };
		for (String[] email : emails) {
			((TextView) dialog.findViewById(R.id.et_email)).setText(email[0]);
			dialog.findViewById(R.id.input_btn_confirm).performClick();
			assertEquals(email[1], toast());
		}
		String address = "pub" + RANDOM.nextInt(100000) + "@example.com";
		((TextView) dialog.findViewById(R.id.et_email)).setText(address);
		dialog.findViewById(R.id.input_btn_confirm).performClick();
		// The export is a request, so settle waits for its answer before the toast is read.
		settle();
		assertEquals("导出成功，请查收邮件", toast());
		assertFalse(dialog.isShowing());
		String exports = server("admin/state").getAsJsonArray("exports").toString();
		// The export record holds act_id 2, which is FREE, along with the publisher's m_id and the
		// address entered.
		assertTrue(exports, exports.contains("{\"act_id\":\"2\",\"m_id\":\"" + publisher + "\",\"email\":\"" + address));
	}

	/** An export between pages leaves the page count alone: the next pull-up brings page 2. */
	@Test
	public void signUpsPageOnAfterExport() {
		String first = null;
		// Eleven new fans each join FREE in turn. first keeps the nickname of the earliest.
		for (int i = 0; i < 11; i++) {
			String nick = "页" + i + "粉" + RANDOM.nextInt(100000);
			first = first == null ? nick : first;
			join(server("RegisterLog/login", "account", register(nick), "password", "123456").get("m_id").getAsString(),
					FREE, "", nick);
		}
		loginAs(PUBLISHER, "123456");
		android.os.Bundle extras = new android.os.Bundle();
		extras.putString("act_id", FREE);
		MyActionBaoMingActivity signs = open(MyActionBaoMingActivity.class, extras);
		click(signs, R.id.action_baoming_export);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.et_email)).setText("pub@example.com");
		dialog.findViewById(R.id.input_btn_confirm).performClick();
		settle();
		assertEquals("导出成功，请查收邮件", toast());
		// The pull-up must start. idleFor then advances the main looper's clock 2 s, so tasks
		// posted with a delay up to that run.
		assertTrue(((PullToRefreshListView) signs.findViewById(R.id.lv_action_baoming)).pullToRefresh(true));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		settle();
		// Row index 10, the eleventh, must hold the earliest of the eleven, which shows that the
		// next page came after the export.
		assertEquals(first, text(row(list(signs, R.id.lv_action_baoming), 10), R.id.tv_action_name));
	}

	/** Fees added while editing from an account without certification: the dialog, and nothing saved. */
	@Test
	public void editWithFeesNeedsCertification() throws IOException {
		newFan();
		String title = "见面会" + RANDOM.nextInt(100000);
		ActionFaBuActivity f = open(ActionFaBuActivity.class, null);
		fill(f, title);
		click(f, R.id.btn_fabu);
		android.os.Bundle extras = new android.os.Bundle();
		// Publishing started the new activity's details. Its act_id names the activity to edit.
		extras.putString("act_id", nextStarted(f).getStringExtra("act_id"));
		MyActionEditActivity e = open(MyActionEditActivity.class, extras);
		AddImageGridView covers = (AddImageGridView) e.findViewById(R.id.gv_add_pic);
		// The covers arrive after the screen opens. Up to 100 settles wait until at least one file
		// is listed.
		for (int i = 0; i < 100 && covers.getFileList().isEmpty(); i++) {
			settle();
		}
		type(e, R.id.et_biaoqian, title + "改");
		// Adding a fee makes the free activity a paid one, which this uncertified fan may not
		// publish.
		editor(e, true, true, "普通票", "30");
		click(e, R.id.btn_fabu);
		assertEquals("认证用户才能发布付费活动,是否立即认证?", dialogText(R.id.frame_nd_message));
		assertFalse(e.isFinishing());
		// The server still holds the old title, so the edit was not saved.
		assertEquals(title, str(server("Activity/activityInfo", "act_id", extras.getString("act_id"), "m_id", ""), "act_title"));
	}

	@Test
	public void editMyActivityWithPreview() throws IOException {
		newFan();
		String title = "观影团" + RANDOM.nextInt(100000);
		ActionFaBuActivity f = open(ActionFaBuActivity.class, null);
		long[] times = fill(f, title);
		click(f, R.id.btn_fabu);
		String id = next(f, ActionDetailsActivity.class).getIntent().getStringExtra("act_id");

		MyActionActivity my = myActions();
		click(my, R.id.rb_action_publish);
		row(page(my, R.id.my_action_viewpager, 1), R.id.tv_action_title, title).findViewById(R.id.btn_action_edit)
				.performClick();
		MyActionEditActivity e = next(my, MyActionEditActivity.class);
		AddImageGridView covers = (AddImageGridView) e.findViewById(R.id.gv_add_pic);
		for (int i = 0; i < 100 && covers.getFileList().isEmpty(); i++) {
			settle();
		}
		assertEquals(1, covers.getFileList().size());
		assertEquals(title, t(e, R.id.et_biaoqian));
		assertEquals("北京市东城区", t(e, R.id.tv_action_address));
		// The edit form shows the stored sign-up end as MM-dd HH:mm, matching times[2].
		assertEquals(time(times[2], "MM-dd HH:mm"), t(e, R.id.tv_action_over_time));

		type(e, R.id.et_biaoqian, title + "改");
		// A sign-up end one day after the activity time is refused. Moving it to day 6, still
		// before day 10, is accepted.
		pickTime(e, R.id.rl_action_over_time, times[0] + DAY);
		click(e, R.id.btn_fabu);
		assertEquals("报名结束时间应该在活动时间之前", toast());
		pickTime(e, R.id.rl_action_over_time, times[2] + DAY);

		click(e, R.id.btn_yunan);
		ActionEditYuNanActivity preview = next(e, ActionEditYuNanActivity.class);
		assertEquals(title + "改", t(preview, R.id.tv_title_mingxing));
		assertEquals("免费活动", t(preview, R.id.tv_price_type));
		// With no fees the preview shows a free activity with all 20 places open.
		assertEquals("0人参加/剩余20", t(preview, R.id.tv_join_number));
		assertEquals(time(times[0], "MM月dd日  HH:mm"), t(preview, R.id.tv_action_time02));
		click(preview, R.id.action_btn_baoming);
		ActionEditYuNanBaoMingActivity apply = next(preview, ActionEditYuNanBaoMingActivity.class);
		assertEquals(View.VISIBLE, apply.findViewById(R.id.tv_mianfei).getVisibility());

		click(e, R.id.btn_fabu);
		// Saving finishes the edit screen and opens the same activity's details.
		assertEquals("修改成功", toast());
		assertTrue(e.isFinishing());
		assertEquals(id, next(e, ActionDetailsActivity.class).getIntent().getStringExtra("act_id"));
		JsonObject act = server("Activity/activityInfo", "act_id", id, "m_id", "");
		assertEquals(title + "改", str(act, "act_title"));
		// The server holds the new sign-up end in seconds, (times[2] + DAY) / 1000.
		assertEquals((times[2] + DAY) / 1000, Long.parseLong(str(act, "end_time")));
	}
}
