/*
 * Lists the goods in an order, each with a picture, a name and a right-hand button that is hidden
 * once is_comment is "1". Clicking the button reports the item to the adapter callback with code
 * 1. It then starts MyOrderPinJiaOneActivity for result with request code 100, passing the item as
 * a Serializable under "goodInfo" and its order_id.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.OrderXiangQingInfo;
import com.ixvonor.yzypmj.forfans.my.MyOrderPinJiaOneActivity;

import java.util.List;

public class OrderGoodsPinJiaAdapter extends CommonAdapter<OrderXiangQingInfo>{

	private BaseActivity baseActivity;
	public OrderGoodsPinJiaAdapter(Context context, List<OrderXiangQingInfo> mDatas,
			int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
		// The context is cast here, so this adapter can only be built from a BaseActivity, whose
		// helper takes a class, a bundle and a request code.
		baseActivity = (BaseActivity) context;
	}

	@Override
	public void convert(ViewHolder holder, final OrderXiangQingInfo item, int positon) {

		holder.setImageByUrl(R.id.iv_order_goods, item.getGoods_picture());
		holder.setText(R.id.tv_good_name, item.getGoods_name());
		// Visibility is set in both branches because recycled rows would otherwise keep the
		// previous item's state.
		if (item.getIs_comment().equals("1")) {
			holder.setViewVisibility(R.id.btn_order_right, View.GONE);
		}else{
			holder.setViewVisibility(R.id.btn_order_right, View.VISIBLE);
		}
		holder.setOnClick(R.id.btn_order_right, new OnClickListener() {
			@Override
			public void onClick(View v) {
				adapterCallback.adapterInfotoActiity(item, 1);
				Bundle bundle = new Bundle();
				bundle.putSerializable("goodInfo", item);
				bundle.putString("order_id", item.getOrder_id());
				// The callback is notified before the activity starts, so the host sees the item
				// before any result comes back for code 100.
				baseActivity.startActivityForResult(MyOrderPinJiaOneActivity.class,bundle,100);
			}
		});
	}

}
