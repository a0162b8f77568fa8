/*
 * Shows each fee option as a radio-style button whose checked state mirrors the item's select
 * flag, and keeps one selection across the list. A click marks the clicked option and reports it
 * to the host through adapterCallback. It then clears every other option's flag and asks the list
 * to redraw.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.view.View;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.peldevan.android.frame.view.button.MarqueeRadioButton;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.ActionFeiYongCanSuInfo;

import java.util.List;

/**
 * @Description 活动报名费用参数适配器
 */
public class ActionBaoMingFenLeiAdapter extends
		CommonAdapter<ActionFeiYongCanSuInfo> {

	public ActionBaoMingFenLeiAdapter(Context context,
			List<ActionFeiYongCanSuInfo> mDatas, int itemLayoutId,
			AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}

	@Override
	public void convert(ViewHolder holder, final ActionFeiYongCanSuInfo item,
			int positon) {
		MarqueeRadioButton rb = holder.getView(R.id.rb_biaoqian);
		rb.setText(item.getCost_name());
		// The checked state is read from the model on every bind, so the select flag is what
		// persists when rows are recycled.
		rb.setChecked(item.isSelect());
		rb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				item.setSelect(true);
				adapterCallback.adapterInfotoActiity(item);
				// Items are compared by reference, so only the exact clicked object stays
				// selected.
				for (int i = 0; i < mDatas.size(); i++) {
					if (mDatas.get(i) != item) {
						mDatas.get(i).setSelect(false);
						notifyDataSetChanged();
					}
				}

			}
		});
	}
}
