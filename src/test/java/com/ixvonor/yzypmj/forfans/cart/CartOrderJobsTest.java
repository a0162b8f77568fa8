/*
 * Drives the shop's cart and checkout screens under Robolectric, with each test seeding a user,
 * cart rows or addresses through ShopJobsBase helpers, tapping views, then checking both screen
 * text and the stored cart and order records. Control runs from goods details into the spec sheet,
 * from the cart tab to ConfirmOrderActivity, out to the address picker or remark screen and back
 * through result, and on to the pay or success screen. In these tests cart records and rows list
 * the goods added last at index 0. AliPay's paid answer is static state shared across tests, so it
 * is switched on only for one call.
 */
package com.ixvonor.yzypmj.forfans.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.index.GoodDetailsLActivity;
import com.ixvonor.yzypmj.forfans.login.LoginActivity;
import com.ixvonor.yzypmj.forfans.my.MyAddressActivity;
import com.peldevan.frame.alipay.AliPay;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 22–25: add to the cart with a spec and a count, manage the cart, place an order, pay it.
 */
public class CartOrderJobsTest extends ShopJobsBase {

	@Test
	public void addsGoodsWithSpecAndCountToCart() {
		GoodDetailsLActivity details = open(GoodDetailsLActivity.class, extras("goods_id", "2"));
		click(details, R.id.good_details_cart);
		// Before any user exists, the cart button starts LoginActivity instead of showing the spec
		// sheet.
		assertEquals(LoginActivity.class.getName(), nextStarted(details).getComponent().getClassName());

		String mId = newFan();
		click(details, R.id.good_details_cart);
		Dialog d = dialog();
		View sheet = d.getWindow().getDecorView();
		// Confirming before any spec is picked is refused, and the prompt names the first unpicked
		// group.
		tap(sheet, R.id.good_addcart_two);
		assertEquals("请先选择规格：颜色", dialogText());
		ListView groups = (ListView) d.findViewById(R.id.addcart_param_listview);
		// Group g gets value g+1 as position and id, so colour takes index 1 and size takes index
		// 2, which the stored goods_attr below reads as 黑色 and XL.
		for (int g = 0; g < 2; g++) {
			AbsListView values = (AbsListView) row(groups, g).findViewById(R.id.addcart_gridview);
			values.performItemClick(row(values, g + 1), g + 1, g + 1);
		}
		assertEquals("颜色 黑色", texts(row(groups, 0), R.id.listitem_tv_title, R.id.listitem_tv_value));
		// The count starts at 1, so two adds and one reduce leave 2, the goods_number asserted for
		// goods 2.
		tap(sheet, R.id.good_buy_add);
		tap(sheet, R.id.good_buy_add);
		tap(sheet, R.id.good_buy_reduce);
		tap(sheet, R.id.good_addcart_two);
		assertFalse(d.isShowing());
		assertEquals("加入购物车成功", dialogText());

		// Goods 3 is added through the other cart button without picking any spec and keeps count
		// 1.
		click(open(GoodDetailsLActivity.class, extras("goods_id", "3")), R.id.good_addcart_one);
		tap(dialog().getWindow().getDecorView(), R.id.good_addcart_two);
		assertEquals("3 1", values(cart(mId).get(0), "goods_id", "goods_number"));
		assertEquals("2 颜色:黑色 尺码:XL 2", values(cart(mId).get(1), "goods_id", "goods_attr", "goods_number"));
	}

	/** The cart tab with every row ticked. */
	private static CartActivity cartAllChosen() {
		CartActivity cart = open(CartActivity.class, null);
		ListView rows = (ListView) cart.findViewById(R.id.cart_listview);
		for (int i = 0; i < rows.getCount(); i++) {
			tap(row(rows, i), R.id.cart_ischoose);
		}
		return cart;
	}

	@Test
	public void managesCart() {
		String mId = newFan();
		addCart(mId, "1", 0, 1);
		addCart(mId, "6", 0, 2);
		CartActivity cart = cartAllChosen();
		int[] totals = { R.id.cart_tv_allprcie, R.id.cart_tv_pay_price, R.id.cart_btn_topay, R.id.cart_title };
		// Row 0 is goods 6 (added last) at 2×25 and row 1 is goods 1 at 1×59, so 50+59 gives 109
		// over 3 pieces.
		assertEquals("¥109 应付金额:¥109 去结算 （3） 购物车（3）", texts(cart, totals));

		ListView rows = (ListView) cart.findViewById(R.id.cart_listview);
		click(cart, R.id.cart_edit);
		assertEquals("完成", text(cart, R.id.cart_edit));
		// Row 1 goes from 1 to 2 and row 0 from 2 to 1, so the piece count stays 3 while the total
		// becomes 2×59+25=143.
		tap(row(rows, 1), R.id.cart_btn_add);
		tap(row(rows, 0), R.id.cart_btn_reduce);
		click(cart, R.id.cart_edit);
		assertEquals("编辑 ¥143 去结算 （3）", texts(cart, R.id.cart_edit, R.id.cart_tv_allprcie, R.id.cart_btn_topay));
		assertEquals("1 2", values(cart(mId).get(0), "goods_number") + " " + values(cart(mId).get(1), "goods_number"));

		// Deleting row 0 removes goods 6, leaving goods 1 at 2×59=118 as the only row on screen
		// and on the server.
		tap(row(rows, 0), R.id.cart_btn_delete);
		assertEquals("确认删除", dialogText());
		confirm();
		assertEquals("删除成功", toast());
		assertEquals("星野同款应援棒 ¥118", texts(row(rows, 0), R.id.cart_tv_good_name) + " " + text(cart, R.id.cart_tv_allprcie));
		assertEquals("1 1", rows.getCount() + " " + cart(mId).size());
	}

	/** Without a connection a row's follow and its delete end their loading dialog and say so. */
	@Test
	public void cartRowsTellANetworkError() {
		addCart(newFan(), "1", 0, 1);
		final ListView rows = (ListView) open(CartActivity.class, null).findViewById(R.id.cart_listview);
		// Only the follow tap runs offline; the failure must both toast and close the loading
		// dialog.
		offline(new Runnable() {
			@Override
			public void run() {
				row(rows, 0).findViewById(R.id.cart_btn_toguanzhu).performClick();
			}
		});
		assertEquals("网络连接失败，请稍后重试 false", toast() + " " + dialog().isShowing());
		// The delete button is tapped while online so its confirm dialog opens, and only the
		// confirm runs offline.
		tap(row(rows, 0), R.id.cart_btn_delete);
		// Clears the first toast so the next toast() can only see the one raised by the failed
		// delete.
		ShadowToast.reset();
		offline(new Runnable() {
			@Override
			public void run() {
				confirm();
			}
		});
		// The failed delete leaves the row in the list.
		assertEquals("网络连接失败，请稍后重试 false 1", toast() + " " + dialog().isShowing() + " " + rows.getCount());
	}

	@Test
	public void placesCashOnDeliveryOrderWithChosenAddressAndRemark() {
		String mId = buyer();
		addAddress(mId, "李四", "海淀区");
		addCart(mId, "1", 1, 2);
		addCart(mId, "6", 0, 1);
		CartActivity cart = cartAllChosen();
		click(cart, R.id.cart_btn_topay);
		ConfirmOrderActivity confirm = follow(cart, ConfirmOrderActivity.class);
		// The address shown first belongs to the buyer, not to the address just added.
		assertEquals("张三 共3件商品 合计:¥153",
				texts(confirm, R.id.order_tv_address_name, R.id.order_tv_number, R.id.order_tv_pay_price));

		click(confirm, R.id.order_choose_address);
		MyAddressActivity picker = follow(confirm, MyAddressActivity.class);
		ListView addresses = (ListView) picker.findViewById(R.id.lv_address);
		// Picks whichever row holds 李四, so the test does not depend on the picker's row order.
		row(addresses, text(row(addresses, 0), R.id.tv_name).equals("李四") ? 0 : 1).performClick();
		result(confirm, picker);
		click(confirm, R.id.cart_btn_remark);
		OrderRemarkAty remark = follow(confirm, OrderRemarkAty.class);
		type(remark, R.id.remark_clearedit_content, "工作日送货");
		click(remark, R.id.btn_confirm);
		result(confirm, remark);
		click(confirm, R.id.radiobtn_pay_huodao);
		// Cash on delivery adds 15 yuan freight, so the 153 total becomes 158.
		assertEquals("李四 工作日送货 15元 合计:¥158", texts(confirm, R.id.order_tv_address_name, R.id.order_tv_remark,
				R.id.order_tv_yunfei, R.id.order_tv_pay_price));

		click(confirm, R.id.confirm_order);
		OrderPaySuccessActivity done = follow(confirm, OrderPaySuccessActivity.class);
		assertEquals("¥158", text(done, R.id.order_success_tv_price));
		// A cash-on-delivery order is stored with status 1 and pay type 3, carrying the picked
		// address and the remark.
		assertEquals("1 3 158 工作日送货 李四 北京市北京市海淀区幸福路1号", values(order(done.getIntent().getStringExtra("order_id")),
				"order_status", "pay_type", "order_price", "remark", "consignee", "address"));
		// After ordering, the server reports the buyer's cart as empty.
		assertEquals("购物车还是空的", server("Cart/cartList", "m_id", mId, "p", "1").get("message").getAsString());
	}

	@Test
	public void paysOnlineOrderFailedThenPaid() {
		addCart(buyer(), "4", 1, 1);
		CartActivity cart = cartAllChosen();
		click(cart, R.id.cart_btn_topay);
		ConfirmOrderActivity confirm = follow(cart, ConfirmOrderActivity.class);
		click(confirm, R.id.confirm_order);
		ThreedPayActivity pay = follow(confirm, ThreedPayActivity.class);
		String orderId = pay.getIntent().getStringExtra("order_id");
		assertEquals("¥509", text(pay, R.id.tv_price_one));

		click(pay, R.id.relative_weixin);
		click(pay, R.id.confirm_pay);
		// A failed WeChat payment leaves the order at status 0 and stays on the pay screen.
		assertEquals("支付失败 0", dialogText() + " " + values(order(orderId), "order_status"));

		click(pay, R.id.relative_zifubao);
		// The paid answer is reset in finally so a failing click cannot leave later tests seeing
		// payments succeed.
		AliPay.setAnswerPaid(true);
		try {
			click(pay, R.id.confirm_pay);
		} finally {
			AliPay.setAnswerPaid(false);
		}
		OrderPaySuccessActivity done = follow(pay, OrderPaySuccessActivity.class);
		assertEquals("¥509 1 2 509", text(done, R.id.order_success_tv_price) + " "
				+ values(order(orderId), "order_status", "pay_type", "order_price"));
		click(done, R.id.pay_success_btn_order);
		assertEquals(orderId, nextStarted(done).getStringExtra("order_id"));
	}

	@Test
	public void cartAndOrderChecks() {
		String mId = newFan();
		CartActivity empty = open(CartActivity.class, null);
		assertEquals(View.GONE, empty.findViewById(R.id.cart_linerly_pay).getVisibility());
		assertEquals(View.VISIBLE, empty.findViewById(R.id.cart_tv_null).getVisibility());

		addCart(mId, "3", 0, 1);
		CartActivity cart = open(CartActivity.class, null);
		click(cart, R.id.cart_btn_topay);
		assertEquals("请先选择商品", toast());
		ListView rows = (ListView) cart.findViewById(R.id.cart_listview);
		click(cart, R.id.cart_edit);
		// Reducing at count 1 keeps the count at 1.
		tap(row(rows, 0), R.id.cart_btn_reduce);
		assertEquals("1", text(row(rows, 0), R.id.cart_tv_buyNum));
		click(cart, R.id.cart_edit);
		tap(row(rows, 0), R.id.cart_ischoose);
		click(cart, R.id.cart_btn_topay);

		ConfirmOrderActivity confirm = follow(cart, ConfirmOrderActivity.class);
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.order_nochoose_address).getVisibility());
		// The points box stays hidden for this new user.
		assertEquals(View.GONE, confirm.findViewById(R.id.order_cbox_jifen).getVisibility());
		click(confirm, R.id.confirm_order);
		assertEquals("请先选择地址", toast());
		click(confirm, R.id.cart_btn_remark);
		click(follow(confirm, OrderRemarkAty.class), R.id.btn_confirm);
		assertEquals("请先输入备注", toast());

		addAddress(mId, "张三", "朝阳区");
		click(confirm, R.id.order_nochoose_address);
		MyAddressActivity picker = follow(confirm, MyAddressActivity.class);
		row((ListView) picker.findViewById(R.id.lv_address), 0).performClick();
		result(confirm, picker);
		click(confirm, R.id.radiobtn_pay_huodao);
		click(confirm, R.id.confirm_order);
		// Goods that refuse cash on delivery block the order, and the cart keeps its row.
		assertEquals("子航签名照片集不支持货到付款，请您分别下单", dialogText());
		assertEquals(1, cart(mId).size());

		// Points offers depend on the signed-in account, so confirmFor opens the order screen for
		// other users without going through the cart.
		loginAs("13800000001", "123456");
		confirm = confirmFor("299");
		click(confirm, R.id.order_cbox_jifen);
		assertEquals("您可以使用500积分抵扣5元 合计:¥304", texts(confirm, R.id.order_cbox_jifen, R.id.order_tv_pay_price));
		click(confirm, R.id.radiobtn_pay_huodao);
		assertEquals("15元 合计:¥314", texts(confirm, R.id.order_tv_yunfei, R.id.order_tv_pay_price));
		loginAs("fan@example.com", "123456");
		assertEquals("您可以使用300积分抵扣3元", texts(confirmFor("500"), R.id.order_cbox_jifen));
	}

	/** The order screen as the cart opens it for one line worth price. */
	private static ConfirmOrderActivity confirmFor(String price) {
		Bundle b = extras("goodsList", "[{\"cart_id\":\"0\",\"goods_name\":\"x\",\"goods_price\":\"" + price
				+ "\",\"goods_number\":\"1\",\"is_cash\":\"1\"}]");
		b.putInt("allPrice", Integer.valueOf(price));
		return open(ConfirmOrderActivity.class, b);
	}
}
