/*
 * Turns each OrderShouHouJinDuInfo into a row whose button label, state text and click target
 * depend on its numeric status string, then fills in the service number, the goods name and a
 * date-time. Statuses 1, 3, 4 and 5 open MyOrderShouHouChuLiActivity with the row's aft_id. Status
 * 2 opens MyOrderShouHouKuaiDiActivity for a result through the host activity, so this adapter
 * needs a MyOrderShouHouJinDuActivity as its context.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.NewBaseAdapter;
import com.peldevan.android.frame.utils.DateTool;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.OrderShouHouJinDuInfo;
import com.ixvonor.yzypmj.forfans.my.MyOrderShouHouChuLiActivity;
import com.ixvonor.yzypmj.forfans.my.MyOrderShouHouJinDuActivity;
import com.ixvonor.yzypmj.forfans.my.MyOrderShouHouKuaiDiActivity;

import java.util.List;

public class OrderShouHouJinDuAdapter extends
		NewBaseAdapter<OrderShouHouJinDuInfo> {

	public OrderShouHouJinDuAdapter(Context context,
			List<OrderShouHouJinDuInfo> mDatas, int itemLayoutId,
			AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}

	@Override
	public void convert(NewBaseAdapter<OrderShouHouJinDuInfo>.ViewNoHolder holder, final OrderShouHouJinDuInfo item,
			int positon) {
		
		// A null or non-numeric status makes Integer.parseInt throw NumberFormatException; "2"
		// parses to 2 and selects the branch that asks for a result.
		int orderShenHeState = Integer.parseInt(item.getStatus());

		// There is no default branch, so for a status outside 1 to 5 this method sets no button
		// text, no state line and no click listener.
		switch (orderShenHeState) {
		case 1:
			holder.setButtonText(R.id.btn_jindu, "进度查询");
			holder.setText(R.id.tv_state, "状态: 正在审核");
			holder.setOnClick(R.id.btn_jindu, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("aft_id", item.getAft_id());
					startActivity(MyOrderShouHouChuLiActivity.class, bundle);
				}
			});
			break;

		case 2:
			holder.setButtonText(R.id.btn_jindu, "填写快递号");
			holder.setText(R.id.tv_state, "状态: 审核通过");
			holder.setOnClick(R.id.btn_jindu, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Unlike the other branches, this click goes through mContext cast to
					// MyOrderShouHouJinDuActivity with request code 1, so any other context type
					// throws ClassCastException on tap, and that activity is the one that receives
					// the result.
					Bundle bundle = new Bundle();
					bundle.putString("aft_id", item.getAft_id());
					((MyOrderShouHouJinDuActivity)mContext).startActivityForResult(MyOrderShouHouKuaiDiActivity.class, bundle, 1);
				}
			});
			break;

		case 3:
			holder.setButtonText(R.id.btn_jindu, "查看进度");
			holder.setText(R.id.tv_state, "状态: 审核未通过");
			holder.setOnClick(R.id.btn_jindu, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("aft_id", item.getAft_id());
					startActivity(MyOrderShouHouChuLiActivity.class, bundle);
				}
			});
			break;

		case 4:
			holder.setButtonText(R.id.btn_jindu, "查看进度");
			holder.setText(R.id.tv_state, "状态: 已完成");
			holder.setOnClick(R.id.btn_jindu, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("aft_id", item.getAft_id());
					startActivity(MyOrderShouHouChuLiActivity.class, bundle);
				}
			});
			break;

		case 5:
			holder.setButtonText(R.id.btn_jindu, "查看进度");
			holder.setText(R.id.tv_state, "状态: 已填写快递单号");
			holder.setOnClick(R.id.btn_jindu, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("aft_id", item.getAft_id());
					startActivity(MyOrderShouHouChuLiActivity.class, bundle);
				}
			});
			break;

		}
		
		// These three fields are set for every status, after the switch; ctime is formatted down
		// to the second here, where the process rows show only minutes.
		holder.setText(R.id.tv_fuwu_bianhao, "服务单号: "+item.getAft_sn())
		.setText(R.id.tv_good_jieshao, item.getG_name())
		.setText(R.id.tv_time, DateTool.timestampToStrTime(item.getCtime(), "yyyy-MM-dd HH:mm:ss"));
	}

}
