/*
 * Loads one type of comment for one product into a pull-to-refresh list, one page at a time. The
 * product id comes from the host activity's intent extras and the type from the fragment
 * arguments. requestData asks for page p with request code 1, whose reply replaces the list and is
 * posted over EventBus for the activity's count labels; each pull advances p and asks with code 2,
 * whose reply is appended. Every reply, success or failure, ends the refresh indicator.
 */
package com.ixvonor.yzypmj.forfans.index;

import android.os.Bundle;
import android.widget.ListView;

import cn.zero.android.common.view.pulltorefresh.PullToRefreshBase;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshListView;

import com.ixvonor.yzypmj.forfans.BaseFgt;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.CommentAdapter;
import com.ixvonor.yzypmj.forfans.domian.CommentAllInfo;
import com.ixvonor.yzypmj.forfans.domian.CommentInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Comment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论列表 Fragment
 *
 */
public class GoodCommentFgt extends BaseFgt implements PullToRefreshBase.OnRefreshListener<ListView>{
	
	private PullToRefreshListView listView;
	/*
	 * 评论类型
	 */
	private String type;
	/*
	 * 货品id
	 */
	private String goods_id;
	
	private Comment comment;
	
	private List<CommentInfo> list;
	
	/**
	 * Last page number requested, starting at 1; only onRefresh advances it.
	 */
	private int p = 1;
	
	/**
	 * Null until the first successful reply; decides whether a code 2 reply builds the list or
	 * appends to it.
	 */
	private CommentAdapter commentAdapter;
	
	/**
	 * For the system, which re-creates the fragment after a restore; the type comes back in the
	 * arguments.
	 */
	public GoodCommentFgt() {
	}

	public GoodCommentFgt(String type) {
		Bundle args = new Bundle();
		args.putString("type", type);
		setArguments(args);
	}
	
	
	@Override
	protected void setAppThemeSpace(int dimens)
	{
		// Ignores the passed dimension and always uses y60.
		super.setAppThemeSpace(R.dimen.y60);
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView.getRefreshableView().setDividerHeight((int) getResources().getDimension(R.dimen.y3));
		listView.setOnRefreshListener(this);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.good_comment_listview;
	}

	@Override
	protected void initViews() {
		listView = getView(R.id.good_comment_listview);
	}

	@Override
	protected void initData() {
		comment = new Comment(getActivity());
		type = getArguments().getString("type");
		// Precondition: the host activity was started with extras holding goods_id, or getExtras()
		// returns null here.
		goods_id = getActivity().getIntent().getExtras().getString("goods_id");
		list = new ArrayList<CommentInfo>();
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected boolean setIsInitRequestData() {
		return true;
	}

	@Override
	protected void requestData() {
		showLoadingContent();
		// Code 1 marks the first-page load in onHttpSuccessResponse.
		comment.commentList(goods_id, type, p + "", 1, this);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advanced before the request, so the first pull asks for page 2, which is added to the list.
		p++;
		comment.commentList(goods_id, type, p + "", 2, this);
	}
	
	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		if (what==1) {
			CommentAllInfo commentAllInfo = (CommentAllInfo) info;
			// Received by GoodCommentActivity.onEventMainThread to update the tab counts.
			EventBus.getDefault().post(commentAllInfo);
			list = commentAllInfo.getComment_list();
			commentAdapter = new CommentAdapter(getActivity(), list, R.layout.good_comment_listitem, this);
			listView.setAdapter(commentAdapter);
			listView.onRefreshComplete();
			
		}else if (what==2) {
			// A pull reply can come back before any adapter exists, e.g. if the first load failed;
			// it then becomes the list instead of being appended.
			if (commentAdapter==null) {
				CommentAllInfo commentAllInfo = (CommentAllInfo) info;
				list = commentAllInfo.getComment_list();
				commentAdapter = new CommentAdapter(getActivity(), list, R.layout.good_comment_listitem, this);
				listView.setAdapter(commentAdapter);
			}else {
				CommentAllInfo commentAllInfo = (CommentAllInfo) info;
				commentAdapter.addAll(commentAllInfo.getComment_list());
			}
			listView.onRefreshComplete();
		}
		super.onHttpSuccessResponse(info, what);
	}
	
	@Override
	public void onHttpFailResponse(Object info, int what) {
		// Failure payloads for both request codes are expected to be ResultMessage.
		ResultMessage message = (ResultMessage) info;
		showToast(message.getMessage());
		listView.onRefreshComplete();
		super.onHttpFailResponse(info, what);
	}
}
