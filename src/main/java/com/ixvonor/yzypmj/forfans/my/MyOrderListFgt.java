/*
 * Shows a paged list of the user's orders for one order status, fetched through Order.myOrder.
 * Request code 1 asks for page p and replaces the list and its adapter. A pull from the list end
 * asks for the next page with code 2, and that response is appended to the adapter. The page
 * counter p is shared by both paths: onRefresh raises it before asking, and a failed code-2
 * request lowers it again. The status is read from the fragment arguments, so the fragment must be
 * created through the one-argument constructor.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.zero.android.common.view.pulltorefresh.ILoadingLayout;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshBase;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshListView;

import com.ixvonor.yzypmj.forfans.BaseFgt;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.OrderStateListViewAdapter;
import com.ixvonor.yzypmj.forfans.domian.OrderInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Order;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.util.List;

public class MyOrderListFgt extends BaseFgt implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	private OrderStateListViewAdapter adapter;
	private List<OrderInfo> mData;
	private Order order;
	/**
	 * Last page number requested; it starts at 1, and onResume resets it to 1 before reloading.
	 */
	private int p = 1;
	private PullToRefreshListView listView;
	private String order_status;
	/**
	 * Stays false until the first onResume finishes, so the first resume sends no request and each
	 * later resume reloads page 1.
	 */
	private boolean isResume = false;
    private View order_empty;
	/** For the system, which re-creates the fragment with its arguments after a restore. */
	public MyOrderListFgt() {
	}

	public MyOrderListFgt(String order_status) {
		Bundle args = new Bundle();
		args.putString("order_status", order_status);
		setArguments(args);
	}

	@Override
	protected void setAppThemeSpace(int dimens) {
		// The passed dimens is ignored, so R.dimen.y60 is always used.
		super.setAppThemeSpace(R.dimen.y60);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView.setOnRefreshListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isResume) {
			// 每次到该页面的时候显示加载对话框
			p = 1;
			showLoadingDialog();
			order.myOrder(UserInfoManger.getM_id(), p + "", order_status, 1,
					this);
		}
		isResume = true;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.my_action_listview_layout;
	}
	@Override
	protected void initViews() {
		order_empty = getView(R.id.my_order_empty);
		listView = getView(R.id.lv_action);
	}

	@Override
	protected void initData() {
		order_status = getArguments().getString("order_status");
		order = new Order(getActivity());
		listView.setEmptyView(order_empty);

		// The arguments (false, true) take only the end layout, so these labels apply to the
		// pull-up that loads more.
		ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false,true);
		endLabels.setPullLabel("加载更多");
		endLabels.setRefreshingLabel("正在加载");
		endLabels.setReleaseLabel("释放，进行加载");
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
		order.myOrder(UserInfoManger.getM_id(), p + "", order_status, 1, this);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// For example, p goes from 1 to 2 and page 2 is requested; if that fails,
		// onHttpFailResponse sets p back to 1.
		p++;
		order.myOrder(UserInfoManger.getM_id(), p + "", order_status, 2, this);
	}

	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		// Code 1 discards the old rows and builds a new adapter around the returned list.
		if (what == 1) {
			mData = (List<OrderInfo>) info;
			adapter = new OrderStateListViewAdapter(mContext,mData,R.layout.my_order_first_item,this);
			listView.setAdapter(adapter);
			listView.onRefreshComplete();
		} else if (what == 2) {
			List<OrderInfo> list = (List<OrderInfo>) info;
			// A code-2 page that arrives before any adapter exists becomes the whole list instead
			// of being appended.
			if (adapter == null) {
				mData = (List<OrderInfo>) info;
				
				adapter = new OrderStateListViewAdapter(mContext, mData, R.layout.my_order_first_item, this);
				listView.setAdapter(adapter);
			} else {
				adapter.addAll(list);
			}
			listView.onRefreshComplete();
		}
		super.onHttpSuccessResponse(info, what);
	}

	@Override
	public void onHttpFailResponse(Object info, int what) {
		// The refresh indicator is stopped on failure too, or the pull-to-refresh would keep
		// spinning.
		listView.onRefreshComplete();
		// A failed page is asked for again on the next pull-up.
		if (what == 2) {
			p--;
		}
		ResultMessage message = (ResultMessage) info;
		// Code-1 failures show no toast; every other failure shows the server message carried in
		// the ResultMessage.
		if (what == 1) {
		} else {
			showToast(message.getMessage());
		}
		super.onHttpFailResponse(info, what);
	}

}
