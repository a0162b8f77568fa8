/*
 * Shows popular search words, one name per cell. Clicks go back to the host through the adapter
 * callback.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.SearchRemen;

import java.util.List;

/**
 * 热门搜索词适配。SearchActivity handles the item clicks.
 */
public class SearchReMenAdapter extends CommonAdapter<SearchRemen> {

	public SearchReMenAdapter(Context context, List<SearchRemen> mDatas, int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}

	@Override
	public void convert(ViewHolder holder, SearchRemen item, int positon) {
		// Only the name is bound.
		holder.setText(R.id.search_remen_tv_name, item.getName());
	}
}
