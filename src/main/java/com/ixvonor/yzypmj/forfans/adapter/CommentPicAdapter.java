/*
 * Shows a comment's pictures, one grid cell per picture loaded from its URL.
 */
package com.ixvonor.yzypmj.forfans.adapter;

import android.content.Context;

import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.adapter.CommonAdapter;
import com.peldevan.android.frame.adapter.ViewHolder;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.CommentpPic;

import java.util.List;

/**
 * 评论图片适配：每格加载一张评论图片
 */
public class CommentPicAdapter extends CommonAdapter<CommentpPic> {

	public CommentPicAdapter(Context context, List<CommentpPic> mDatas,
			int itemLayoutId, AdapterCallback adapterCallback) {
		super(context, mDatas, itemLayoutId, adapterCallback);
	}

	@Override
	public void convert(ViewHolder holder, CommentpPic item, int positon) {
		// The picture URL is handed to the holder's image loader.
		holder.setImageByUrl(R.id.comment_imgv_pic, item.getPicture());
	}

}
