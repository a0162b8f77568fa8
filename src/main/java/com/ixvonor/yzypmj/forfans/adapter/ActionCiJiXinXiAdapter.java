/*
 * Lists editable text rows backed by ActionCiJiXinXiInfo keys, copies each edit straight into its
 * item and offers a delete button per row. Deleting removes the item through removeInfo. Once the
 * list is empty, it hides the separator held in a static field of ActionEditCiJiXinXiActivity, so
 * that activity must have set the field first.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.peldevan.android.frame.adapter.NewBaseAdapter;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.action.ActionEditCiJiXinXiActivity;
import com.ixvonor.yzypmj.forfans.domian.ActionCiJiXinXiInfo;

import java.util.List;

/**
 * @Description 辞寄信息适配器
 */
public class ActionCiJiXinXiAdapter extends
		NewBaseAdapter<ActionCiJiXinXiInfo> {

	public ActionCiJiXinXiAdapter(Context context,
			List<ActionCiJiXinXiInfo> mList, int itemLayoutId) {
		super(context, mList, itemLayoutId);
	}

	private EditText et;

	@Override
	public void convert(ViewNoHolder noHolder, final ActionCiJiXinXiInfo item,
			final int postion) {
		EditText editText = (EditText) getView(R.id.et_add_xinxi);
		// The text is set before the watcher is attached, so filling the field does not trigger
		// this row's write-back.
		editText.setText(item.getKey());
		editText.addTextChangedListener(new TextWatcher() {
			// 文本改变之间的操作
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The text is stored trimmed, so leading and trailing spaces typed by the user
				// never reach the item.
				item.setKey(s.toString().trim());
			}

			// 文本改变之前操作
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// 文本改变之后的操作
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		noHolder.setOnClick(R.id.iv_delete, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				removeInfo(item);
				if (mDatas.size() == 0) {
					ActionEditCiJiXinXiActivity.fenge.setVisibility(View.GONE);
				}
			}
		});
	}
}
