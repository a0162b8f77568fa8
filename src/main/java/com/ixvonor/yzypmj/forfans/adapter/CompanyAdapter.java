/*
 * Shows one company name per row and nothing else; it uses the base constructor without an adapter
 * callback.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;

import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.Company;

import java.util.List;

public class CompanyAdapter extends CommonAdapter<Company> {

	public CompanyAdapter(Context context, List<Company> mList,
			int itemLayoutId) {
		super(context, mList, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder holder, Company item, int positon) {

		// The name goes into a view with an address-style id.
		holder.setText(R.id.tv_address_name, item.getCompany_name());
	}

}
