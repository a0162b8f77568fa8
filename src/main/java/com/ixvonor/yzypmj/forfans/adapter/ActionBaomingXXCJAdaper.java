/*
 * Binds one row per collection item of an activity sign-up form. The row's text box writes
 * straight back into its ActionXXCJ, so the adapter's list itself holds the answers when the form
 * is read.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.NewBaseAdapter;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.ActionXXCJ;

import java.util.List;

/**
 * @Description 活动报名附加信息适配器：每行显示一个采集项名称，输入框的内容写回该项的value
 */
public class ActionBaomingXXCJAdaper extends NewBaseAdapter<ActionXXCJ> {

	public ActionBaomingXXCJAdaper(Context context, List<ActionXXCJ> mList,
			int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mList, itemLayoutId, adapterCallback);
	}

	@Override
	public void convert(ViewNoHolder noHolder, final ActionXXCJ item,
			int postion) {
		noHolder.setText(R.id.tv_fjxx_key, item.getKey());
		EditText editText = (EditText) getView(R.id.et_fjxx_value);
		// Filled before the watcher is attached, so this fill is not passed back through it.
		editText.setText(item.getValue());
		editText.addTextChangedListener(new TextWatcher() {
			// 文本改变之间的操作
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every change stores the trimmed text. For example, typing " Li " stores "Li".
				item.setValue(s.toString().trim());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
}
