/*
 * Renders a list of Process entries as rows with a formatted time, the content and a "经办: " line,
 * and hides the divider under the last row.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.view.View;

import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.peldevan.android.frame.utils.DateTool;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.Process;

import java.util.List;

public class OrderShouHouChuLiAdapter extends CommonAdapter<Process>{

	public OrderShouHouChuLiAdapter(Context context, List<Process> mList,
			int itemLayoutId) {
		super(context, mList, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder holder, Process item, int positon) {
		
		// mDatas is the base adapter's list; with three entries only position 2 equals size()-1,
		// so only that row gets an INVISIBLE divider, which still keeps its space, unlike GONE.
		if(positon == mDatas.size()-1){
			holder.setViewVisibility(R.id.v_fenge, View.INVISIBLE);
		}else{
			holder.setViewVisibility(R.id.v_fenge, View.VISIBLE);
		}
		
		// setText returns the holder, which lets the three fields be set in one chain; ctime is
		// shown to the minute.
		holder.setText(R.id.tv_time, DateTool.timestampToStrTime(item.getCtime(), "yyyy-MM-dd HH:mm"))
		.setText(R.id.tv_content, item.getContent())
		.setText(R.id.tv_jinban, "经办: "+item.getAttn());
	}

}
