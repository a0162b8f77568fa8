/*
 * Shows the member's shopping cart page by page, lets the user select items, edit quantities or
 * delete, and sends the selected items to ConfirmOrderActivity. Cart requests use three codes: 1
 * loads or reloads the first page, 2 loads the next page on pull, and 3 saves edits. The adapter
 * reports changes back through adapterInfotoActiity with codes 3, 4 and 5. Each change, and each
 * load, calls getAllPrice, which recomputes allPrice and allNum, the two fields the checkout
 * button reads.
 */
package com.ixvonor.yzypmj.forfans.cart;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zero.android.common.util.ListUtils;
import cn.zero.android.common.view.FButton;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshBase;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshScrollView;

import com.google.gson.Gson;
import com.peldevan.android.frame.utils.AnimCommon;
import com.peldevan.android.frame.utils.AppManager;
import com.peldevan.android.frame.utils.FormatTool;
import com.peldevan.android.frame.view.listview.ListViewForScrollView;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.CartAdapter;
import com.ixvonor.yzypmj.forfans.domian.CartInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Cart;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.util.ArrayList;
import java.util.List;

public class CartActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ScrollView> {

	private TextView tvTitle, tvNull, tvAllPrice, tvPayPrice;
	private Button btnEdit;
	private FButton fbtnTopay;
	private LinearLayout linerlyPriceInfo, linerlyPay, linerlyAllInfo;
	private ListViewForScrollView listview;
	private ArrayList<CartInfo> list;
	private CartAdapter cartAdapter;
	private PullToRefreshScrollView scrollView;

	/**
	 * True while the adapter is in edit mode. It only returns to false after a save succeeds (code
	 * 3) or the cart is reloaded.
	 */
	private boolean isedit = false;

	private Cart cart;

	/**
	 * Current page number. A pull adds one, and a failed pull subtracts it again.
	 */
	private int p = 1;
	private int allPrice;
	private int allNum;
	/**
	 * Stays false until the first resume, so the first resume does not load data a second time on
	 * top of requestData.
	 */
	public boolean isResume = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on super.onCreate having already run initViews, which assigns listview and
		// scrollView.
		listview.setEmptyView(tvNull);
		scrollView.setOnRefreshListener(this);
	}

	@Override
	protected void onResume() {
		// Later resumes reset to page 1 and reload with code 1, which replaces the list and
		// adapter.
		if (isResume) {
			p = 1;
			showLoadingDialog();
			cart.cartList(UserInfoManger.getM_id(), p + "", 1, this);
		}
		isResume = true;
		super.onResume();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.cart_layout;
	}

	@Override
	protected void initViews() {
		scrollView = getView(R.id.cart_scrollview);
		tvNull = getView(R.id.cart_tv_null);
		linerlyPriceInfo = getView(R.id.cart_linerly_allinfo);
		linerlyPay = getView(R.id.cart_linerly_pay);
		linerlyAllInfo = getView(R.id.cart_linerly_good_info);
		fbtnTopay = getView(R.id.cart_btn_topay);
		tvTitle = getView(R.id.cart_title);
		listview = getView(R.id.cart_listview);
		btnEdit = getView(R.id.cart_edit);
		tvAllPrice = getView(R.id.cart_tv_allprcie);
		tvPayPrice = getView(R.id.cart_tv_pay_price);
		linerlyAllInfo.setVisibility(View.GONE);
		linerlyPay.setVisibility(View.GONE);
		btnEdit.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		cart = new Cart(this);
		list = new ArrayList<CartInfo>();
	}

	@Override
	protected boolean setIsInitRequestData() {
		return true;
	}

	@Override
	protected void requestData() {
		showLoadingContent();
		cart.cartList(UserInfoManger.getM_id(), p + "", 1, this);
	}

	@Override
	protected void initListener() {

	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The page is increased before the request, so p already names the page being fetched.
		p++;
		cart.cartList(UserInfoManger.getM_id(), p + "", 2, this);
	}

	@Override
	public void btnClick(View view) {
		super.btnClick(view);
		AnimCommon.set(R.anim.slide_right_in, R.anim.slide_left_out);
		switch (view.getId()) {
		case R.id.cart_edit:
			// The first tap only switches the adapter into edit mode and hides the price and pay
			// panels. A second tap sends all cart rows with code 3, and the mode is left only in
			// the success branch, so a failed save stays in edit mode.
			if (isedit) {
				showLoadingDialog();
				cart.editCart(UserInfoManger.getM_id(), getCartJson(), 3, this);
			} else {
				isedit = !isedit;
				linerlyPriceInfo.setVisibility(View.GONE);
				linerlyPay.setVisibility(View.GONE);
				btnEdit.setText("完成");
				cartAdapter.setChangeEdit();
			}
			break;
		case R.id.cart_btn_topay:
			// allNum is the selected quantity from the latest getAllPrice, so it is 0 when nothing
			// is selected.
			if (allNum == 0) {
				showToast("请先选择商品");
			} else {
				Bundle bundle = new Bundle();
				Gson gson = new Gson();
				List<CartInfo> carts = new ArrayList<CartInfo>();
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isSelect()) {
						carts.add(list.get(i));
					}
				}
				// Only selected rows are serialized with Gson, and the total computed by
				// getAllPrice is passed alongside them.
				bundle.putString("goodsList", gson.toJson(carts));
				bundle.putInt("allPrice", allPrice);
				startActivity(ConfirmOrderActivity.class, bundle);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		scrollView.onRefreshComplete();
		if (what == 1) {
			// Code 1 replaces the whole list and builds a new adapter, which also resets edit mode
			// and the button text.
			list = (ArrayList<CartInfo>) info;
			cartAdapter = new CartAdapter(this, list, R.layout.cart_listitem_cart, this);
			listview.setAdapter(cartAdapter);
			linerlyAllInfo.setVisibility(View.VISIBLE);
			linerlyPriceInfo.setVisibility(View.VISIBLE);
			linerlyPay.setVisibility(View.VISIBLE);
			btnEdit.setVisibility(View.VISIBLE);
			btnEdit.setText("编辑");
			isedit = false;
			
			getAllPrice();
		} else if (what == 3) {
			isedit = !isedit;
			btnEdit.setText("编辑");
			linerlyPriceInfo.setVisibility(View.VISIBLE);
			linerlyPay.setVisibility(View.VISIBLE);
			cartAdapter.setChangeEdit();
		}else if (what == 2) {
			// A next page can arrive before any first page was shown, and in that case it is
			// treated like a first load.
			if (cartAdapter == null) {
				list = (ArrayList<CartInfo>) info;
				cartAdapter = new CartAdapter(this, list, R.layout.cart_listitem_cart, this);
				listview.setAdapter(cartAdapter);
				linerlyAllInfo.setVisibility(View.VISIBLE);
				linerlyPay.setVisibility(View.VISIBLE);
				btnEdit.setVisibility(View.VISIBLE);
				btnEdit.setText("编辑");
				isedit = false;
				getAllPrice();
			} else {
				// Appends the page to the same list the adapter holds, so notifying is enough.
				list.addAll((ArrayList<CartInfo>) info);
				cartAdapter.notifyDataSetChanged();
				getAllPrice();
			}
		}
		super.onHttpSuccessResponse(info, what);
	}

	@Override
	public void onHttpFailResponse(Object info, int what) {
		scrollView.onRefreshComplete();
		if (what != 1) {
			// A failed next page is asked for again by the next pull.
			if (what == 2) {
				p--;
			}
			ResultMessage message = (ResultMessage) info;
			showToast(message.getMessage());
		} else {
			// A failed first load is treated as an empty cart: any shown rows are cleared, totals
			// drop to zero, and the panels and edit button are hidden.
			if (what == 1) {
				if (cartAdapter != null) {
					list.clear();
					cartAdapter.notifyDataSetChanged();
					getAllPrice();
				}
				linerlyAllInfo.setVisibility(View.GONE);
				linerlyPay.setVisibility(View.GONE);
				btnEdit.setVisibility(View.GONE);
			}
		}
		
		super.onHttpFailResponse(info, what);
	}

	@Override
	public void adapterInfotoActiity(Object data, int what) {
		super.adapterInfotoActiity(data, what);
		// Codes 3 (select), 4 (quantity) and 5 (delete) all recompute the totals, and a delete
		// that empties the list also hides the panels.
		switch (what) {
		case 3:// 选择商品
			getAllPrice();
			break;
		case 4:// 修改商品数量
			getAllPrice();
			break;
		case 5:// 删除
			// This works because the adapter was built on this same list object, so its deletions
			// show up here.
			if (list.size() == 0) {
				linerlyAllInfo.setVisibility(View.GONE);
				linerlyPay.setVisibility(View.GONE);
				btnEdit.setVisibility(View.GONE);
			}
			getAllPrice();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the save payload by hand from every row, selected or not. For example, two rows give
	 * [{"cart_id":"7","number":"2"},{"cart_id":"9","number":"1"}], and an empty list gives [].
	 */
	public String getCartJson() {
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		for (int i = 0; i < list.size(); i++) {
			if (i == 0) {
				sb.append("{");
				sb.append("\"cart_id\":\"" + list.get(i).getCart_id() + "\",");
				sb.append("\"number\":\"" + list.get(i).getGoods_number() + "\"}");
			} else {
				sb.append(",{");
				sb.append("\"cart_id\":\"" + list.get(i).getCart_id() + "\",");
				sb.append("\"number\":\"" + list.get(i).getGoods_number() + "\"}");
			}

		}
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Sums getAllPrice and the parsed goods_number over selected rows only. For example, selected
	 * rows priced 1500 and 300 with numbers 2 and 1 give allPrice 1800 and allNum 3. A non-numeric
	 * goods_number throws NumberFormatException.
	 */
	public void getAllPrice() {
		allPrice = 0;
		allNum = 0;
		if (!ListUtils.isEmpty(list)) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isSelect()) {
					allPrice += list.get(i).getAllPrice();
					allNum += Integer.valueOf(list.get(i).getGoods_number());
				}
			}
		}

		tvAllPrice.setText("¥"+FormatTool.getFormatMoney(allPrice+""));
		tvPayPrice.setText("应付金额:¥"+FormatTool.getFormatMoney(allPrice+""));
		fbtnTopay.setText("去结算 （" + allNum + "）");
		tvTitle.setText("购物车（" + allNum + "）");
	}




	/**
	 * Time in milliseconds of the last back press that showed the exit tip.
	 */
	private long firstTime;

	@Override
	public void onBackPressed() {
		// A second press within 3000 ms closes every activity. For example, presses at t and
		// t+2500 exit, but a press at t+3500 shows the tip again and starts a new window.
		if (System.currentTimeMillis() - firstTime < 3000) {
			hasAnimiation = false;
			AppManager.getInstance().killAllActivity();
		} else {
			firstTime = System.currentTimeMillis();
			showToast(getResources().getString(R.string.exit_app_tip));
		}
	}
}
