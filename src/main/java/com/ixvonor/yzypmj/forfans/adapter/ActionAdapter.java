/*
 * Binds each activity item to a row showing its picture, title and a countdown to its end time,
 * and wires the apply button to open the details screen. The countdown compares the item's end
 * time in seconds with the moment held by the date field, then splits the gap with
 * FormatTool.secondToTimes.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.action.ActionDetailsActivity;
import com.ixvonor.yzypmj.forfans.domian.ForAction;
import com.ixvonor.yzypmj.forfans.util.FormatTool;

import java.util.Date;
import java.util.List;

/**
 * @Description 活动适配器
 */
public class ActionAdapter extends CommonAdapter<ForAction> {

	public ActionAdapter(Context context, List<ForAction> mDatas,
			int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}

	/**
	 * Created once with the adapter, so every row measures its countdown against the same moment,
	 * not the time the row is drawn.
	 */
	public Date date = new Date();

	@Override
	public void convert(ViewHolder holder, final ForAction item, int positon) {
		holder.setImageByUrl(R.id.action_imgv_pic, item.getPic())
				.setText(R.id.action_tv_title, item.getAct_title());
		// 获取当前时间
		long nowTime = date.getTime();
		// 当前时间戳
		long currentTime = nowTime / 1000;
		// 活动结束时间戳与当前时间戳的差的秒数
		long remainingSeconds = Long.valueOf(item.getEnd_time()) - currentTime;
		// 如果小于0就显示0
		if (remainingSeconds < 0) {
			// For an activity that has already ended, the zero text is set here. The branches
			// below overwrite it only if the split yields positive days or hours.
			holder.setText(R.id.action_tv_time, "剩余时间0天0小时0分");
		}
		// 得到剩余时间数组
		long[] times = FormatTool.secondToTimes(remainingSeconds);
		// The labels read times[3] as days, [2] as hours and [1] as minutes. The largest nonzero
		// unit picks the format, and smaller units still show when zero; under a minute shows 0分.
		if (times[3] > 0) {
			holder.setText(
					R.id.action_tv_time,
					"剩余时间:" + times[3] + "天" + times[2] + "小时" + times[1]
							+ "分");
		} else if (times[2] > 0) {
			holder.setText(R.id.action_tv_time, "剩余时间:" + times[2] + "小时"
					+ times[1] + "分");
		} else if (remainingSeconds >= 0) {
			holder.setText(R.id.action_tv_time, "剩余时间:" + times[1] + "分");
		}
		// 设置立即报名
		holder.setOnClick(R.id.action_tv_apply, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The details screen receives only the id under the key act_id, not the whole
				// item.
				bundle.putString("act_id", item.getAct_id());
				startActivity(ActionDetailsActivity.class, bundle);
			}
		});
	}
}
