/*
 * Binds products into list rows: image, name, price, description, a struck-through market price
 * and a sales count. It has no click handling of its own beyond what CommonAdapter provides.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.ShopGoodInfo;

import java.util.List;

/**
 * 商品列表显示适配
 */
public class GoodListAdapter extends CommonAdapter<ShopGoodInfo> {

	public GoodListAdapter(Context context, List<ShopGoodInfo> mDatas,int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}

	@Override
	public void convert(ViewHolder holder, ShopGoodInfo item, int positon) {
		holder.setImageByUrl(R.id.good_imgv_pic, item.getGoods_img());
		holder.setText(R.id.good_tv_name, item.getGoods_name());
		// The newline puts the yuan sign on its own line above the amount.
		holder.setText(R.id.good_tv_price, "¥\n" + item.getGoods_price());
		holder.setText(R.id.good_tv_content, item.getDesc());
		
		//设置原价 中滑线
		TextView tv=holder.getView(R.id.good_old_price);
		// Marks the original price as struck through before its text is set.
		tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		
		tv.setText(item.getMarket_price());
		// Builds a sentence around the sales volume, for example a volume of 12 is shown inside
		// the phrase as 12 buyers.
		holder.setText(R.id.good_tv_buy_num, "已有"+item.getSales_volume()+"人购买此商品");
	}

}
