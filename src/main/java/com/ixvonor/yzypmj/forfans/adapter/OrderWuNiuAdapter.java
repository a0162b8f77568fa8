/*
 * Binds one logistics tracking entry per row, showing its text and time, a distinct marker icon on
 * the first row and no separator under the last row.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.view.View;

import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.OrderWuNiuInfo;

import java.util.List;

public class OrderWuNiuAdapter extends CommonAdapter<OrderWuNiuInfo> {

	public OrderWuNiuAdapter(Context context, List<OrderWuNiuInfo> mList, int itemLayoutId) {
		super(context, mList, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder holder, OrderWuNiuInfo item, int positon) {
		holder.setText(R.id.tv_content, item.getContext()).setText(R.id.tv_time, item.getTime());
		// Position 0 gets the iv_wuniu_new icon and every later row the iv_wuniu_before icon; only
		// one of the two is visible in any row.
		if(positon == 0){
			holder.setViewVisibility(R.id.iv_wuniu_before, View.INVISIBLE);
			holder.setViewVisibility(R.id.iv_wuniu_new, View.VISIBLE);
		}else{
			holder.setViewVisibility(R.id.iv_wuniu_before, View.VISIBLE);
			holder.setViewVisibility(R.id.iv_wuniu_new, View.INVISIBLE);
		}
		// With three entries, row 2 hides v_fenge; a single entry is both first and last, so it
		// shows the new icon and no separator.
		if(positon == mDatas.size() - 1)
			holder.setViewVisibility(R.id.v_fenge, View.INVISIBLE);
		else
			holder.setViewVisibility(R.id.v_fenge, View.VISIBLE);
	}
}
