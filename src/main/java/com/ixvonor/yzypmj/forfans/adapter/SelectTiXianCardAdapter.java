/*
 * Lists bank cards to choose from, labelling each by bank name and the last four characters of its
 * number, with a radio button that keeps a single card selected and reports the choice to the host
 * through adapterCallback with code 1.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.view.View;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.MyCardInfo;

import java.util.List;

public class SelectTiXianCardAdapter extends CommonAdapter<MyCardInfo> {

	public SelectTiXianCardAdapter(Context context, List<MyCardInfo> mDatas, int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);}
	@Override
	public void convert(ViewHolder holder, final MyCardInfo item, int positon) {
		String weihao ;
		// Keeps only the last four characters: "6222021234567890" gives "7890"; a number of four
		// or fewer characters is shown whole.
		if(item.getBank_number().length() > 4)
			weihao = item.getBank_number().substring(item.getBank_number().length() - 4, item.getBank_number().length());
		else
			weihao = item.getBank_number();
		holder.setText(R.id.tv_card_num, "尾号" + weihao);
		holder.setText(R.id.tv_card_name, item.getBank_name());
		holder.setRadioBtnChecked(R.id.rb_select_card, item.isSelect());
		holder.setOnClick(R.id.rb_select_card, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The host is told about the card before any flags change; the tapped card is then
				// selected and every other card cleared. notifyDataSetChanged runs inside the loop
				// once per other card, so with a single card no redraw happens here.
				adapterCallback.adapterInfotoActiity(item, 1);
				item.setSelect(true);
				for (int i = 0; i < mDatas.size(); i++) {
					if (mDatas.get(i) != item){
						mDatas.get(i).setSelect(false);
						notifyDataSetChanged();
					}
				}
			}
		});
	}
	
	/**
	 * Replaces the list reference outright; a null list is ignored and the current rows stay.
	 */
	public void setdata(List<MyCardInfo> list) {
		if(list != null){
			this.mDatas = list;
			notifyDataSetChanged();
		}
	}

}
