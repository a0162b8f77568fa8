/*
 * Lists events the user follows. Each row shows the organiser's avatar and verification badge, the
 * schedule and the address, plus a button whose visibility depends on where the current time falls
 * between sign-up start, sign-up end and release time. Pressing the button sends an edit-attention
 * request for that event with this adapter as the HTTP callback and remembers the row in info. A
 * success response shows the server message and removes that row. The context must be a
 * MyGuanZhuGoodsActivity, because every loading-dialog and toast call casts to it.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.view.View;

import com.android.volley.VolleyError;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.peldevan.android.frame.http.HttpHelper;
import com.peldevan.android.frame.utils.DateTool;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.ActionInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Attention;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;
import com.ixvonor.yzypmj.forfans.my.MyGuanZhuGoodsActivity;

import java.util.List;

public class GuanZhuActionAdapter extends CommonAdapter<ActionInfo> implements HttpHelper.HttpHelperCallBack {

	/**
	 * Row whose request is pending; the success callback has a parameter with the same name, so it
	 * reads this field as this.info.
	 */
	private ActionInfo info;

	public GuanZhuActionAdapter(Context context, List<ActionInfo> mList,
			int itemLayoutId) {
		super(context, mList, itemLayoutId);
	}

	@Override
	public void convert(final ViewHolder holder, final ActionInfo item, int positon) {
		holder.setOnClick(R.id.btn_join_action, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 记下被点击的条目，请求成功后移除
				info = item;
				// A fresh Attention is built per click, carrying the user id, type "1" and the
				// event id as be_att_id.
				Attention attention = new Attention(mContext);
				attention.addParameter("m_id", UserInfoManger.getM_id()).addParameter("type", "1")
						.addParameter("be_att_id", item.getAct_id());
				((MyGuanZhuGoodsActivity) mContext).showLoadingDialog();
				// The callbacks never check tag 1; every response is handled the same way.
				attention.editAttention(GuanZhuActionAdapter.this, 1);
				
			}
		});
		holder.setImageByUrl(R.id.iv_user_head, item.getHead_pic()).setImageByUrl(R.id.iv_pic_act, item.getPic());
		// The badge is shown only for approve status "2"; approve types "1" and "2" pick their own
		// drawables, and any other value falls back to the third.
		if (item.getIs_approve().equals("2")) {
			holder.setViewVisibility(R.id.iv_user_renzhen, View.VISIBLE);
			if (item.getApprove_type().equals("1")) {

				holder.setImageResource(R.id.iv_user_renzhen,
						R.drawable.flag_renzhen_geren);
			} else if (item.getApprove_type().equals("2")) {

				holder.setImageResource(R.id.iv_user_renzhen,
						R.drawable.flag_renzhen_fensi);
			} else {
				holder.setImageResource(R.id.iv_user_renzhen,
						R.drawable.flag_renzhen_qiye);
			}
		} else {
			holder.setViewVisibility(R.id.iv_user_renzhen, View.GONE);
		}

		// An empty nickname shows a placeholder instead of a blank title.
		if (item.getNickname().equals("")) {
			holder.setText(R.id.tv_action_name, "未设置");
		} else {
			holder.setText(R.id.tv_action_name, item.getNickname());
		}
		holder.setText(R.id.tv_action_time,
				DateTool.timestampToStrTime(item.getStart_time(),
						"yyyy-MM-dd HH:mm"))
				.setText(R.id.tv_action_title, item.getAct_title())
				.setText(
						R.id.tv_action_qiangou_time,
						"抢购结束时间   "+DateTool.timestampToStrTime(item.getEnd_time(),
								"MM月dd日  HH:mm"))
				.setText(
						R.id.tv_action_address,
						item.getCity() + item.getCounty() + item.getAddress())
				.setText(R.id.tv_action_begin_time,
						DateTool.timestampToStrTime(item.getRelease_time(),
								"MM月dd日  HH:mm"))
				.setText(R.id.tv_action_iswho, item.getStar_name());
		// Server timestamps are in seconds; multiplying by 1000 makes them comparable with
		// System.currentTimeMillis().
		Long startTime = Long.parseLong(item.getStart_time()) * 1000;
		Long endTime = Long.parseLong(item.getEnd_time()) * 1000;
		Long actionTime = Long.parseLong(item.getRelease_time()) * 1000;
		// Branches are tested in order. With start 100, end 200 and release 300 seconds, a current
		// time of 50 gives not started, 150 shows the button, 250 gives sign-up ended and 350
		// gives taken down.
		if (startTime > System.currentTimeMillis()) { // 还没到开始报名时间
			holder.setText(R.id.tv_action_state, "报名未开始");
			holder.setViewVisibility(R.id.tv_action_state, View.VISIBLE);
			holder.setViewVisibility(R.id.btn_join_action, View.INVISIBLE);
		} else if (endTime <= System.currentTimeMillis()
				&& System.currentTimeMillis() < actionTime) { // 报名结束时间到了
																// 但是活动还没有到截止时间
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

	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		ResultMessage message = (ResultMessage) info;
		((MyGuanZhuGoodsActivity) mContext).showToast(message.getMessage());
		// Removes the remembered row, not the callback payload, which is the ResultMessage.
		removeInfo(this.info);
		((MyGuanZhuGoodsActivity) mContext).dismissLoadingDialog();
	}

	@Override
	public void onHttpSuccessHaveExceptionResponse(String result, int what) {
		((MyGuanZhuGoodsActivity) mContext).dismissLoadingDialog();
	}

	@Override
	public void onHttpFailResponse(Object info, int what) {
		((MyGuanZhuGoodsActivity) mContext).dismissLoadingDialog();
		ResultMessage message = (ResultMessage) info;
		((MyGuanZhuGoodsActivity) mContext).showToast(message.getMessage());
	}

	@Override
	public void onHttpErrorResponse(VolleyError error, int what) {
		((MyGuanZhuGoodsActivity) mContext).dismissLoadingDialog();
		((MyGuanZhuGoodsActivity) mContext).showToast("网络连接错误");
	}

	@Override
	public boolean setIsJsonObjectFail(String response) {
		// Same failure test as the cart adapter: brace-delimited text containing "flag":"error"
		// exactly, parsed as ResultMessage.
		return response.startsWith("{") && response.endsWith("}") && response.contains("\"flag\":\"error\"");
	}

	@Override
	public <T> Class<T> setJsonFailClass() {
		return (Class<T>) ResultMessage.class;
	}

}
