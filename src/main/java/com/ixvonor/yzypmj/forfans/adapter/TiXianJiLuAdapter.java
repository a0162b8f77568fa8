/*
 * Binds withdrawal records, showing the amount with a currency sign, a status label chosen by
 * is_deal, and the formatted creation time.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;

import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.peldevan.android.frame.utils.DateTool;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.TiXianJiLuInfo;

import java.util.List;

public class TiXianJiLuAdapter extends CommonAdapter<TiXianJiLuInfo>{
	/**
	 * Indexed by the numeric is_deal value, so only 0, 1 and 2 map to a label.
	 */
	private String[] states = new String[]{"待处理","交易成功","交易失败"};
	public TiXianJiLuAdapter(Context context, List<TiXianJiLuInfo> mList, int itemLayoutId) {
		super(context, mList, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder holder, TiXianJiLuInfo item, int positon) {
		holder.setText(R.id.tv_tixian_number, "提现"+"¥"+item.getValue());
		// Integer.valueOf throws NumberFormatException when is_deal is not a decimal number, for
		// example null or empty text.
		int state = Integer.valueOf(item.getIs_deal());
		holder.setText(R.id.tv_tixian_state, states[state]);
		holder.setText(R.id.tv_tixian_time, DateTool.timestampToStrTime(item.getCtime()));
	}
}
