/*
 * Binds one ordered goods item per row: name, price, attributes, quantity and a picture loaded
 * from its URL.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;

import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.OrderXiangQingInfo;

import java.util.List;

public class OrderXiangQingAdapter extends CommonAdapter<OrderXiangQingInfo> {

	public OrderXiangQingAdapter(Context context, List<OrderXiangQingInfo> mList, int itemLayoutId) {
		super(context, mList, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder holder, OrderXiangQingInfo item, int positon) {
		holder.setText(R.id.tv_order_name, item.getGoods_name());
		holder.setText(R.id.tv_goods_price, item.getGoods_price());
		holder.setText(R.id.tv_guige, item.getGoods_attr());
		// Quantity gets an "x" prefix, so a goods_number of 2 reads "x2".
		holder.setText(R.id.tv_goods_num, "x"+ item.getGoods_number());
		holder.setImageByUrl(R.id.iv_order_goods, item.getGoods_picture());
	}

}
