/*
 * Rates an order's service and lists its goods so that each one can be reviewed separately. The
 * order comes in as the serializable "orderInfo" extra, and its goods list feeds
 * OrderGoodsPinJiaAdapter. The adapter reports the tapped item through adapterInfotoActiity, and
 * onActivityResult marks that item once the item screen returns RESULT_OK. The submit button sends
 * three star ratings and the order id through Comment.addServiceComment. A code-1 success shows
 * the server message and closes the screen.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.peldevan.android.frame.view.listview.ListViewForScrollView;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.OrderGoodsPinJiaAdapter;
import com.ixvonor.yzypmj.forfans.domian.OrderInfo;
import com.ixvonor.yzypmj.forfans.domian.OrderXiangQingInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Comment;

import java.util.List;

/**
 * 评论Activity
 */
public class MyOrderPinJiaActivity extends BaseActivity {
	private RatingBar ratingBar1, ratingBar2, ratingBar3;
	private List<OrderXiangQingInfo> mList;
	private ListViewForScrollView lv;
	private OrderGoodsPinJiaAdapter adapter;
	private OrderInfo orderInfo;
	/**
	 * Holds the item the adapter reported most recently; it stays null until the adapter reports
	 * one.
	 */
	private OrderXiangQingInfo _goodInfo;
	private Comment comment;
	@Override
	protected int getLayoutId() {
		return R.layout.my_order_pinjia_layout;
	}

	@Override
	protected void initViews() {
		ratingBar1 = getView(R.id.comment_order_ratingbar1);
		ratingBar2 = getView(R.id.comment_order_ratingbar2);
		ratingBar3 = getView(R.id.comment_order_ratingbar3);
		lv = getView(R.id.lv_order_goods);
	}

	@Override
	protected void initData() {
		// The caller must supply "orderInfo"; its goods list is shared directly with the adapter,
		// so changes made to an item show up after notifyDataSetChanged.
		orderInfo = (OrderInfo) getIntent().getExtras().getSerializable("orderInfo");
		mList = orderInfo.getGoods_list();
		adapter = new OrderGoodsPinJiaAdapter(mContext, mList, R.layout.my_order_pinjia_item,this);
		lv.setAdapter(adapter);
	}

	@Override
	protected void requestData() {
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// _goodInfo is the item the adapter last passed through adapterInfotoActiity. The adapter
		// must pass it before the result arrives, and is_comment "1" then hides that row's button.
		if(resultCode == RESULT_OK){
			_goodInfo.setIs_comment("1");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void adapterInfotoActiity(Object data, int what) {
		super.adapterInfotoActiity(data, what);
		_goodInfo =(OrderXiangQingInfo) data;
	}

	@Override
	public void btnClick(View view) {
		super.btnClick(view);
		switch (view.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.btn_order_right:
			// The cast truncates the rating, so 3.5 stars is sent as 3.
			int one = (int) ratingBar1.getRating();
			int two = (int) ratingBar2.getRating();
			int three = (int) ratingBar3.getRating();
			showLoadingDialog();
			comment =  new Comment(this);
			// The ratings are sent as strings with request code 1, which is the only code
			// onHttpSuccessResponse acts on.
			comment.addServiceComment(orderInfo.getOrder_id(), one+"", two+"", three+"", 1, this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		if(what == 1){
			ResultMessage message  =(ResultMessage) info;
			showToast(message.getMessage());
			finish();
		}
		super.onHttpSuccessResponse(info, what);
	}
	@Override
	public void onHttpFailResponse(Object info, int what) {
		// Every failure is expected to carry a ResultMessage, and its text is shown whatever the
		// request code.
		ResultMessage message  =(ResultMessage) info;
		showToast(message.getMessage());
		super.onHttpFailResponse(info, what);
	}

}
