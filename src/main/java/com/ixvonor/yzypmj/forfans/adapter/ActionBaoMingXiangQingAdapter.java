/*
 * Renders each key/value pair as one line of text, with the key and value joined by a colon and
 * two spaces. For example, key Size and value L become "Size:  L".
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;

import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.KeyValues;

import java.util.List;

/**
 * @Description 报名详情 参数信息适配器
 */
public class ActionBaoMingXiangQingAdapter extends CommonAdapter<KeyValues> {

	public ActionBaoMingXiangQingAdapter(Context context,
			List<KeyValues> mList, int itemLayoutId) {
		super(context, mList, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder holder, KeyValues item, int positon) {
		holder.setText(R.id.tv_action_name, item.getKey() + ":  "
				+ item.getValue());
	}
}
