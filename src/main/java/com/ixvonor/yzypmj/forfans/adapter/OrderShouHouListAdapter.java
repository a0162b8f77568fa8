/*
 * Binds one order per row: its number, its order date, a fixed "已完成" state, and a nested list of
 * its goods. Each bind builds a new OrderShouHouAdapter over the order's goods list and passes on
 * this adapter's callback and the order id, so that the inner rows can open the edit screen for
 * that order.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.peldevan.android.frame.utils.DateTool;
import com.peldevan.android.frame.view.listview.ListViewForScrollView;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.OrderShouHouInfo;
import com.ixvonor.yzypmj.forfans.domian.OrderShouHouListInfo;

import java.util.List;

public class OrderShouHouListAdapter extends CommonAdapter<OrderShouHouListInfo> {

	/**
	 * Holds only the inner adapter made by the most recent convert call; each row's ListView keeps
	 * its own reference to its adapter.
	 */
	private OrderShouHouAdapter adapter;

	public OrderShouHouListAdapter(Context context,List<OrderShouHouListInfo> mDatas, int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}

	@Override
	public void convert(ViewHolder holder, OrderShouHouListInfo item, int positon) {
		holder.setText(R.id.tv_order_number,item.getOrder_sn());
		holder.setText(R.id.tv_order_time, DateTool.timestampToStrTime(item.getOrder_time(), "yyyy-MM-dd"));
		holder.setText(R.id.tv_order_state,"已完成");
		ListViewForScrollView lv = holder.getView(R.id.lv_order_goods);
		List<OrderShouHouInfo> mList = item.getOrder_goods_list();
		// A new inner adapter is made on every bind, so a recycled row always shows the goods of
		// the order it is now bound to.
		adapter = new OrderShouHouAdapter(mContext, mList,R.layout.my_order_shouhou_good_item, adapterCallback,item.getOrder_id());
		lv.setAdapter(adapter);
	}
}
