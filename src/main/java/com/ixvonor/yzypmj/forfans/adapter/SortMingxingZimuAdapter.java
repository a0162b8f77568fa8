/*
 * Shows a row of letter radio buttons and keeps exactly one SortZimu selected. A tap marks only
 * the tapped item, clears all others, redraws, and reports the item to the callback with code 5.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.view.View;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.SortZimu;

import java.util.List;

public class SortMingxingZimuAdapter extends CommonAdapter<SortZimu> {

	public SortMingxingZimuAdapter(Context context, List<SortZimu> mDatas, int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}

	@Override
	public void convert(ViewHolder holder, final SortZimu item, int positon) {
		holder.setRadiobText(R.id.sort_mingxing_zimu, item.getZimu());
		holder.setRadioBtnChecked(R.id.sort_mingxing_zimu, item.isSelect());
		holder.setOnClick(R.id.sort_mingxing_zimu, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				for (SortZimu sortZimu : mDatas) {
					// Compares by reference, so two equal-looking SortZimu objects are still told
					// apart and only the tapped instance is selected.
					if (sortZimu == item) {
						sortZimu.setSelect(true);
					}else {
						sortZimu.setSelect(false);
					}
				}
				// Redraws every row so the previously checked button shows as cleared.
				notifyDataSetChanged();
				adapterCallback.adapterInfotoActiity(item, 5);
			}
		});
	}

}
