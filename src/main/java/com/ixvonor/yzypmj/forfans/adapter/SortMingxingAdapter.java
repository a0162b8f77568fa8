/*
 * Shows the star names within one letter group, one name per cell.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.MingXingNameInfo;

import java.util.List;

/**
 * Lists the star names of one letter group. The enclosing row in SortMingxingItemAdapter
 * handles the item clicks.
 */
public class SortMingxingAdapter extends CommonAdapter<MingXingNameInfo> {
	public SortMingxingAdapter(Context context,
			List<MingXingNameInfo> mDatas, int itemLayoutId,
			AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}

	@Override
	public void convert(ViewHolder holder, MingXingNameInfo item, int positon) {
		// Only star_name is shown.
		holder.setText(R.id.sort_tv_mingxing_name, item.getStar_name());
	}

}
