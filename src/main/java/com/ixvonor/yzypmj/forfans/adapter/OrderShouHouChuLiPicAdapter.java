/*
 * Binds a list of Picture records into image rows, loading each row's image from the URL that
 * getPicture() returns through the holder's setImageByUrl; the adapter adds no click handling and
 * holds no state of its own.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;

import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.Picture;

import java.util.List;

public class OrderShouHouChuLiPicAdapter extends CommonAdapter<Picture>{

	public OrderShouHouChuLiPicAdapter(Context context, List<Picture> mList,
			int itemLayoutId) {
		super(context, mList, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder holder, Picture item, int positon) {
		holder.setImageByUrl(R.id.iv_sheniqng_pic, item.getPicture());
	}

}
