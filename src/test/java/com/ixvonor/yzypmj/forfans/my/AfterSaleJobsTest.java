/*
 * Tests after-sale service on a received order: applying through the screens with pictures,
 * following the progress list and its detail, paging that list, and sending a return's express
 * number. received() sets the fields mId and orderId. apply() uses them to file requests straight
 * on the server and find each one again by its problem text, so both fields must be set before
 * apply. Screens are reached through the order pages and checked against the server's aftersales
 * records.
 */
package com.ixvonor.yzypmj.forfans.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.cart.ShopJobsBase;

import org.junit.Test;

import java.time.Duration;

import cn.zero.android.common.view.pulltorefresh.PullToRefreshListView;

/**
 * Jobs 33–35: apply for after-sale with pictures, follow its progress, send the return's express
 * number.
 */
public class AfterSaleJobsTest extends ShopJobsBase {

	private String mId, orderId;

	/** A new member's received order of goods 8 and goods 1 ×2. */
	private void received() {
		mId = buyer();
		addCart(mId, "1", 0, 2);
		addCart(mId, "8", 0, 1);
		orderId = order(mId, 3);
	}

	/** Applies on the server for after-sale of one goods of the order; returns the aft_id. */
	private String apply(String goodsId, String problem) {
		server("Aftermarket/applicationSale", "m_id", mId, "order_id", orderId, "goods_id", goodsId, "type", "1",
				"problem", problem, "number", "1");
		// The record is found by its problem text, so each problem must be unique among
		// aftersales; pagesAfterSaleProgress puts the loop index and the member id into it.
		return values(record("aftersales", "problem", problem), "aft_id");
	}

	private static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** The after-sale service screen, opened from 我的订单. */
	private static MyOrderShouHouActivity service() {
		MyOrderFindActivity find = open(MyOrderFindActivity.class, null);
		click(find, R.id.btn_order_service);
		return follow(find, MyOrderShouHouActivity.class);
	}

	private static View goodsRow(MyOrderShouHouActivity service, int i) {
		// Row i of the goods list inside the first order row of the service screen.
		return row((ListView) row(list(service, R.id.lv_my_order_shouhou), 0).findViewById(R.id.lv_order_goods), i);
	}

	@Test
	public void appliesForRepairWithPictures() throws Exception {
		received();
		MyOrderShouHouActivity service = service();
		tap(goodsRow(service, 1), R.id.btn_shenqing_shouhou);
		MyOrderEditShenQingActivity apply = follow(service, MyOrderEditShenQingActivity.class);
		assertEquals("星野同款应援棒 ¥:59 数量:2", texts(apply, R.id.tv_order_name, R.id.tv_price_and_number));
		// A description of spaces only is refused.
		type(apply, R.id.et_content, "   ");
		click(apply, R.id.btn_commit);
		assertEquals("请填写问题描述", toast());

		click(apply, R.id.rb_weixiu);
		// Raising the quantity is what makes the record store number 2.
		tap(apply.findViewById(R.id.btn_add_number), R.id.btn_select_num_up);
		type(apply, R.id.et_content, " 开关失灵 ");
		AbsListView pics = (AbsListView) apply.findViewById(R.id.gv_add_pic);
		// Each of the first two picture cells opens a photo pick, so the record later holds 2
		// pictures.
		for (int i = 0; i < 2; i++) {
			pics.performItemClick(row(pics, i), i, i);
			pickPhoto(apply);
		}
		click(apply, R.id.btn_commit);
		assertEquals("申请成功", toast());
		assertEquals(MyOrderShouHouJinDuActivity.class.getName(), nextStarted(apply).getComponent().getClassName());
		assertTrue(apply.isFinishing());
		// The record is found by the trimmed text, and it must hold goods 1, type 2 after
		// rb_weixiu, number 2 and two pictures.
		assertEquals(orderId + " 1 2 2 2", values(record("aftersales", "problem", "开关失灵"), "or_id", "goods_id", "type",
				"number") + " " + record("aftersales", "problem", "开关失灵").getAsJsonArray("pictures").size());

		service = service();
		// Only the goods already applied for loses its apply button.
		assertEquals(View.VISIBLE, goodsRow(service, 0).findViewById(R.id.btn_shenqing_shouhou).getVisibility());
		assertEquals(View.GONE, goodsRow(service, 1).findViewById(R.id.btn_shenqing_shouhou).getVisibility());
	}

	@Test
	public void followsAfterSaleProgress() {
		received();
		apply("1", "开关失灵");
		// Applied second, so it heads the progress list, where it shows the rejected state.
		String refused = apply("8", "颜色不喜欢");
		server("admin/reviewAftermarket", "aft_id", refused, "action", "reject", "result", "定制商品不支持退货");
		MyOrderShouHouActivity service = service();
		click(service, R.id.btn_jindu);
		MyOrderShouHouJinDuActivity progress = follow(service, MyOrderShouHouJinDuActivity.class);
		ListView rows = list(progress, R.id.lv_shouhou_jindu);
		assertEquals("服务单号: " + values(record("aftersales", "aft_id", refused), "aft_sn") + " 月白手机壳 状态: 审核未通过",
				texts(row(rows, 0), R.id.tv_fuwu_bianhao, R.id.tv_good_jieshao, R.id.tv_state));
		assertEquals("状态: 正在审核", text(row(rows, 1), R.id.tv_state));

		tap(row(rows, 0), R.id.btn_jindu);
		MyOrderShouHouChuLiActivity detail = follow(progress, MyOrderShouHouChuLiActivity.class);
		assertEquals("颜色不喜欢 定制商品不支持退货", texts(detail, R.id.tv_miaoshu, R.id.tv_niuyan));
		// The rejected request's detail lists two progress entries, while the other request shows
		// no message text.
		assertEquals(2, ((ListView) detail.findViewById(R.id.lv_jindu)).getCount());
		tap(row(rows, 1), R.id.btn_jindu);
		assertEquals("暂无留言", texts(follow(progress, MyOrderShouHouChuLiActivity.class), R.id.tv_niuyan));
	}

	/** Pulling up on the progress list appends the next page, not the first one again. */
	@Test
	public void pagesAfterSaleProgress() {
		mId = buyer();
		for (int i = 0; i < 11; i++) {
			addCart(mId, "1", 0, 1);
			orderId = order(mId, 3);
			apply("1", "第" + i + "次" + mId);
		}
		PullToRefreshListView pull = (PullToRefreshListView) open(MyOrderShouHouJinDuActivity.class, null)
				.findViewById(R.id.lv_shouhou_jindu);
		assertEquals(10, pull.getRefreshableView().getAdapter().getCount());
		assertTrue(pull.pullToRefresh(true));
		// Advances the main looper's clock by two seconds, so work the pull posts with a delay
		// runs before settle. Exactly the eleventh request is then appended, not page one again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		settle();
		assertEquals(11, pull.getRefreshableView().getAdapter().getCount());
	}

	@Test
	public void sendsReturnExpressNumber() {
		received();
		String aftId = apply("1", "开关失灵");
		server("admin/reviewAftermarket", "aft_id", aftId, "action", "approve");
		MyOrderShouHouJinDuActivity progress = open(MyOrderShouHouJinDuActivity.class, null);
		ListView rows = list(progress, R.id.lv_shouhou_jindu);
		// Once approved, the row's button offers entry of the express number.
		assertEquals("状态: 审核通过 填写快递号", texts(row(rows, 0), R.id.tv_state, R.id.btn_jindu));
		tap(row(rows, 0), R.id.btn_jindu);
		MyOrderShouHouKuaiDiActivity form = follow(progress, MyOrderShouHouKuaiDiActivity.class);
		click(form, R.id.btn_commit);
		assertEquals("请选择快递公司", toast());

		click(form, R.id.rl_select_kuaidi);
		DelCompanyListActivity companies = follow(form, DelCompanyListActivity.class);
		ListView names = list(companies, R.id.lv_add_address);
		// Row 1 of the company list is 圆通速递; result hands it back to the form.
		names.performItemClick(row(names, 1), 1, 1);
		result(form, companies);
		assertEquals("圆通速递", texts(form, R.id.tv_kuaidi_name));
		click(form, R.id.btn_commit);
		assertEquals("请填写快递单号", toast());
		type(form, R.id.et_order_number, "YT1234567890");
		click(form, R.id.btn_commit);
		assertEquals("请选择寄发时间", toast());
		click(form, R.id.rl_jifa_time);
		// The checks run company, number, then send time; the time is set through the dialog that
		// rl_jifa_time opens.
		confirm();
		click(form, R.id.btn_commit);
		assertEquals("提交成功", toast());
		result(progress, form);
		assertEquals("状态: 已填写快递单号", text(row(rows, 0), R.id.tv_state));
		// The status and the company's code, name and number are stored together on the record.
		assertEquals("5 yuantong 圆通速递 YT1234567890", values(record("aftersales", "aft_id", aftId), "status",
				"delivery_code", "delivery_company", "delivery_sn"));
	}
}
