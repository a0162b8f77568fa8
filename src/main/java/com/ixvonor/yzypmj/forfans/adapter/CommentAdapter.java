/*
 * Binds product review rows: avatar, nickname, text, review date and the reviewed variant. When a
 * review has pictures, each row builds its own CommentPicAdapter for an embedded grid that sizes
 * itself inside the scrolling list.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;
import android.view.View;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.peldevan.android.frame.utils.DateTool;
import com.peldevan.android.frame.view.gridview.GridViewForScrolview;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.CommentInfo;

import java.util.List;

/**
 * 评论适配
 */
public class CommentAdapter extends CommonAdapter<CommentInfo> {

	public CommentAdapter(Context context, List<CommentInfo> mDatas,
			int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}

	@Override
	public void convert(ViewHolder holder, CommentInfo item, int positon) {
		holder.setImageByUrl(R.id.comment_imgv_head, item.getHead_pic());
		holder.setText(R.id.comment_tv_name, item.getNickname());
		holder.setText(R.id.comment_tv_content, item.getContent());
		// The timestamp is rendered as a date only, with no time part.
		holder.setText(R.id.comment_tv_time,DateTool.timestampToStrTime(item.getCtime(), "yyyy-MM-dd"));
		holder.setText(R.id.comment_tv_kuangshi, item.getGoods_attr());
		GridViewForScrolview gridView=holder.getView(R.id.comment_gridview);
		// Null means no pictures, so the grid is hidden; the else branch also hides a grid left
		// visible by an earlier binding.
		if(item.getPicture()!=null){
			gridView.setVisibility(View.VISIBLE);
			// No callback is passed, so picture cells report nothing back to this adapter.
			CommentPicAdapter adapter=new CommentPicAdapter(mContext, item.getPicture(), R.layout.good_comment_girditem_pic, null);
			gridView.setAdapter(adapter);
		}else{
			gridView.setVisibility(View.GONE);
		}
	}

}
