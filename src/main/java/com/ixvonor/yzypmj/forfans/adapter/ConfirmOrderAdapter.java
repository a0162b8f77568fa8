/*
 * Shows the cart lines on the order confirmation screen as read-only rows: image, name, variant,
 * price and quantity. Nothing is editable and no network calls are made here.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.CartInfo;

import java.util.List;

/**
 * 订单页面子适配器
 */
public class ConfirmOrderAdapter extends CommonAdapter<CartInfo> {

	public ConfirmOrderAdapter(Context context, List<CartInfo> mDatas,
			int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}

	@Override
	public void convert(ViewHolder holder, CartInfo item, int positon) {
		// Clears any click listener on the row view so that order lines do not respond to taps.
		holder.getConvertView().setOnClickListener(null);
		holder.setImageByUrl(R.id.order_imgv, item.getGoods_img());
		holder.setText(R.id.order_good_name, item.getGoods_name());
		holder.setText(R.id.order_good_info, "规格:" + item.getGoods_attr());
		// Unlike the cart adapter, the price is shown as raw text without FormatTool formatting.
		holder.setText(R.id.order_good_tv_price, "¥" + item.getGoods_price());
		holder.setText(R.id.order_good_tv_buynum, "x" + item.getGoods_number());
	}
}
