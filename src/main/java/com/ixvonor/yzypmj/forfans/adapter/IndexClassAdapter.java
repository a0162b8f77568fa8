/*
 * Binds each ShopClass to a radio button and keeps exactly one item checked across the list. A
 * click marks only the clicked item checked and clears every other one. It then reports that item
 * to the host through the adapter callback with code 1 and redraws the list, so every row takes
 * its checked state from its item.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.ShopClass;

import java.util.List;

public class IndexClassAdapter extends CommonAdapter<ShopClass>{

	public IndexClassAdapter(Context context, List<ShopClass> mDatas,
			int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}
	
	@Override
	public void convert(ViewHolder holder, final ShopClass item, int positon) {
		holder.setRadiobText(R.id.shopclass_radiobtn, item.getType_name());
		holder.setRadioBtnChecked(R.id.shopclass_radiobtn, item.isChecked());
		holder.setOnClick(R.id.shopclass_radiobtn, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				for (int i = 0; i < mDatas.size(); i++) {
					// The match is by reference, so only the item bound to this row counts, even
					// when two entries hold equal fields.
					if (mDatas.get(i)==item) {
						mDatas.get(i).setChecked(true);
					}else {
						mDatas.get(i).setChecked(false);
					}
				}
				adapterCallback.adapterInfotoActiity(item, 1);
				notifyDataSetChanged();
			}
		});
	}

}
