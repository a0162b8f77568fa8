/*
 * Shows one row per MyActionBaoMingInfo entry with its avatar, signup time and nickname. Tapping
 * the view icon opens MyActionBaoMingXiangQingActivity and passes the entry's s_u_id in a Bundle.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.peldevan.android.frame.utils.DateTool;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.MyActionBaoMingInfo;
import com.ixvonor.yzypmj.forfans.my.MyActionBaoMingXiangQingActivity;

import java.util.List;

public class MyActionBaoMingAdapter extends CommonAdapter<MyActionBaoMingInfo>{

	public MyActionBaoMingAdapter(Context context,
			List<MyActionBaoMingInfo> mDatas, int itemLayoutId,
			AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}
	
	@Override
	public void convert(ViewHolder holder, final MyActionBaoMingInfo item, int positon) {
		holder.setOnClick(R.id.iv_action_chakan, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The item is captured as final, so each listener passes the id of the entry bound
				// when convert ran, not of some later position.
				bundle.putString("s_u_id", item.getS_u_id());
				startActivity(MyActionBaoMingXiangQingActivity.class, bundle);
			}
		});
		holder.setImageByUrl(R.id.iv_baoming_head, item.getHead_pic())
		.setText(R.id.tv_action_time, DateTool.timestampToStrTime(item.getCtime(), "yyyy-MM-dd HH:mm"));
		// Both branches set the text so a recycled row never keeps an earlier nickname; an empty
		// nickname shows the placeholder text instead of a blank label.
		if (item.getNickname().equals("")) {
			holder.setText(R.id.tv_action_name, "未设置");
		}else{
			holder.setText(R.id.tv_action_name, item.getNickname());
		}
	}

}
