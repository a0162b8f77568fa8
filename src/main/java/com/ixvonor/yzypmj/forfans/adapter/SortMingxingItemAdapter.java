/*
 * Binds rows that each show a header letter (zimu) above a nested grid of name entries, and each
 * row gets its own SortMingxingAdapter. Tapping a name does two things: it hands the entry to the
 * shared AdapterCallback with code 3, and it posts an ActionEvent on the default EventBus. That
 * event carries the construction-time tag and the entry's s_id.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.peldevan.android.frame.view.gridview.GridViewForScrolview;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.SelectMingXingInfo;
import com.ixvonor.yzypmj.forfans.event.ActionEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SortMingxingItemAdapter extends CommonAdapter<SelectMingXingInfo> {

	/**
	 * Overwritten on every convert call, so these two fields only refer to the most recently bound
	 * row's grid and adapter.
	 */
	SortMingxingAdapter adapter;
	GridViewForScrolview gridView;
	private String tag;


	public SortMingxingItemAdapter(Context context, List<SelectMingXingInfo> mDatas, int itemLayoutId, AdapterCallback adapterCallback, String tag) {
		super(context, mDatas, itemLayoutId, adapterCallback);
		this.tag = tag;
	}

	@Override
	public void convert(ViewHolder holder, final SelectMingXingInfo item, int pos) {
		holder.setText(R.id.sort_mingxing_titlezimu, item.getZimu());
		
		// A fresh inner adapter is built on each bind, so a recycled row view always shows the
		// current item's names.
		adapter = new SortMingxingAdapter(mContext, item.getNameInfos(), R.layout.sort_griditem_listname, adapterCallback);
		gridView = holder.getView(R.id.sort_item_gridview);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.i("result", "进来妹儿");
				// position indexes the captured item's name list, which is the list the inner
				// adapter was given, so the grid cell and the entry stay in step.
				adapterCallback.adapterInfotoActiity(item.getNameInfos().get(position), 3);
				String s_id = item.getNameInfos().get(position).getS_id();
				ActionEvent event = new ActionEvent();
				// The tag passed to the constructor becomes the event's what value for every event
				// this adapter posts.
				event.setWhat(tag);
				event.setS_id(s_id);
				EventBus.getDefault().post(event);
			}
		});
		gridView.setAdapter(adapter);
	}
}
