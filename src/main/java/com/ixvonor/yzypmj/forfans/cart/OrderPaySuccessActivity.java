/*
 * Shows the amount paid and a row of recommended goods taken from the PayResultInfo that
 * ConfirmOrderActivity passes in, along with the order id. Tapping a recommendation opens goods
 * details by goods_id; the buttons go back, go to the home tabs, or open this order's details with
 * the same order id.
 */
package com.ixvonor.yzypmj.forfans.cart;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zero.android.common.util.ListUtils;

import com.peldevan.android.frame.utils.ScreenUtils;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.TabHostActivity;
import com.ixvonor.yzypmj.forfans.adapter.GoodTuiJianAdapter;
import com.ixvonor.yzypmj.forfans.domian.GoodTuiJian;
import com.ixvonor.yzypmj.forfans.domian.PayResultInfo;
import com.ixvonor.yzypmj.forfans.index.GoodDetailsLActivity;
import com.ixvonor.yzypmj.forfans.my.MyOrderXiangQingActivity;

import java.util.List;

/**
 * 支付成功
 * 
 * @Description: 1、返回首页 2、查看订单详情
 */
public class OrderPaySuccessActivity extends BaseActivity {

	private TextView tvPrcie;
	private List<GoodTuiJian> tuiJianList;
	private GoodTuiJianAdapter tuiJianAdapter;
	private PayResultInfo payResultInfo;
	private GridView tuijianGridview;
	private String order_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs after super.onCreate, which must already have set tuijianGridview and tuiJianList
		// through initViews and initData. The grid gets one column per item and a width of x162
		// times the item count, so the goods sit in a single horizontal row; e.g. 4 items give a
		// width of 4 × x162.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) getResources().getDimension(R.dimen.x162)
						* ListUtils.getSize(tuiJianList),
				(int) getResources().getDimension(R.dimen.x155));
		tuijianGridview.setLayoutParams(params);
		tuijianGridview.setNumColumns(ListUtils.getSize(tuiJianList));
		tuijianGridview.setColumnWidth((int) getResources().getDimension(
				R.dimen.x152));
		tuijianGridview.setStretchMode(GridView.NO_STRETCH);
		tuijianGridview.setHorizontalSpacing((int) ScreenUtils.dpToPx(10));
		tuiJianAdapter = new GoodTuiJianAdapter(this, tuiJianList,
				R.layout.good_details_listitem_tuijian, this);
		tuijianGridview.setAdapter(tuiJianAdapter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.order_pay_result;
	}

	@Override
	protected void initViews() {
		tvPrcie = getView(R.id.order_success_tv_price);
		tuijianGridview = getView(R.id.pay_result_gridview);
	}

	@Override
	protected void initData() {
		// Expects the "payResult", "payPrice" and "order_id" extras that ConfirmOrderActivity puts
		// after a cash-on-delivery order.
		payResultInfo = (PayResultInfo) getIntent().getExtras()
				.getSerializable("payResult");
		tuiJianList = payResultInfo.getList();
		tvPrcie.setText("¥" + getIntent().getExtras().getInt("payPrice"));
		order_id = getIntent().getExtras().getString("order_id");
	}

	@Override
	protected void requestData() {

	}

	@Override
	protected void initListener() {
		tuijianGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle bundle = new Bundle();
				// The position indexes tuiJianList directly, the same list the adapter shows.
				bundle.putString("goods_id", tuiJianList.get(position).getGoods_id());
				startActivity(GoodDetailsLActivity.class, bundle);
			}
		});
	}

	@Override
	public void btnClick(View v) {
		super.btnClick(v);
		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.pay_success_btn_totop:
			startActivity(TabHostActivity.class, null);
			break;
		case R.id.pay_success_btn_order:
			Bundle bundle = new Bundle();
			bundle.putString("order_id", order_id);
			startActivity(MyOrderXiangQingActivity.class, bundle);
			break;
		}
	}
}
