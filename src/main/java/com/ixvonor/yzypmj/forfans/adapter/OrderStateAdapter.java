/*
 * Binds each OrderXiangQingInfo into a goods row that shows the picture and name, plus count, spec
 * and price text, each with a label in front.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;

import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.OrderXiangQingInfo;

import java.util.List;

/**
 * 订单状态adapter
 */
public class OrderStateAdapter extends CommonAdapter<OrderXiangQingInfo>{

	public OrderStateAdapter(Context context, List<OrderXiangQingInfo> mList,int itemLayoutId) {
		super(context, mList, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder holder, OrderXiangQingInfo item, int positon) {
		holder.setImageByUrl(R.id.iv_order_goods,item.getGoods_picture());
		holder.setText(R.id.tv_order_name, item.getGoods_name());
		holder.setText(R.id.tv_goods_num,"数量:"+item.getGoods_number());
		holder.setText(R.id.tv_goods_color,"规格:"+item.getGoods_attr());
		// The "¥" prefix is added here and the price is joined in as returned, so a value of 12.50
		// appears as "价格:¥12.50".
		holder.setText(R.id.tv_goods_price,"价格:¥"+item.getGoods_price());
	}
}
