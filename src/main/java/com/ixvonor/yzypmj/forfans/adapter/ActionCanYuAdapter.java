/*
 * Shows one grid cell per participant, with a head picture loaded from its URL and a nickname.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.Sign;

import java.util.List;

/**
 * 活动参与用户适配器：每格一个参与人的头像和昵称
 */
public class ActionCanYuAdapter extends CommonAdapter<Sign> {

	public ActionCanYuAdapter(Context context, List<Sign> mDatas,
			int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}

	@Override
	public void convert(ViewHolder holder, Sign item, int positon) {
		// setImageByUrl returns the holder, so the setText call chains onto the same row.
		holder.setImageByUrl(R.id.canyu_imgv_head, item.getHead_pic())
		.setText(R.id.canyu_tv_name, item.getNickname());
	}

}
