/*
 * Binds recommended goods cells with a picture, a name and a price. Clicks are handled by the host
 * through the callback.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.GoodTuiJian;

import java.util.List;

/**
 * 推荐商品适配：图片、名称和价格。The hosts open the goods on item click.
 */
public class GoodTuiJianAdapter extends CommonAdapter<GoodTuiJian> {

	public GoodTuiJianAdapter(Context context, List<GoodTuiJian> mDatas,
			int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}

	@Override
	public void convert(ViewHolder holder, GoodTuiJian item, int positon) {
		holder.setImageByUrl(R.id.tuijian_imgv_pic, item.getGoods_img());
		holder.setText(R.id.tuijian_tv_name, item.getGoods_name());
		// The price string is prefixed as it is. For example, "99.00" shows as ¥99.00.
		holder.setText(R.id.tuijian_tv_price, "¥" + item.getGoods_price());
	}
}
