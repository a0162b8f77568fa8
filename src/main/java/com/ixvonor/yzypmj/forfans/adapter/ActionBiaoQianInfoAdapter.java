/*
 * Fills each row's single text view with the tag text of an ActionBiaoQianInfo. It takes no
 * callback and attaches no click handling, so it only displays.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;

import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.ActionBiaoQianInfo;

import java.util.List;

public class ActionBiaoQianInfoAdapter extends CommonAdapter<ActionBiaoQianInfo> {

	public ActionBiaoQianInfoAdapter(Context context,
			List<ActionBiaoQianInfo> mList, int itemLayoutId) {
		super(context, mList, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder holder, ActionBiaoQianInfo item, int positon) {
		holder.setText(R.id.tv_biaoqian, item.getBiaoQian());
	}

}
