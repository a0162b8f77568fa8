/*
 * Shows service names for a goods item, one string per cell.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.widget.TextView;

import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;

import java.util.List;

/**
 * 商品服务列表适配。GoodDetailsLActivity only declares it; each cell's root TextView shows one
 * service name.
 */
public class GoodShouHouAdapter extends CommonAdapter<String> {

	public GoodShouHouAdapter(Context context, List<String> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	/**
	 * The item layout's root view must be a TextView, or the cast in this method fails.
	 */
	@Override
	public void convert(ViewHolder holder, String item, int positon) {
		((TextView) holder.getConvertView()).setText(item);
	}

}
