/*
 * Lists saved search terms by name, each row carrying a delete control that removes that entry and
 * redraws the list.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.view.View;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.db.SearchHistory;

import java.util.List;

public class SearchHistoryAdapter extends CommonAdapter<SearchHistory> {

	public SearchHistoryAdapter(Context context, List<SearchHistory> mDatas, int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}

	@Override
	public void convert(ViewHolder holder, final SearchHistory item, int positon) {
		holder.setText(R.id.search_tv_name, item.getName());
		holder.setOnClick(R.id.search_history_delete, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The entry's own delete() runs first; then List.remove drops the matching object
				// from mDatas by equals, and notifyDataSetChanged refreshes the rows.
				item.delete();
				mDatas.remove(item);
				notifyDataSetChanged();
			}
		});
	}
}
