/*
 * Covers delivery addresses, the wallet and withdrawals, bank cards and withdrawal records,
 * checking results both on screen and in the server's admin/state snapshot. Screens are reached by
 * following the intent the previous screen started: follow builds the activity from that intent
 * and remembers the intent in requests, keyed by the new activity. back later hands the child's
 * result code and data to the parent together with that intent, so every back needs an earlier
 * follow of the same child, and back asserts the child has finished. state, mine and last filter
 * the server's tables by m_id, so each test reads only its own member's rows.
 */
package com.ixvonor.yzypmj.forfans.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import cn.zero.android.common.view.pulltorefresh.PullToRefreshListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvonor.yzypmj.forfans.AppTest;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.cart.ConfirmOrderActivity;
import com.ixvonor.yzypmj.forfans.domian.AddressInfo;
import com.ixvonor.yzypmj.forfans.domian.MyCardInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import forfans.server.ForFansServer;

/**
 * Jobs 36–39: delivery addresses (also picked at checkout), the wallet and withdrawing to a bank
 * card, bank cards, and the withdrawal records with their states.
 */
public class AddressWalletJobsTest extends AppTest {
	/**
	 * Account that payToPublisher's paid sign-up earns money for; both wallet tests log in with it
	 * and password 123456.
	 */
	private static final String PUBLISHER = "13800000001";
	/** The intent that started each screen, to hand its result back. */
	private final Map<Activity, Intent> requests = new HashMap<Activity, Intent>();

	/**
	 * Adds two addresses through the forms and reloads the list, where the first one is checked as
	 * default. Setting the second as default moves the check mark and the server's is_default.
	 * Editing the first keeps its district, though the form shows only province and city. Deleting
	 * the second leaves one row on screen and one on the server.
	 */
	@Test
	public void managesAddresses() {
		String mId = loginAs(newAccount(), "123456").getM_id();
		MyActivitry me = open(MyActivitry.class, null);
		click(me, R.id.btn_address);
		ActivityController<MyAddressActivity> listScreen = follow(me, MyAddressActivity.class);
		MyAddressActivity list = listScreen.get();
		addAddress(list, "张三", "13912345678", "广东省/深圳市/南山区", "科技园1号");
		addAddress(list, "李四", "13987654321", "浙江省/杭州市/西湖区", "文三路2号");
		// Cycles the list through pause and resume, then settles, so both new addresses are loaded
		// before rows are counted.
		listScreen.pause().resume();
		settle();
		ListView lv = (ListView) list.findViewById(R.id.lv_address);
		assertEquals(2, lv.getAdapter().getCount());
		View first = row(lv, 0), second = row(lv, 1);
		assertEquals("张三", text(first, R.id.tv_name));
		// The row joins province, city, district and detail with no separator.
		assertEquals("广东省深圳市南山区科技园1号", text(first, R.id.tv_address));
		assertTrue(checked(first));

		second.findViewById(R.id.rb_address).performClick();
		settle();
		assertEquals("设置成功", toast());
		// Rows are fetched again, because row() builds a new view from the adapter's current data
		// on every call.
		assertTrue(!checked(row(lv, 0)) && checked(row(lv, 1)));
		assertEquals("1", addresses(mId).get(1).get("is_default").getAsString());

		row(lv, 0).findViewById(R.id.btn_addres_edit).performClick();
		MyAddressUpdateActivity edit = follow(list, MyAddressUpdateActivity.class).get();
		// tv_diqu shows only province and city; the district survives in the saved record, checked
		// below as county.
		assertEquals("广东省深圳市", text(edit, R.id.tv_diqu));
		assertEquals("科技园1号", text(edit, R.id.address_edit_info));
		type(edit, R.id.address_edit_name, "张三丰");
		click(edit, R.id.btn_commit);
		assertEquals("修改成功", toast());
		assertTrue(edit.isFinishing());
		JsonObject edited = addresses(mId).get(0);
		assertEquals("张三丰", edited.get("consignee").getAsString());
		assertEquals("南山区", edited.get("county").getAsString());

		row(lv, 1).findViewById(R.id.btn_addres_delete).performClick();
		// confirm first checks the dialog's message, then presses its confirm button.
		confirm("您确定要删除么?");
		assertEquals("删除成功", toast());
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals(1, addresses(mId).size());
	}

	/** At checkout the list is a picker: a tapped row goes back with its fees, and the order uses it. */
	@Test
	public void picksAddressAtCheckout() {
		String mId = loginAs(newAccount(), "123456").getM_id();
		server("Address/addAddress", "m_id", mId, "consignee", "王五", "mobile", "13911112222", "province", "北京市",
				"city", "北京市", "county", "朝阳区", "address", "建国路1号");
		server("Address/addAddress", "m_id", mId, "consignee", "赵六", "mobile", "13933334444", "province", "上海市",
				"city", "上海市", "county", "徐汇区", "address", "漕溪路2号");
		// One item of goods 1 goes in the cart. The raw cart list becomes the goodsList extra,
		// with allPrice 59. The order screen opens showing the first address added, 王五.
		server("Cart/addCart", "m_id", mId, "goods_id", "1", "product_id", "1", "number", "1");
		Bundle extras = new Bundle();
		extras.putString("goodsList", ForFansServer.call("Cart/cartList", "m_id", mId));
		extras.putInt("allPrice", 59);
		ConfirmOrderActivity order = open(ConfirmOrderActivity.class, extras);
		assertEquals("王五", text(order, R.id.order_tv_address_name));

		// order_choose_address opens the address list as a picker. Tapping its second row finishes
		// it, and back feeds the result to the order screen, which then shows that address and a
		// freight of 10元.
		click(order, R.id.order_choose_address);
		MyAddressActivity picker = follow(order, MyAddressActivity.class).get();
		row((ListView) picker.findViewById(R.id.lv_address), 1).performClick();
		back(picker, order);
		assertEquals("赵六", text(order, R.id.order_tv_address_name));
		assertEquals("上海市上海市徐汇区漕溪路2号", text(order, R.id.order_tv_address_info));
		assertEquals("10元", text(order, R.id.order_tv_yunfei));

		click(order, R.id.confirm_order);
		// The placed order is this member's last row in orders; its consignee shows the picked
		// address was used.
		JsonObject placed = last(state("orders"), mId);
		assertEquals("赵六", placed.get("consignee").getAsString());
	}

	/** The add and edit forms check their fields in order, and send nothing until all pass. */
	@Test
	public void addressFormsCheckInput() {
		String mId = loginAs(newAccount(), "123456").getM_id();
		MyAddressAddActivity add = open(MyAddressAddActivity.class, null);
		click(add, R.id.btn_commit);
		assertEquals("请填写收货人", toast());
		type(add, R.id.address_edit_name, "张三");
		click(add, R.id.btn_commit);
		assertEquals("请输入电话", toast());
		type(add, R.id.address_edit_phone, "123");
		click(add, R.id.btn_commit);
		assertEquals("请输入正确的电话格式", toast());
		type(add, R.id.address_edit_phone, "13912345678");
		click(add, R.id.btn_commit);
		assertEquals("请先选择所在地区", toast());
		pickRegion(add, "北京市/北京市/海淀区");
		assertEquals("北京市北京市", text(add, R.id.tv_diqu));
		click(add, R.id.btn_commit);
		assertEquals("请输入详细地址", toast());
		// No request went out while a field was missing: the member still has no address.
		assertEquals(0, addresses(mId).size());

		Bundle extras = new Bundle();
		// The edit screen is opened directly with the address_id the server returned for an
		// address made there.
		extras.putString("address_id", server("Address/addAddress", "m_id", mId, "consignee", "张三", "mobile",
				"13912345678", "province", "北京市", "city", "北京市", "county", "海淀区", "address", "中关村1号")
				.get("address_id").getAsString());
		MyAddressUpdateActivity edit = open(MyAddressUpdateActivity.class, extras);
		type(edit, R.id.address_edit_phone, "123");
		click(edit, R.id.btn_commit);
		assertEquals("请输入正确的电话格式", toast());
		type(edit, R.id.address_edit_phone, "13912345678");
		// Clearing the detail must block the save, so the server copy keeps its old detail.
		type(edit, R.id.address_edit_info, "");
		click(edit, R.id.btn_commit);
		assertEquals("请输入详细地址", toast());
		assertEquals("中关村1号", addresses(mId).get(0).get("address").getAsString());
	}

	@Test
	public void withdrawsToABankCard() {
		// Adds earnings to the publisher before its balances are read.
		payToPublisher();
		String mId = loginAs(PUBLISHER, "123456").getM_id();
		// Balances are read from the server before the wallet opens. The screen groups thousands
		// as Locale.US does, so 1234 shows as "¥ 1,234" and "1,234".
		int have = member(mId).get("withdraw_money").getAsInt(), total = member(mId).get("total_money").getAsInt();
		MyActivitry me = open(MyActivitry.class, null);
		click(me, R.id.btn_my_money);
		MyMoneyActivity money = follow(me, MyMoneyActivity.class).get();
		assertEquals("¥ " + String.format(Locale.US, "%,d", have), text(money, R.id.money_have_money));
		assertEquals(String.format(Locale.US, "%,d", total), text(money, R.id.money_all_money));

		click(money, R.id.btn_tixian);
		MyMoneyGoTiXianActivity go = follow(money, MyMoneyGoTiXianActivity.class).get();
		click(go, R.id.rl_nochoose_card);
		MySelectTiXianCardActivity select = follow(go, MySelectTiXianCardActivity.class).get();
		// 16 digits: the eight-digit prefix plus a value in 10,000,000..99,999,999. substring(12)
		// is therefore the last four digits, so a suffix of 12345678 gives "尾号5678".
		String number = "62258800" + (10000000 + new Random().nextInt(90000000));
		addCard(select, "招商银行", "星光", number);
		ListView cards = (ListView) select.findViewById(R.id.lv_tixian_select);
		int mine = 0;
		// The publisher can hold cards from other tests, so the new card is found by its number
		// rather than its position.
		while (!((MyCardInfo) cards.getAdapter().getItem(mine)).getBank_number().equals(number)) {
			mine++;
		}
		// Ticking the card's radio button picks it; back then returns it to the withdrawal form.
		row(cards, mine).findViewById(R.id.rb_select_card).performClick();
		back(select, go);
		assertEquals("招商银行", text(go, R.id.tv_card_name));
		assertEquals("尾号" + number.substring(12), text(go, R.id.tv_card_number));

		type(go, R.id.tv_money_number, "100");
		click(go, R.id.btn_commit);
		assertEquals("提现申请已提交", toast());
		// After 100 is submitted, the wallet shows the available amount reduced by exactly 100.
		// The server holds a record with value 100 and is_deal "0".
		back(go, money);
		assertEquals("¥ " + String.format(Locale.US, "%,d", have - 100), text(money, R.id.money_have_money));
		JsonObject record = last(state("withdraws"), mId);
		assertEquals("100", record.get("value").getAsString());
		assertEquals("0", record.get("is_deal").getAsString());
	}

	/**
	 * A new member's wallet shows "¥ 0" and has no cards, so opening the card list toasts that
	 * there are none. Deleting the first of two cards leaves the second both on screen and in the
	 * server's banks table.
	 */
	@Test
	public void managesBankCards() {
		String mId = loginAs(newAccount(), "123456").getM_id();
		MyMoneyActivity money = open(MyMoneyActivity.class, null);
		assertEquals("¥ 0", text(money, R.id.money_have_money));
		// getFormatMoney groups thousands and keeps the decimals: "1234.50" becomes "1,234.50".
		assertEquals("1,234.50", money.getFormatMoney("1234.50"));
		click(money, R.id.btn_my_card);
		MyCardActivity cards = follow(money, MyCardActivity.class).get();
		assertEquals("暂无银行卡", toast());
		addCard(cards, "工商银行", "张三", "6222020200001234");
		addCard(cards, "建设银行", "张三", "6217000000005678");
		ListView lv = (ListView) cards.findViewById(R.id.lv_card);
		assertEquals(2, lv.getAdapter().getCount());
		View first = row(lv, 0);
		// Only the last four digits of 6222020200001234 are shown.
		assertEquals("账户尾号1234", text(first, R.id.tv_card_weihao));
		assertEquals("张三", text(first, R.id.tv_user_name));
		assertEquals("工商银行", text(first, R.id.tv_card_name));

		first.findViewById(R.id.btn_card_delete).performClick();
		confirm("您确定要删除么?");
		assertEquals("删除成功", toast());
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("建设银行", text(row(lv, 0), R.id.tv_card_name));
		List<JsonObject> left = mine(state("banks"), mId);
		assertEquals(1, left.size());
		assertEquals("6217000000005678", left.get(0).get("bank_number").getAsString());
	}

	/**
	 * A set-default or a delete that finds no connection, and the delete of a card the server no
	 * longer has, end their loading dialog and say why.
	 */
	@Test
	public void addressAndCardRequestsEndTheirDialog() {
		String mId = loginAs(newAccount(), "123456").getM_id();
		for (String name : new String[] { "张三", "李四" }) {
			server("Address/addAddress", "m_id", mId, "consignee", name, "mobile", "13911112222", "province", "北京市",
					"city", "北京市", "county", "朝阳区", "address", "建国路1号");
		}
		Bundle extras = new Bundle();
		// The list screen gets type 1 as its extra. The set-default and delete requests below run
		// inside offline, so they find no connection.
		extras.putInt("type", 1);
		final ListView lv = (ListView) open(MyAddressActivity.class, extras).findViewById(R.id.lv_address);
		offline(new Runnable() {
			@Override
			public void run() {
				row(lv, 1).findViewById(R.id.rb_address).performClick();
			}
		});
		// Joining the toast and the dialog state in one string makes a failure report both: the
		// error toast, and the loading dialog no longer showing.
		assertEquals("网络连接失败，请稍后重试 false", toast() + " " + loading());
		row(lv, 0).findViewById(R.id.btn_addres_delete).performClick();
		// The delete button only opens the confirm dialog. Toasts are cleared after it, so only
		// the failed request's toast is read.
		ShadowToast.reset();
		offline(new Runnable() {
			@Override
			public void run() {
				confirm("您确定要删除么?");
			}
		});
		// The failed delete keeps both rows in the list.
		assertEquals("网络连接失败，请稍后重试 false 2", toast() + " " + loading() + " " + lv.getAdapter().getCount());

		server("Bank/addBank", "m_id", mId, "bank_name", "工商银行", "name", "张三", "bank_number", "6222020200001234");
		final ListView cards = (ListView) open(MyCardActivity.class, null).findViewById(R.id.lv_card);
		row(cards, 0).findViewById(R.id.btn_card_delete).performClick();
		ShadowToast.reset();
		offline(new Runnable() {
			@Override
			public void run() {
				confirm("您确定要删除么?");
			}
		});
		assertEquals("网络连接失败，请稍后重试 false", toast() + " " + loading());
		// Meanwhile the card was deleted elsewhere, e.g. on another phone.
		server("Bank/deleteBank", "bank_id", ((MyCardInfo) cards.getAdapter().getItem(0)).getBank_id());
		row(cards, 0).findViewById(R.id.btn_card_delete).performClick();
		confirm("您确定要删除么?");
		assertEquals("银行卡不存在 false", toast() + " " + loading());
	}

	/** Whether the latest dialog, the loading one after a request, still shows. */
	private static boolean loading() {
		// Only meaningful right after a request, before any later dialog is created.
		return ShadowDialog.getLatestDialog().isShowing();
	}

	/** The card form and the withdrawal form check their fields before sending. */
	@Test
	public void cardAndWithdrawFormsCheckInput() {
		String mId = loginAs(newAccount(), "123456").getM_id();
		MyAddCardActivity card = open(MyAddCardActivity.class, null);
		// The card form checks bank name, holder name, then number, and the banks table stays
		// empty for this member.
		click(card, R.id.btn_commit);
		assertEquals("账户名不能为空", toast());
		type(card, R.id.cart_edit_bankname, "工商银行");
		click(card, R.id.btn_commit);
		assertEquals("姓名不能为空", toast());
		type(card, R.id.cart_edit_name, "张三");
		click(card, R.id.btn_commit);
		assertEquals("账户不能为空", toast());
		assertEquals(0, mine(state("banks"), mId).size());

		MyMoneyGoTiXianActivity go = open(MyMoneyGoTiXianActivity.class, null);
		type(go, R.id.tv_money_number, "10");
		click(go, R.id.btn_commit);
		assertEquals("请先选择转账账户", toast());
		// The card reaches the form through receiveResult, on the request it just started, as
		// bank_id, bank_num and bank_name extras. The form then shows bank_num after "尾号".
		Intent picked = new Intent().putExtra("bank_id", "1").putExtra("bank_num", "1234").putExtra("bank_name", "工商银行");
		click(go, R.id.rl_nochoose_card);
		shadowOf(go).receiveResult(nextStarted(go), Activity.RESULT_OK, picked);
		assertEquals("尾号1234", text(go, R.id.tv_card_number));
		// The card check comes first (the "10" above was refused for want of a card); only with a
		// card chosen is an empty amount refused.
		type(go, R.id.tv_money_number, "");
		click(go, R.id.btn_commit);
		assertEquals("请先输入提现金额", toast());
		assertEquals(0, mine(state("withdraws"), mId).size());
	}

	/** Records show newest first with their states, and pulling up appends page after page. */
	@Test
	public void showsWithdrawalRecords() {
		payToPublisher();
		String mId = loginAs(PUBLISHER, "123456").getM_id();
		server("Bank/addBank", "m_id", mId, "bank_name", "农业银行", "name", "星光", "bank_number", "6228480000001111");
		String bankId = last(state("banks"), mId).get("bank_id").getAsString();
		// Eleven requests of values 1 to 11, one more than the ten rows the first page shows.
		for (int i = 1; i <= 11; i++) {
			server("Withdraw/addWithdraw", "m_id", mId, "bank_id", bankId, "value", String.valueOf(i));
		}
		// records keeps the server's order, so the last two are the requests of 11 and 10. One is
		// dealt with pass 1 and the other with pass 0; 9 stays undealt.
		List<JsonObject> records = mine(state("withdraws"), mId);
		int n = records.size();
		server("admin/dealWithdraw", "w_id", records.get(n - 1).get("w_id").getAsString(), "pass", "1");
		server("admin/dealWithdraw", "w_id", records.get(n - 2).get("w_id").getAsString(), "pass", "0");

		MyMoneyActivity money = open(MyMoneyActivity.class, null);
		click(money, R.id.btn_tixian_jilu);
		MyTiXianJiLuActivity jilu = follow(money, MyTiXianJiLuActivity.class).get();
		PullToRefreshListView pull = (PullToRefreshListView) jilu.findViewById(R.id.lv_my_tixian_jilu);
		ListView lv = pull.getRefreshableView();
		// The first page has 10 rows, newest first: 11 succeeded, 10 failed, 9 pending. Each has a
		// time to the minute.
		assertEquals(10, lv.getAdapter().getCount());
		String[] values = { "11", "10", "9" }, states = { "交易成功", "交易失败", "待处理" };
		for (int i = 0; i < 3; i++) {
			View r = row(lv, i);
			assertEquals("提现¥" + values[i], text(r, R.id.tv_tixian_number));
			assertEquals(states[i], text(r, R.id.tv_tixian_state));
			assertTrue(text(r, R.id.tv_tixian_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		}
		// Each pull-up appends at most ten rows; with n = 11, one pull goes from 10 to min(11, 20)
		// = 11. n counts every withdrawal the publisher has, so more pulls can be needed.
		while (lv.getAdapter().getCount() < n) {
			int before = lv.getAdapter().getCount();
			assertTrue(pull.pullToRefresh(true));
			settle();
			assertEquals(Math.min(n, before + 10), lv.getAdapter().getCount());
		}
		// With every row shown, one more pull reports that there is no more data.
		assertTrue(pull.pullToRefresh(true));
		settle();
		assertEquals("没有更多数据了", toast());
		// the page that failed is asked for again: records made since then fill it
		for (int i = 0; i < 10; i++) {
			server("Withdraw/addWithdraw", "m_id", mId, "bank_id", bankId, "value", "1");
		}
		assertTrue(pull.pullToRefresh(true));
		settle();
		assertTrue(lv.getAdapter().getCount() > n);
	}

	// ------------------------------------------------------------------ steps

	/** A new fan signs up, paid, to the seed publisher's paid activity: the publisher earns 120. */
	private static void payToPublisher() {
		// A fresh account logs in to give the fan's m_id.
		String fan = server("RegisterLog/login", "account", newAccount(), "password", "123456").get("m_id").getAsString();
		String actId = null;
		// The activity is found by title across all activities; if several share the title, the
		// last one wins.
		for (JsonElement a : state("activities")) {
			if ("星野生日应援聚会".equals(a.getAsJsonObject().get("act_title").getAsString())) {
				actId = a.getAsJsonObject().get("act_id").getAsString();
			}
		}
		// The join goes in with pay_status 1 for one VIP ticket at 120, plus sign-up info as a
		// JSON list of key/value pairs.
		assertEquals("报名成功", server("Activity/joinActivity", "act_id", actId, "m_id", fan, "pay_status", "1", "price",
				"120", "number", "1", "all_price", "120", "cost_name", "VIP票", "info",
				"[{\"key\":\"姓名\",\"value\":\"张三\"},{\"key\":\"手机\",\"value\":\"13900000000\"}]").get("message")
				.getAsString());
	}

	/** From the address list: add an address through the form and the region picker. */
	private void addAddress(MyAddressActivity list, String name, String phone, String region, String detail) {
		// The list's btn_commit opens the add form. After the save, the form has finished; its
		// result is not handed back to the list here.
		click(list, R.id.btn_commit);
		MyAddressAddActivity add = follow(list, MyAddressAddActivity.class).get();
		type(add, R.id.address_edit_name, name);
		type(add, R.id.address_edit_phone, phone);
		pickRegion(add, region);
		type(add, R.id.address_edit_info, detail);
		click(add, R.id.btn_commit);
		assertEquals("添加成功", toast());
		assertTrue(add.isFinishing());
	}

	/** Taps province, city and district ("省/市/区") in the picker screens the form starts. */
	private void pickRegion(Activity form, String region) {
		// The region reads "province/city/district". Each picker is followed from the one before,
		// and picking the district finishes all three.
		String[] names = region.split("/");
		click(form, R.id.rl_address_select);
		Activity shen = follow(form, MyAddressAddShenActivity.class).get();
		tapRow(shen, names[0]);
		Activity shi = follow(shen, MyAddressAddShiActivity.class).get();
		tapRow(shi, names[1]);
		Activity qu = follow(shi, MyAddressAddQuActivity.class).get();
		tapRow(qu, names[2]);
		assertTrue(shen.isFinishing() && shi.isFinishing() && qu.isFinishing());
	}

	/**
	 * Searches the picker's rows by AddressInfo name and clicks the first match with
	 * performItemClick. A name not listed fails the test.
	 */
	private static void tapRow(Activity picker, String name) {
		ListView lv = ((PullToRefreshListView) picker.findViewById(R.id.lv_add_address)).getRefreshableView();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (((AddressInfo) lv.getAdapter().getItem(i)).getAddressName().equals(name)) {
				lv.performItemClick(row(lv, i), i, i);
				settle();
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	/** From a card list: btn_commit opens the card form; the new card comes back to the list. */
	private void addCard(Activity cards, String bank, String holder, String number) {
		click(cards, R.id.btn_commit);
		MyAddCardActivity add = follow(cards, MyAddCardActivity.class).get();
		type(add, R.id.cart_edit_bankname, bank);
		type(add, R.id.cart_edit_name, holder);
		type(add, R.id.cart_edit_number, number);
		click(add, R.id.btn_commit);
		assertEquals("添加成功", toast());
		// back hands the form's result to the card list, which is how the new card reaches it.
		back(add, cards);
	}

	/** Opens the screen the given one started last, as the system does. */
	private <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
		// The started screen's class is asserted, and the screen is built from that same intent so
		// its extras arrive. The intent is stored for back.
		Intent intent = nextStarted(from);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		requests.put(c.get(), intent);
		settle();
		return c;
	}

	/** Hands a closed screen's result back to the screen that started it for a result. */
	private void back(Activity child, Activity parent) {
		assertTrue(child.isFinishing());
		// receiveResult needs the intent the parent started in order to pair the result with its
		// request.
		shadowOf(parent).receiveResult(requests.get(child), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		settle();
	}

	private static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	private static View row(ListView lv, int i) {
		// A null convert view makes the adapter build a new row on each call, showing the data as
		// it is at that moment.
		return lv.getAdapter().getView(i, null, lv);
	}

	private static boolean checked(View row) {
		return ((CompoundButton) row.findViewById(R.id.rb_address)).isChecked();
	}

	private static void confirm(String message) {
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		// The message must match before the dialog's confirm button is pressed.
		assertEquals(message, text(d.getWindow().getDecorView(), R.id.frame_nd_message));
		d.findViewById(R.id.frame_nd_confirm).performClick();
		settle();
	}

	private static Iterable<JsonElement> state(String name) {
		// One admin/state call per use, so each read reflects the server at that moment.
		return server("admin/state").getAsJsonArray(name);
	}

	private static List<JsonObject> mine(Iterable<JsonElement> rows, String mId) {
		List<JsonObject> r = new ArrayList<JsonObject>();
		for (JsonElement e : rows) {
			// Rows keep the table's order; m_id is compared as a string.
			if (mId.equals(e.getAsJsonObject().get("m_id").getAsString())) {
				r.add(e.getAsJsonObject());
			}
		}
		return r;
	}

	private static JsonObject last(Iterable<JsonElement> rows, String mId) {
		List<JsonObject> r = mine(rows, mId);
		// The member's last row in the table's order; with no rows, get(-1) throws.
		return r.get(r.size() - 1);
	}

	private static List<JsonObject> addresses(String mId) {
		return mine(state("addresses"), mId);
	}

	private static JsonObject member(String mId) {
		// The first members row matching the id.
		return mine(state("members"), mId).get(0);
	}
}
