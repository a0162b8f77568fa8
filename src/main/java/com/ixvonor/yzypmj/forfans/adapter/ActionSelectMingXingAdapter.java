/*
 * Draws the idol picker as letter sections, each with its own nested list of names built from that
 * section's items. Picking a name writes its name and s_id into the hosting activity's intent,
 * sets RESULT_OK and finishes that activity. This returns the pick to the screen that started the
 * picker for a result. mContext must be an ActionSelectMingXingActivity, or the casts in the click
 * handler fail.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.peldevan.android.frame.activity.FrameBaseActivity;
import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.peldevan.android.frame.view.listview.ListViewForScrollView;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.action.ActionSelectMingXingActivity;
import com.ixvonor.yzypmj.forfans.domian.SelectMingXingInfo;

import java.util.List;

/**
 * @Description 选择偶像适配器
 */
public class ActionSelectMingXingAdapter extends
		CommonAdapter<SelectMingXingInfo> {
	/**
	 * Reassigned on every bind, so these two fields only point at the most recently bound
	 * section's list and adapter.
	 */
	private ListViewForScrollView lv;
	private ActionMingXingAdapter adapter;

	public ActionSelectMingXingAdapter(Context context,
			List<SelectMingXingInfo> mDatas, int itemLayoutId,
			AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}

	@Override
	public void convert(ViewHolder holder, final SelectMingXingInfo item,
			int positon) {
		holder.setText(R.id.tv_zimu, item.getZimu());
		lv = holder.getView(R.id.lv_select_mingxing);
		adapter = new ActionMingXingAdapter(mContext, item.getNameInfos(),
				R.layout.action_select_mingxing_name_item);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				Intent intent = ((ActionSelectMingXingActivity) mContext)
						.getIntent();
				// pos indexes the section's own name list, so the lookup uses this bind's item
				// rather than the outer row position.
				intent.putExtra("name", item.getNameInfos().get(pos)
						.getStar_name());
				intent.putExtra("s_id", item.getNameInfos().get(pos).getS_id());
				((FrameBaseActivity) mContext).setResult(
						FrameBaseActivity.RESULT_OK, intent);
				((FrameBaseActivity) mContext).finish();
			}
		});
	}

}
