/*
 * Renders an ActionInfo row: the avatar and picture, a badge chosen from is_approve and
 * approve_type, the name, the formatted times, the title, the address and the star name. It ends
 * with a status label worked out by comparing the start, end and release timestamps with the
 * current clock. Each badge branch sets the view's visibility because rows are reused.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.view.View;

import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.peldevan.android.frame.utils.DateTool;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.ActionInfo;

import java.util.List;

public class MyActionHaveAdapter extends CommonAdapter<ActionInfo>{

	public MyActionHaveAdapter(Context context, List<ActionInfo> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder holder, final ActionInfo item, int positon) {
		
		holder.setImageByUrl(R.id.iv_user_head, item.getHead_pic())
				.setImageByUrl(R.id.iv_pic_act, item.getPic());
		// The badge shows only when is_approve is "2". approve_type "1" and "2" each pick their
		// own drawable, and any other value falls to the third. Otherwise the badge is GONE and
		// takes no space.
		if (item.getIs_approve().equals("2")) {
			holder.setViewVisibility(R.id.iv_user_renzhen, View.VISIBLE);
			if (item.getApprove_type().equals("1")) {
				holder.setImageResource(R.id.iv_user_renzhen, R.drawable.flag_renzhen_geren);
			}else if (item.getApprove_type().equals("2")) {
				holder.setImageResource(R.id.iv_user_renzhen, R.drawable.flag_renzhen_fensi);
			}else{
				holder.setImageResource(R.id.iv_user_renzhen, R.drawable.flag_renzhen_qiye);
			}
		}else{
			holder.setViewVisibility(R.id.iv_user_renzhen, View.GONE);
		}
		if (item.getNickname().equals("")) {
			holder.setText(R.id.tv_action_name, "未设置");
		}else{
			holder.setText(R.id.tv_action_name, item.getNickname());
		}
		holder.setText(R.id.tv_action_time, DateTool.timestampToStrTime(item.getStart_time(), "yyyy-MM-dd HH:mm"))
				.setText(R.id.tv_action_title, item.getAct_title())
				.setText(R.id.tv_action_qiangou_time, "抢购结束时间   " + DateTool.timestampToStrTime(item.getEnd_time(), "MM月dd日  HH:mm"))
				.setText(R.id.tv_action_address, item.getCity()+item.getCounty()+item.getAddress())
				.setText(R.id.tv_action_begin_time, DateTool.timestampToStrTime(item.getRelease_time(), "MM月dd日  HH:mm"))
			 	.setText(R.id.tv_action_iswho, item.getStar_name());
		// The timestamps come as strings of seconds, and multiplying by 1000 gives milliseconds to
		// compare with System.currentTimeMillis(). For example, "1500" becomes 1500000. A
		// non-numeric string makes Long.parseLong throw NumberFormatException.
		Long startTime = Long.parseLong(item.getStart_time())*1000;
		Long endTime = Long.parseLong(item.getEnd_time())*1000;
		Long actionTime = Long.parseLong(item.getRelease_time())*1000;
		// The branches are tested in order: before start, then end reached but release not yet,
		// then release reached, then strictly between start and end. Take start 100s, end 200s and
		// release 300s: at now 50s the first label shows, at 250s the second, at 300s or later the
		// third, and at 150s the label is hidden.
		if(startTime > System.currentTimeMillis()){
			holder.setText(R.id.tv_action_state, "报名未开始");
			holder.setViewVisibility(R.id.tv_action_state, View.VISIBLE);
			holder.setViewVisibility(R.id.btn_join_action, View.INVISIBLE);
		}else if(endTime <= System.currentTimeMillis() && System.currentTimeMillis() < actionTime){
			holder.setText(R.id.tv_action_state, "报名已结束");
			holder.setViewVisibility(R.id.tv_action_state, View.VISIBLE);
			holder.setViewVisibility(R.id.btn_join_action, View.INVISIBLE);
		}else if(System.currentTimeMillis() >= actionTime ){
			holder.setText(R.id.tv_action_state, "活动已下架");
			holder.setViewVisibility(R.id.tv_action_state, View.VISIBLE);
			holder.setViewVisibility(R.id.btn_join_action, View.INVISIBLE);
		}else if(System.currentTimeMillis() > startTime && System.currentTimeMillis() < endTime){
			// The join button is set INVISIBLE in every branch, so it keeps its layout space but
			// never shows.
			holder.setViewVisibility(R.id.tv_action_state, View.INVISIBLE);
			holder.setViewVisibility(R.id.btn_join_action, View.INVISIBLE);
		}
	}

}
