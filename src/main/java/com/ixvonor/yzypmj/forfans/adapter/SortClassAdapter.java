/*
 * Shows categories as radio buttons with single selection: tapping one marks it selected, clears
 * all others, reports it to the host through adapterCallback with code 2 and redraws. The selected
 * row also shows the sort_imgv marker, hidden on every other row.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.view.View;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.SortClass;

import java.util.List;

/**
 * 侧边栏品牌的adapter
 *
 */
public class SortClassAdapter extends CommonAdapter<SortClass> {

	public SortClassAdapter(Context context, List<SortClass> mDatas, int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}

	@Override
	public void convert(ViewHolder holder, final SortClass item, int positon) {
		holder.setRadiobText(R.id.sort_rb_title, item.getType_name());
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.sort_rb_title://品牌列表
					item.isSelect();
					// Compares by identity, so only the exact tapped object stays selected even if
					// another entry has the same type_name.
					for (SortClass sortClass : mDatas) {
						if (sortClass == item) {
							item.setSelect(true);
							continue;
						}
						sortClass.setSelect(false);
					}
					adapterCallback.adapterInfotoActiity(item, 2);
					notifyDataSetChanged();
					break;
				}
			}
		};
		holder.setOnClick(R.id.sort_rb_title, clickListener);
		// Checked state and marker both come from isSelect on every bind, so the redraw after a
		// tap shows only the tapped row checked.
		holder.setRadioBtnChecked(R.id.sort_rb_title, item.isSelect());
		if (item.isSelect()) {
			holder.setViewVisibility(R.id.sort_imgv, View.VISIBLE);
		} else {
			holder.setViewVisibility(R.id.sort_imgv, View.INVISIBLE);
		}
	}

}
