/*
 * Renders each listed activity as a card with the organiser's avatar, verification badge,
 * nickname, times, place and star. It also decides from the current time whether to show the join
 * button. The join button passes the whole ActionInfo to ActionBaoMingActivity after setting the
 * slide transition. Timestamps arrive as strings of seconds and are converted to milliseconds
 * before being compared with System.currentTimeMillis.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.peldevan.android.frame.utils.AnimCommon;
import com.peldevan.android.frame.utils.DateTool;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.action.ActionBaoMingActivity;
import com.ixvonor.yzypmj.forfans.domian.ActionInfo;

import java.util.List;

/**
 * @Description 所有活动适配器
 */
public class AllActionAdapter extends CommonAdapter<ActionInfo> {

	public AllActionAdapter(Context context, List<ActionInfo> mDatas,
			int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}

	@Override
	public void convert(ViewHolder holder, final ActionInfo item, int positon) {
		holder.setOnClick(R.id.btn_join_action, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnimCommon.set(R.anim.slide_right_in, R.anim.slide_left_out);
				Bundle bundle = new Bundle();
				// The whole item travels in the bundle under the key actionInfo, so ActionInfo has
				// to remain Serializable for this call to compile.
				bundle.putSerializable("actionInfo", item);
				startActivity(ActionBaoMingActivity.class, bundle);
			}
		});
		holder.setImageByUrl(R.id.iv_user_head, item.getHead_pic()).setImageByUrl(R.id.iv_pic_act,
				item.getPic());
		// The badge appears only when is_approve is "2". An approve_type of "1" or "2" picks its
		// own flag, and any other value falls back to the qiye flag.
		if (item.getIs_approve().equals("2")) {
			holder.setViewVisibility(R.id.iv_user_renzhen, View.VISIBLE);
			if (item.getApprove_type().equals("1")) {
				holder.setImageResource(R.id.iv_user_renzhen, R.drawable.flag_renzhen_geren);
			} else if (item.getApprove_type().equals("2")) {
				holder.setImageResource(R.id.iv_user_renzhen, R.drawable.flag_renzhen_fensi);

			} else {
				holder.setImageResource(R.id.iv_user_renzhen, R.drawable.flag_renzhen_qiye);

			}
		} else {
			holder.setViewVisibility(R.id.iv_user_renzhen, View.GONE);
		}
		// An empty nickname shows 未设置 instead of a blank name.
		if (item.getNickname().equals("")) {
			holder.setText(R.id.tv_action_name, "未设置");
		} else {
			holder.setText(R.id.tv_action_name, item.getNickname());
		}
		// The start time shows a full year-month-day date, while the sign-up end and release times
		// show only month, day and time.
		holder.setText(R.id.tv_action_time,
				DateTool.timestampToStrTime(item.getStart_time(), "yyyy-MM-dd HH:mm"))
				.setText(R.id.tv_action_title, item.getAct_title())
				.setText(R.id.tv_action_qiangou_time,
						"抢购结束时间   "
								+ DateTool.timestampToStrTime(item.getEnd_time(),
										"MM月dd日  HH:mm"))
				.setText(R.id.tv_action_address,
						item.getCity() + item.getCounty() + item.getAddress())
				.setText(
						R.id.tv_action_begin_time,
						DateTool.timestampToStrTime(item.getRelease_time(),
								"MM月dd日  HH:mm")).setText(R.id.tv_action_iswho,
						item.getStar_name());
		// Seconds are scaled to milliseconds to match the system clock; for example, a start_time
		// of "120" becomes 120000.
		Long startTime = Long.parseLong(item.getStart_time()) * 1000;
		Long endTime = Long.parseLong(item.getEnd_time()) * 1000;
		Long actionTime = Long.parseLong(item.getRelease_time()) * 1000;
		// The states are checked in order: before start, between end and release, at or after
		// release, and finally open between start and end. Each of the first three shows the state
		// text and hides the join button, and the last does the reverse. For example, with start
		// at 100 s, end at 200 s, release at 300 s and now at 250 s, the second branch applies and
		// shows 报名已结束.
		if (startTime > System.currentTimeMillis()) {
			holder.setText(R.id.tv_action_state, "报名未开始");
			holder.setViewVisibility(R.id.tv_action_state, View.VISIBLE);
			holder.setViewVisibility(R.id.btn_join_action, View.INVISIBLE);
		} else if (endTime <= System.currentTimeMillis()
				&& System.currentTimeMillis() < actionTime) {
			holder.setText(R.id.tv_action_state, "报名已结束");
			holder.setViewVisibility(R.id.tv_action_state, View.VISIBLE);
			holder.setViewVisibility(R.id.btn_join_action, View.INVISIBLE);
		} else if (System.currentTimeMillis() >= actionTime) {
			holder.setText(R.id.tv_action_state, "活动已下架");
			holder.setViewVisibility(R.id.tv_action_state, View.VISIBLE);
			holder.setViewVisibility(R.id.btn_join_action, View.INVISIBLE);
		} else if (System.currentTimeMillis() > startTime
				&& System.currentTimeMillis() < endTime) {
			holder.setViewVisibility(R.id.tv_action_state, View.INVISIBLE);
			holder.setViewVisibility(R.id.btn_join_action, View.VISIBLE);
		}
	}
}
