/*
 * Renders the same ActionInfo row as MyActionHaveAdapter, with the badge, name, times, address and
 * a timestamp-based status label. It adds two buttons that open MyActionBaoMingActivity and
 * MyActionEditActivity, and each gets the item's act_id under the key "act_id". The adapter
 * accepts an AdapterCallback, but convert never calls it.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.peldevan.android.frame.utils.DateTool;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.ActionInfo;
import com.ixvonor.yzypmj.forfans.my.MyActionBaoMingActivity;
import com.ixvonor.yzypmj.forfans.my.MyActionEditActivity;

import java.util.List;

public class MyActionPublishAdapter extends CommonAdapter<ActionInfo>{

	public MyActionPublishAdapter(Context context, List<ActionInfo> mDatas,
			int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}
	
	@Override
	public void convert(ViewHolder holder, final ActionInfo item, int positon) {
		// Each listener captures the final item, so a reused row sends the id of the item it was
		// last bound to.
		holder.setOnClick(R.id.btn_action_baoming, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("act_id", item.getAct_id());
				startActivity(MyActionBaoMingActivity.class, bundle);
			}
		});
		holder.setOnClick(R.id.btn_action_edit, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// This sends the same key and value as the signup button, and only the target
				// activity differs.
				bundle.putString("act_id", item.getAct_id());
				startActivity(MyActionEditActivity.class, bundle);
			}
		});
		holder.setImageByUrl(R.id.iv_user_head, item.getHead_pic())
		.setImageByUrl(R.id.iv_pic_act, item.getPic());
		// The badge is visible only for is_approve "2". approve_type "1" and "2" choose specific
		// drawables and anything else gets the third. Otherwise the view is GONE.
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
		// The stored times are seconds, and multiplying by 1000 turns them into milliseconds to
		// match System.currentTimeMillis(). For example, "2000" becomes 2000000. A non-numeric
		// string throws NumberFormatException from Long.parseLong.
		Long startTime = Long.parseLong(item.getStart_time())*1000;
		Long endTime = Long.parseLong(item.getEnd_time())*1000;
		Long actionTime = Long.parseLong(item.getRelease_time())*1000;
		// The checks run in order. With start 100s, end 200s and release 300s, now 50s gives the
		// first label, now 250s the second, now 300s or later the third, and now 150s hides the
		// label.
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
			// In every branch the join button stays INVISIBLE, keeping its space in the layout.
			holder.setViewVisibility(R.id.tv_action_state, View.INVISIBLE);
			holder.setViewVisibility(R.id.btn_join_action, View.INVISIBLE);
		}
	}

}
