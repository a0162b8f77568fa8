/*
 * Fills each row with the address name of an AddressInfo. It only displays and attaches no click
 * handling.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;

import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.AddressInfo;

import java.util.List;

public class AddressAdapter extends CommonAdapter<AddressInfo> {

	public AddressAdapter(Context context, List<AddressInfo> mList,
			int itemLayoutId) {
		super(context, mList, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder holder, AddressInfo item, int positon) {
		holder.setText(R.id.tv_address_name, item.getAddressName());
	}

}
