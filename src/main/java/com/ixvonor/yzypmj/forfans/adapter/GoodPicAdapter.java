/*
 * A list adapter for goods detail pictures that binds nothing per row. Rows show only the fixed
 * content of the item layout.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;

import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.domian.GoodPicZhanShi;

import java.util.List;

/**
 * 商品图片详情展示适配。GoodDetailsLActivity only declares it; GoodPicZhanShi holds no fields,
 * so a row has nothing to bind.
 */
public class GoodPicAdapter extends CommonAdapter<GoodPicZhanShi> {

	public GoodPicAdapter(Context context, List<GoodPicZhanShi> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	/**
	 * Empty: there are no item fields to bind.
	 */
	@Override
	public void convert(ViewHolder holder, GoodPicZhanShi item, int positon) {
	}

}
