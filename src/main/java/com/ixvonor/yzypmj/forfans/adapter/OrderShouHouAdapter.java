/*
 * Binds one goods row of an order: its picture, its name and a "数量:" count, with a button that
 * shows only when the item's is_aftermarket flag is "0". Clicking the button puts the item and the
 * order id given at construction into a Bundle and opens MyOrderEditShenQingActivity through the
 * base adapter.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.OrderShouHouInfo;
import com.ixvonor.yzypmj.forfans.my.MyOrderEditShenQingActivity;

import java.util.List;

public class OrderShouHouAdapter extends CommonAdapter<OrderShouHouInfo>{
	/**
	 * Order id shared by every row, because the rows themselves carry only goods data; it goes
	 * into each click's Bundle.
	 */
	private String orderId;

	public OrderShouHouAdapter(Context context, List<OrderShouHouInfo> mDatas,int itemLayoutId, AdapterCallback adapterCallback,String orderId){
		super(context, mDatas, itemLayoutId, adapterCallback);
		this.orderId = orderId;
	}

	@Override
	public void convert(ViewHolder holder, final OrderShouHouInfo item, int positon) {
		holder.setImageByUrl(R.id.iv_order_goods, item.getGoods_picture());
		holder.setText(R.id.tv_order_name, item.getGoods_name());
		holder.setText(R.id.tv_goods_number, "数量:"+item.getGoods_number());

		// The flag is compared to the string "0", so getIs_aftermarket() must not return null; any
		// other value, such as "1", hides the button with GONE so it takes no space.
		if(item.getIs_aftermarket().equals("0")){
			holder.setViewVisibility(R.id.btn_shenqing_shouhou, View.VISIBLE);
		}else{
			holder.setViewVisibility(R.id.btn_shenqing_shouhou, View.GONE);
		}

		holder.setOnClick(R.id.btn_shenqing_shouhou, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// putSerializable needs OrderShouHouInfo to be Serializable; the started activity
				// must read "good" and "order_id" under these exact keys.
				bundle.putSerializable("good", item);
				bundle.putString("order_id", orderId);
				startActivity(MyOrderEditShenQingActivity.class, bundle);
			}
		});

	}

}
