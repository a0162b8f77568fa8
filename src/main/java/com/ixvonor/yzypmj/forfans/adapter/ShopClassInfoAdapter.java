/*
 * Binds category and special-sale goods cells with a picture, a name and a "¥" price. Only the
 * category grid layout gets a click that opens the goods details, passing goods_id in a Bundle.
 * setdata replaces the whole list at once.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.ShopGoodInfo;
import com.ixvonor.yzypmj.forfans.index.GoodDetailsLActivity;

import java.util.List;

/**
 * 分类商品grid适配（商品分类、特卖）：图片、名称和价格。A tap on a category cell opens the goods details.
 */
public class ShopClassInfoAdapter extends CommonAdapter<ShopGoodInfo> {

	public ShopClassInfoAdapter(Context context, List<ShopGoodInfo> mDatas,
			int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}

	@Override
	public void convert(ViewHolder holder, final ShopGoodInfo item, int positon) {
		holder.setImageByUrl(R.id.good_imgv_pic, item.getGoods_img());
		holder.setText(R.id.good_tv_name, item.getGoods_name());
		holder.setText(R.id.good_tv_price, "¥" + item.getGoods_price());
		// The category grid has no item click of its own; the special-sale grid keeps its own.
		if (mItemLayoutId != R.layout.index_griditem_shopclass_info) {
			return;
		}
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The details screen reads the goods under the "goods_id" key.
				bundle.putString("goods_id", item.getGoods_id());
				startActivity(GoodDetailsLActivity.class, bundle);
			}
		});
	}

	/**
	 * A null list is ignored. Otherwise the list reference itself is replaced.
	 */
	public void setdata(List<ShopGoodInfo> list) {
		if (list != null) {
			// The caller's list object is used from now on, so later changes to it show on the
			// next refresh.
			mDatas = list;
			notifyDataSetChanged();
		}
	}

}
