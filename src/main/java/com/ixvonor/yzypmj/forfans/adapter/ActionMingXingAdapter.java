/*
 * Shows one star name per row. It serves as the inner list that ActionSelectMingXingAdapter builds
 * for each letter section, and it handles no clicks itself.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;

import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.MingXingNameInfo;

import java.util.List;

public class ActionMingXingAdapter extends CommonAdapter<MingXingNameInfo> {
	public ActionMingXingAdapter(Context context,
			List<MingXingNameInfo> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder holder, MingXingNameInfo item, int positon) {
		holder.setText(R.id.tv_mingxing_name, item.getStar_name());
	}

}
