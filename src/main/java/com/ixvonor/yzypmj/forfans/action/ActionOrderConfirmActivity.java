/*
 * Shows a summary of one order passed in through the intent and hands that same order on to the
 * payment screen. initData reads the serialized ActionOrderInfo from the "orderInfo" extra into
 * the info field and fills every text view from it. btnClick's confirm case reads that field
 * again, so initData must have run before a confirm click.
 */
package com.ixvonor.yzypmj.forfans.action;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevan.android.frame.utils.ImageUtil;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.cart.ThreedPayActivity;
import com.ixvonor.yzypmj.forfans.domian.ActionOrderInfo;

public class ActionOrderConfirmActivity extends BaseActivity {
	
	private ImageView iv_order_action;
	private TextView tv_order_name;
	private TextView tv_goods_price;
	private TextView tv_goods_num;
	private TextView tv_order_tol_number;
	private TextView tv_order_tol_price;
	private TextView tv_guige;
	private TextView tv_order_tol_price_confirm;
	
	/**
	 * Set once in initData; btnClick forwards this same object to the pay screen.
	 */
	private ActionOrderInfo info;
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.action_confirm_order_layout;
	}

	@Override
	protected void initViews() {
		iv_order_action = getView(R.id.iv_order_action);
		tv_order_name = getView(R.id.tv_order_name);
		tv_goods_price = getView(R.id.tv_goods_price);
		tv_goods_num = getView(R.id.tv_goods_num);
		tv_order_tol_number = getView(R.id.tv_order_tol_number);
		tv_order_tol_price = getView(R.id.tv_order_tol_price);
		tv_guige = getView(R.id.tv_guige);
		tv_order_tol_price_confirm = getView(R.id.tv_order_tol_price_confirm);
	}

	@Override
	protected void initData() {
		// The screen needs an "orderInfo" extra; getExtras() returns null for an intent with no
		// extras, and this chain then throws.
		info = (ActionOrderInfo) getIntent().getExtras().getSerializable("orderInfo");
		ImageUtil.getImageUtil(mContext).setUrlImage(info.getAct_picture(), iv_order_action);
		tv_order_name.setText(info.getAct_title());
		tv_goods_price.setText("¥:"+info.getPrice());
		tv_goods_num.setText("x"+info.getNumber());
		// Shows the cost name joined to the unit price, e.g. cost name "A" with price 50 gives
		// "A:50".
		tv_guige.setText(info.getCost_name()+":"+info.getPrice());
		tv_order_tol_number.setText("共"+info.getNumber()+"件商品");
		// Both totals show all_price as delivered; nothing here multiplies price by number.
		tv_order_tol_price.setText("合计:¥"+info.getAll_price());
		tv_order_tol_price_confirm.setText("合计:¥"+info.getAll_price());
		
		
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
		switch (view.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.confirm_order:
			Bundle bundle = new Bundle();
			// The pay screen receives order_type 2 and the order under the key "info", not
			// "orderInfo".
			bundle.putInt("order_type", 2);
			bundle.putSerializable("info", info);
			startActivity(ThreedPayActivity.class, bundle);
			break;
		}
	}	
}
