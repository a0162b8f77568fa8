/*
 * Fills the option grid used when adding a product to the cart, with one cell per attribute value.
 * The item's select flag picks a black or gray outline, so selection is stored on the CanshuParam
 * and shown on the next redraw.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.widget.TextView;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.CanshuParam;

import java.util.List;

/**
 * 加入购物车筛选GridAdapter
 */
public class GoodAddCartFiltrateAdapter extends CommonAdapter<CanshuParam> {

	public GoodAddCartFiltrateAdapter(Context context, List<CanshuParam> mDatas,
			int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}

	@Override
	public void convert(ViewHolder holder, CanshuParam item, int positon) {
		holder.setText(R.id.addcart_filtrate_rb, item.getAttr_value());
		TextView tv=holder.getView(R.id.addcart_filtrate_rb);
		// Both branches set a background so that a reused cell never keeps a stale outline.
		if(item.isSelect()){
			tv.setBackgroundResource(R.drawable.shape_bgnull_rb_black);
		}else{
			tv.setBackgroundResource(R.drawable.shape_bgnull_rb_gray);
		}
	}

}
