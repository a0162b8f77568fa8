/*
 * Binds products into grid cells showing an image, a name and a price with a yuan sign prefixed.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.ShopGoodInfo;

import java.util.List;

/**
 * 商品grid适配
 */
public class GoodGridAdapter extends CommonAdapter<ShopGoodInfo> {

	public GoodGridAdapter(Context context, List<ShopGoodInfo> mDatas,
			int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}

	@Override
	public void convert(ViewHolder holder, ShopGoodInfo item, int positon) {
		holder.setImageByUrl(R.id.good_imgv_pic, item.getGoods_img());
		holder.setText(R.id.good_tv_name, item.getGoods_name());
		// The price is appended as raw text, with no number formatting.
		holder.setText(R.id.good_tv_price, "¥" + item.getGoods_price());
	}

}
