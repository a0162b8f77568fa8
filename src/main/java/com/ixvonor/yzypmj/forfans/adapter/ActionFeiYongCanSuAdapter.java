/*
 * Binds editable rows of activity cost items, each with a name, a price and a delete button. Edits
 * write straight into the bound ActionFeiYongCanSuInfo, so the adapter's list is the edited data.
 * A tap on delete removes that item from the list.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.peldevan.android.frame.adapter.NewBaseAdapter;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.ActionFeiYongCanSuInfo;

import java.util.List;

/**
 * @Description 活动费用参数编辑适配器：每行一个费用名称和单价，可删除
 */
public class ActionFeiYongCanSuAdapter extends
		NewBaseAdapter<ActionFeiYongCanSuInfo> {

	public ActionFeiYongCanSuAdapter(Context context,
			List<ActionFeiYongCanSuInfo> mList, int itemLayoutId) {
		super(context, mList, itemLayoutId);
	}

	@Override
	public void convert(ViewNoHolder noHolder,
			final ActionFeiYongCanSuInfo item, int postion) {
		EditText et_name = (EditText) getView(R.id.et_cost_name);
		EditText et_price = (EditText) getView(R.id.et_cost_price);
		// Filled before the watchers are attached, so these fills are not passed back through them.
		et_name.setText(item.getCost_name());
		// The price is shown and kept as text. Nothing here parses it as a number.
		et_price.setText(item.getPrice());
		et_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The trimmed name is stored on every change, so the item always matches the box.
				item.setCost_name(s.toString().trim());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		et_price.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Stored as the trimmed text. For example, "12.5 " becomes "12.5", with no check
				// that it is numeric.
				item.setPrice(s.toString().trim());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		noHolder.setOnClick(R.id.iv_delete, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The item captured in this row identifies what to remove, not the row's position,
				// which shifts after earlier removals.
				removeInfo(item);
			}
		});
	}
}
