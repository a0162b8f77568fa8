/*
 * Shows one line per product attribute: the attribute name, a colon, then every value of that
 * attribute followed by a space. Rows are display-only.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;

import cn.zero.android.common.util.ListUtils;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.GoodCanShu;

import java.util.List;

/**
 * 点击显示商品属性
 */
public class GoodPramAdapter extends CommonAdapter<GoodCanShu> {

	public GoodPramAdapter(Context context, List<GoodCanShu> mDatas,
			int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}

	@Override
	public void convert(ViewHolder holder, GoodCanShu item, int positon) {
		StringBuffer sb=new StringBuffer();
		sb.append(item.getAttr_name());
		sb.append(":");
		// Example: name "颜色" with values "红" and "蓝" yields "颜色:红 蓝 ", trailing space included.
		for(int i=0;i<ListUtils.getSize(item.getAllParams());i++){
			sb.append(item.getAllParams().get(i).getAttr_value());
			sb.append(" ");
		}
		holder.setText(R.id.good_tv_param_info, sb.toString());
		// Removes the row's click listener so that tapping an attribute line does nothing.
		holder.getConvertView().setOnClickListener(null);
	}

}
