/*
 * Builds the product option picker: one row per attribute, showing its name, the value chosen so
 * far and a grid of all candidate values. Tapping a grid cell marks that value as the only
 * selected one and stores it as the attribute's chosen parameter. It then redraws the whole outer
 * list so the chosen-value label updates.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.NewBaseAdapter;
import com.peldevan.android.frame.view.gridview.GridViewForScrolview;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.GoodCanShu;

import java.util.List;

public class AddCartListAdapter extends NewBaseAdapter<GoodCanShu> {
	
	public AddCartListAdapter(Context context, List<GoodCanShu> list, int mItemLayoutId, AdapterCallback adapterCallback) {
		super(context, list, mItemLayoutId, adapterCallback);
	}

	@Override
	public void convert(ViewNoHolder holder, final GoodCanShu item, int position) {
		// 1.recyleView item参数的 标题
		holder.setText(R.id.listitem_tv_title, item.getAttr_name());
		// 2.recyleView item参数的 备选
		if (item.getChooseParam() == null) {
			// With no choice yet, the label is blanked explicitly so a recycled row does not keep
			// another attribute's value.
			holder.setText(R.id.listitem_tv_value, "");
		} else {
			holder.setText(R.id.listitem_tv_value, item.getChooseParam().getAttr_value());
		}
		// 3.recyleView item参数列表
		GridViewForScrolview gridview = (GridViewForScrolview) getView(R.id.addcart_gridview);
		// A fresh grid adapter with no callback is made on every bind. Selection is handled by the
		// listener below, not inside that adapter.
		GoodAddCartFiltrateAdapter gridAdapter = new GoodAddCartFiltrateAdapter(mContext,
		        item.getAllParams(), R.layout.good_addcart_griditem_filtrate, null);
		gridview.setAdapter(gridAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The loop sets the flag on every value, so exactly one option in this attribute
				// ends up selected.
				for(int i=0;i<item.getAllParams().size();i++){
					if(i == position){
						item.getAllParams().get(i).setSelect(true);
					}else{
						item.getAllParams().get(i).setSelect(false);
					}
				}
				
				// 赋值 当前item的备选值
				item.setChooseParam(item.getAllParams().get(position));
				// 刷新 item的整体
				notifyDataSetChanged();
			}
		});
	}
}
