/*
 * Binds one recommended product per row: its image loaded from a URL and its price prefixed with
 * the yuan sign, so a goods_price of 99 reads "¥99".
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.Recommend;

import java.util.List;

public class RecommendAdapter extends CommonAdapter<Recommend> {

	public RecommendAdapter(Context context, List<Recommend> mDatas, int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}
	
	@Override
	public void convert(ViewHolder holder, final Recommend item, int positon) {
		holder.setImageByUrl(R.id.recommen_imgv_pic, item.getGoods_img());
		holder.setText(R.id.recommen_tv_price, "¥" + item.getGoods_price());
	}
}
