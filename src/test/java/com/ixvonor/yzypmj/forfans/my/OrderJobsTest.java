/*
 * Exercises the order screens on top of the shop helpers in ShopJobsBase: orders are created
 * through addCart and order, then the lists, buttons, dialogs and detail screens are driven and
 * the server record is checked. In these tests the second argument of order(mId, n) maps to the
 * state the list shows: 0 待付款, 1 待发货, 2 待收货, 3 待评价. orders finds the list inside the pager
 * fragment the picked tab shows, and row, tap, follow and confirm then walk from that list to
 * dialogs and child screens. Rows are listed newest first, which decides which row index each test
 * taps.
 */
package com.ixvonor.yzypmj.forfans.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.cart.ShopJobsBase;
import com.ixvonor.yzypmj.forfans.domian.OrderInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import cn.zero.android.common.view.pulltorefresh.PullToRefreshListView;

/**
 * Jobs 26–32: my orders by status and in detail, cancel, confirm receipt, delete, track the
 * shipment, comment on a good with pictures, rate the service.
 */
public class OrderJobsTest extends ShopJobsBase {

	/** The order list of the tab that the 我的订单 button opens. */
	private static ListView orders(int button) {
		// Goes through the 我的订单 screen so that the button's intent selects the starting tab,
		// exactly as a user would reach it.
		MyOrderFindActivity find = open(MyOrderFindActivity.class, null);
		click(find, button);
		MyOrderActivity orders = follow(find, MyOrderActivity.class);
		int page = ((ViewPager) orders.findViewById(R.id.my_order_viewpager)).getCurrentItem();
		// FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id plus the
		// position, so this finds the fragment of the current page; for the pager id P on page 2
		// the tag is android:switcher:P:2.
		View fgt = orders.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.my_order_viewpager + ":" + page).getView();
		// The fragment holds a PullToRefreshListView; the rows are in its inner refreshable
		// ListView.
		return ((PullToRefreshListView) fgt.findViewById(R.id.lv_action)).getRefreshableView();
	}

	private static String state(ListView list, int i) {
		return text(row(list, i), R.id.tv_order_state);
	}

	@Test
	public void seesOrdersByStatusAndDetail() {
		String mId = buyer();
		addCart(mId, "1", 0, 1);
		order(mId, 0);
		addCart(mId, "2", 0, 1);
		addCart(mId, "6", 0, 2);
		String paid = order(mId, 1);
		ListView all = orders(R.id.rl_find_all_order);
		// Newest first: row 0 is the paid order shown as 待发货, and row 1 is the unpaid one.
		assertEquals("2 待发货 待付款", all.getCount() + " " + state(all, 0) + " " + state(all, 1));
		// The right button of an unpaid order opens payment, passing the amount due as the
		// payPrice extra.
		tap(row(all, 1), R.id.btn_order_right);
		assertEquals(69, nextStarted((Activity) all.getContext()).getIntExtra("payPrice", 0));
		ListView waiting = orders(R.id.btn_order_daifahuo);
		// On the 待发货 tab the only order is the paid one, and its right button is the cancel
		// button.
		assertEquals("1 取消订单", waiting.getCount() + " " + text(row(waiting, 0), R.id.btn_order_right));

		AbsListView goods = (AbsListView) row(waiting, 0).findViewById(R.id.lv_order_first);
		// Clicking a good inside an order row opens that order's detail screen.
		goods.performItemClick(row(goods, 1), 1, 1);
		MyOrderXiangQingActivity detail = follow((Activity) waiting.getContext(), MyOrderXiangQingActivity.class);
		assertEquals("待发货 收货人:张三 共2件商品 合计:179元 10元 订单编号:" + values(order(paid), "order_sn"),
				texts(detail, R.id.order_info_btn_state, R.id.tv_name, R.id.order_tv_buyNum, R.id.tv_tol_price,
						R.id.order_tv_yunfei, R.id.order_tv_number));
	}

	/** The tab a user picks stays when the window regains focus; a restored screen lists and switches tabs. */
	@Test
	public void keepsPickedTabAndRestores() {
		String mId = buyer();
		addCart(mId, "1", 0, 1);
		order(mId, 1);
		MyOrderFindActivity find = open(MyOrderFindActivity.class, null);
		click(find, R.id.btn_order_daifahuo);
		// Builds the order screen from the intent the find screen started, so the tab it asks for
		// is honoured; focus is given because tab selection waits for it.
		ActivityController<MyOrderActivity> c = Robolectric.buildActivity(MyOrderActivity.class, nextStarted(find))
				.setup().windowFocusChanged(true);
		settle();
		ViewPager pager = (ViewPager) c.get().findViewById(R.id.my_order_viewpager);
		// Page 2 is the 待发货 tab that the button asked for.
		assertEquals(2, pager.getCurrentItem());
		click(c.get(), R.id.rb_all);
		// Losing and regaining focus must not put back the tab from the intent; the user's pick of
		// the all tab stays.
		c.windowFocusChanged(false).windowFocusChanged(true);
		assertEquals(0, pager.getCurrentItem());

		// recreate rebuilds the activity as on a configuration change; the pager fragments then
		// come back from saved state.
		c.recreate().windowFocusChanged(true);
		settle();
		for (int id : new int[] { R.id.rb_all, R.id.rb_dai_fahuo, R.id.rb_all, R.id.rb_dai_fahuo }) {
			click(c.get(), id);
		}
		View fgt = c.get().getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.my_order_viewpager + ":2").getView();
		ListView waiting = ((PullToRefreshListView) fgt.findViewById(R.id.lv_action)).getRefreshableView();
		assertEquals("1 待发货", waiting.getCount() + " " + state(waiting, 0));
	}

	@Test
	public void cancelsUnpaidAndPaidOrders() {
		String mId = buyer();
		addCart(mId, "1", 0, 1);
		String placed = order(mId, 0);
		addCart(mId, "8", 1, 1);
		String paid = order(mId, 1);
		ListView all = orders(R.id.rl_find_all_order);
		// Row 1 is the unpaid order, whose left button cancels; the paid order in row 0 cancels
		// from its right button.
		tap(row(all, 1), R.id.btn_order_left);
		assertEquals("您确定要取消订单么?", dialogText());
		confirm();
		tap(row(all, 0), R.id.btn_order_right);
		confirm();
		assertEquals("已取消 已取消", state(all, 0) + " " + state(all, 1));
		// Both cancelled orders reach order_status 5 on the server, whether they were paid or not.
		assertEquals("5 5", values(order(placed), "order_status") + " " + values(order(paid), "order_status"));
	}

	@Test
	public void confirmsReceipt() {
		String mId = buyer();
		addCart(mId, "1", 0, 1);
		addCart(mId, "8", 0, 1);
		String shipped = order(mId, 2);
		ListView list = orders(R.id.btn_order_daishouhuo);
		// A shipped order shows 待收货, with 确认收货 on its left button.
		assertEquals("待收货 确认收货", state(list, 0) + " " + text(row(list, 0), R.id.btn_order_left));
		tap(row(list, 0), R.id.btn_order_left);
		assertEquals("您确定要收货么?", dialogText());
		confirm();
		// After confirming, the row moves to 待评价 and the server status becomes 3.
		assertEquals("待评价 3", state(list, 0) + " " + values(order(shipped), "order_status"));
	}

	@Test
	public void deletesReceivedAndFinishedOrders() {
		String mId = buyer();
		addCart(mId, "1", 0, 1);
		String received = order(mId, 3);
		addCart(mId, "8", 0, 1);
		String finished = order(mId, 3);
		// Rating the service of one received order marks it 完成, so the list holds one finished
		// order and one still awaiting a comment.
		server("Comment/addServiceComment", "order_id", finished, "attitude", "5", "speed", "5", "quality", "5");
		ListView all = orders(R.id.rl_find_all_order);
		assertEquals("完成 待评价", state(all, 0) + " " + state(all, 1));
		// Row 0 is the finished order, deleted from its right button; the remaining 待评价 order then
		// moves to row 0 and is deleted from its left button.
		tap(row(all, 0), R.id.btn_order_right);
		assertEquals("您确定要删除么?", dialogText());
		confirm();
		assertEquals("删除成功", toast());
		tap(row(all, 0), R.id.btn_order_left);
		confirm();
		// Deleted orders leave the list but stay on the server with deleted set to 1.
		assertEquals("0 1 1", all.getCount() + " " + values(order(received), "deleted") + " "
				+ values(order(finished), "deleted"));
	}

	@Test
	public void tracksShipment() {
		String mId = buyer();
		addCart(mId, "1", 0, 1);
		String shipped = order(mId, 2);
		ListView list = orders(R.id.btn_order_daishouhuo);
		tap(row(list, 0), R.id.btn_order_right);
		MyOrderWuNiuActivity track = follow((Activity) list.getContext(), MyOrderWuNiuActivity.class);
		assertEquals(values(order(shipped), "company_name") + " 运单号: " + values(order(shipped), "wl_number")
				+ " 物流状态: 在途", texts(track, R.id.tv_name, R.id.tv_number, R.id.tv_state));
		// The tracking list shows two entries for this shipment.
		assertEquals(2, ((ListView) track.findViewById(R.id.lv_wuniu)).getCount());

		MyOrderWuNiuActivity unknown = open(MyOrderWuNiuActivity.class,
				extras("wl_number", "1", "delivery_code", "ems", "company_name", "EMS"));
		assertEquals("物流状态: 暂无结果", texts(unknown, R.id.tv_state));
	}

	/** The comment screen of a received order of two goods, opened from the 待评价 tab. */
	private static MyOrderPinJiaActivity commentScreen() {
		String mId = buyer();
		addCart(mId, "1", 0, 1);
		addCart(mId, "8", 0, 1);
		// A received order of two goods, so that commenting on one can be checked against the
		// other.
		order(mId, 3);
		ListView list = orders(R.id.btn_order_daipinjia);
		tap(row(list, 0), R.id.btn_order_right);
		return follow((Activity) list.getContext(), MyOrderPinJiaActivity.class);
	}

	@Test
	public void commentsOnBoughtGoodWithPictures() throws Exception {
		MyOrderPinJiaActivity pinjia = commentScreen();
		ListView goods = (ListView) pinjia.findViewById(R.id.lv_order_goods);
		String name = text(row(goods, 1), R.id.tv_good_name);
		tap(row(goods, 1), R.id.btn_order_right);
		MyOrderPinJiaOneActivity one = follow(pinjia, MyOrderPinJiaOneActivity.class);
		assertEquals(name, texts(one, R.id.tv_good_name));
		click(one, R.id.rb_zhongpin);
		type(one, R.id.edit_content, "做工不错");
		click(one, R.id.cb_niming);
		for (int i = 0; i < 5; i++) {
			click(one, R.id.iv_photo);
			pickPhoto(one);
		}
		click(one, R.id.iv_photo);
		assertEquals("最多添加五张照片!", toast());
		AbsListView pics = (AbsListView) one.findViewById(R.id.gv_add_pic);
		// Deletes positions 4, 3 and 2 from the end, so each index is still valid after the
		// earlier removals and two pictures remain.
		for (int i = 4; i >= 2; i--) {
			tap(row(pics, i), R.id.iv_delete);
		}
		click(one, R.id.pingjia_btn_fabiao);
		assertEquals("评价成功", toast());
		// Hands the comment screen's result back to the order screen, which hides the comment
		// button for that good only.
		result(pinjia, one);
		assertEquals(View.GONE, row(goods, 1).findViewById(R.id.btn_order_right).getVisibility());
		assertEquals(View.VISIBLE, row(goods, 0).findViewById(R.id.btn_order_right).getVisibility());
		String orderId = ((OrderInfo) pinjia.getIntent().getSerializableExtra("orderInfo")).getOrder_id();
		JsonObject c = record("comments", "order_id", orderId);
		// The stored comment names the good by id and carries type 2 after the middle rating,
		// status 1, the text and the two remaining pictures.
		assertEquals(values(record("goods", "goods_name", name), "goods_id") + " 2 1 做工不错 2",
				values(c, "goods_id", "type", "status", "content") + " " + c.getAsJsonArray("pictures").size());
	}

	@Test
	public void ratesOrderService() {
		MyOrderPinJiaActivity pinjia = commentScreen();
		String orderId = ((OrderInfo) pinjia.getIntent().getSerializableExtra("orderInfo")).getOrder_id();
		String[] labels = { "服务态度", "物流服务", "描述相符" }; // as a user reads them; stored as attitude, speed, quality
		for (int i = 0; i < 3; i++) {
			ArrayList<View> label = new ArrayList<View>();
			// Each rating bar is found through its label, as the second child of the label's
			// parent.
			pinjia.getWindow().getDecorView().findViewsWithText(label, labels[i], View.FIND_VIEWS_WITH_TEXT);
			((RatingBar) ((ViewGroup) label.get(0).getParent()).getChildAt(1)).setRating(4 - i);
		}
		ViewGroup root = (ViewGroup) ((ViewGroup) pinjia.findViewById(android.R.id.content)).getChildAt(0);
		// The submit row is the last child of the screen's root layout, and its button has the id
		// btn_order_right.
		tap(root.getChildAt(root.getChildCount() - 1), R.id.btn_order_right);
		assertEquals("评价成功", toast());
		assertTrue(pinjia.isFinishing());
		// The stored service comment holds 4, 3, 2 in attitude, speed, quality, and the order
		// moves to status 4.
		assertEquals(orderId + " 4 3 2 4", values(record("serviceComments", "order_id", orderId), "order_id", "attitude",
				"speed", "quality") + " " + values(order(orderId), "order_status"));
	}
}
