/*
 * Shows each picked image File as a thumbnail with a delete control, one row per file in the list.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.peldevan.android.frame.utils.BitMapUtil;
import com.ixvonor.yzypmj.forfans.R;

import java.io.File;
import java.util.List;

public class OrderShouHouAddPicAdapter extends CommonAdapter<File>{

	public OrderShouHouAddPicAdapter(Context context, List<File> mList,
			int itemLayoutId) {
		super(context, mList, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder holder, final File item, int positon) {
		// The bitmap is decoded from the file each time the row is bound; this class keeps no
		// cache of it.
		Bitmap bitmap = BitMapUtil.getBitmap(item);
		holder.setImageBitmap(R.id.iv_sheniqng_pic, bitmap);
		holder.setOnClick(R.id.iv_delete, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// item is final, so the listener captures this row's File and passes that file to
				// the base adapter's removeInfo.
				removeInfo(item);
			}
		});
	}

}
