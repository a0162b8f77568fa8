/*
 * Order hub screen. Each status button opens MyOrderActivity with an int "type" from 1 to 5, and
 * that screen shows page type−1, so 1 opens all orders and 3 opens 待发货. The service button opens
 * MyOrderShouHouActivity with no extras.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.os.Bundle;
import android.view.View;

import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;

/** 我的_订单_全部订单
 * 
 *
 */
public class MyOrderFindActivity extends BaseActivity {




	@Override
	protected int getLayoutId() {
		return R.layout.my_order_layout;
	}

	@Override
	protected void initViews() {

	}


	@Override
	protected void initData() {
	

	}

	@Override
	protected void requestData() {
		
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void btnClick(View view) {
		super.btnClick(view);
		// A new bundle is built on every click, so no type from an earlier tap is carried over.
		Bundle bundle=new Bundle();
		switch (view.getId()) {
		case R.id.iv_return:// 返回上一级
			finish();
			break;
		case R.id.rl_find_all_order://全部订单
			bundle.putInt("type", 1);
			startActivity(MyOrderActivity.class, bundle);//列表显示全部的订单
			break;
		case R.id.btn_order_daifukuan://订单代付款
			bundle.putInt("type", 2);
			startActivity(MyOrderActivity.class, bundle);//列表显示只有代付款的订单
			break;
		case R.id.btn_order_daishouhuo:
			bundle.putInt("type", 4);
			startActivity(MyOrderActivity.class, bundle);//列表显示只有代收货的订单
			break;
		case R.id.btn_order_daipinjia:
			bundle.putInt("type", 5);
			startActivity(MyOrderActivity.class, bundle);//列表显示只有代评价的订单
			break;
		// The case order here differs from the type order; the mapping is 2 待付款, 3 待发货, 4 待收货, 5
		// 待评价.
		case R.id.btn_order_daifahuo:
			bundle.putInt("type", 3);
			startActivity(MyOrderActivity.class, bundle);//列表显示只有代发货的订单
			break;
		case R.id.btn_order_service://售后服务
			startActivity(MyOrderShouHouActivity.class, null);
			break;
		default:
			break;
		}
	}

}
