/*
 * Lists the current user's activities of type 1 with pull-to-refresh paging, and opens an order
 * screen for the tapped row. Every request carries the user id from UserInfoManger along with page
 * p and type 1. Request code 1 loads page 1 and replaces the rows; code 2 loads page p and appends
 * them. p is reset to 1 before each page-1 request and advanced by one after each successful
 * response. Failures of the initial and pull-down loads stay silent, and only pull-up failures
 * show a toast.
 */
package com.ixvonor.yzypmj.forfans.action;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zero.android.common.view.pulltorefresh.ILoadingLayout;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshBase;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshListView;

import com.peldevan.android.frame.utils.AnimCommon;
import com.ixvonor.yzypmj.forfans.BaseFgt;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.MyActionHaveAdapter;
import com.ixvonor.yzypmj.forfans.domian.ActionInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Activity;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;
import com.ixvonor.yzypmj.forfans.my.MyActionOrderActivity;

import java.util.ArrayList;
import java.util.List;

public class MyActionCanyuFgt extends BaseFgt {
	private PullToRefreshListView listView;
	private MyActionHaveAdapter adapter_have;

	private LinearLayout ll_empty;
	private List<ActionInfo> mList_have;
	/**
	 * Page to ask for on the next pull-up.
	 */
	private int p;

	@Override
	public int getLayoutResId() {
		return R.layout.my_action_listview_layout;
	}

	@Override
	protected void initViews() {
		listView = getView(R.id.lv_action);
		ll_empty = getView(R.id.ll_empty);
	}

	@Override
	protected void initData() {
		// 下拉刷新设置
		ILoadingLayout header = listView.getLoadingLayoutProxy(true, false);
		header.setPullLabel("下拉刷新");
		header.setRefreshingLabel("正在刷新");
		header.setReleaseLabel("释放，进行刷新");
		// 上拉加载更多
		ILoadingLayout footer = listView.getLoadingLayoutProxy(false, true);
		footer.setPullLabel("加载更多");
		footer.setRefreshingLabel("正在加载");
		footer.setReleaseLabel("释放，进行加载");
		mList_have = new ArrayList<ActionInfo>();

		listView.setEmptyView(ll_empty);
	}

	@Override
	protected boolean setIsInitRequestData() {
		return true;
	}

	@Override
	protected void requestData() {
		p = 1;
		Activity activity = new Activity(mContext);
		// Same parameters as the pull-down reload; only this path also shows the loading view.
		activity.addParameter("p", "1").addParameter("m_id", UserInfoManger.getM_id()).addParameter("type", "1");
		Log.i("result", "m_id==" + UserInfoManger.getM_id());
		showLoadingContent();
		activity.myActivity(MyActionCanyuFgt.this, 1);
	}

	@Override
	protected void initListener() {
		listView.setOnItemClickListener(itemListener);
		listView.setOnRefreshListener(rlistener);
	}

	Handler handler = new Handler();
	// 下拉、上拉
	PullToRefreshBase.OnRefreshListener2<ListView> rlistener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// After 2000 ms, page 1 is requested again and the header is closed at once, without
			// waiting for the response.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					p = 1;
					Activity activity = new Activity(mContext);
					activity.addParameter("p", "1").addParameter("m_id", UserInfoManger.getM_id()).addParameter("type", "1");
					activity.myActivity(MyActionCanyuFgt.this, 1);
					listView.onRefreshComplete();
				}
			}, 2000);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Activity activity = new Activity(mContext);
					// Appends page p: after a page-1 success p is 2, so the first pull-up requests
					// page 2.
					activity.addParameter("p", p + "").addParameter("m_id", UserInfoManger.getM_id()).addParameter("type", "1");
					activity.myActivity(MyActionCanyuFgt.this, 2);
					listView.onRefreshComplete();
				}
			}, 2000);
		}
	};

	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			AnimCommon.set(R.anim.slide_right_in, R.anim.slide_left_out);
			ActionInfo actionInfo = (ActionInfo) parent.getItemAtPosition(position);
			Bundle bundle = new Bundle();
			// Only the row's s_u_id is passed on to MyActionOrderActivity.
			bundle.putString("s_u_id", actionInfo.getS_u_id());
			startActivity(MyActionOrderActivity.class, bundle);
		}
	};

	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		// Unlike the all-activities list, this response is cast straight to a list of ActionInfo
		// for both codes.
		mList_have = (List<ActionInfo>) info;
		switch (what) {
			case 1:
				// The adapter is built on the first page-1 result and refilled in place after
				// that, so the list view keeps one adapter.
				if (adapter_have == null) {
					adapter_have = new MyActionHaveAdapter(getActivity(), mList_have, R.layout.action_item);
					listView.setAdapter(adapter_have);
				} else {
					adapter_have.removeAll();
					adapter_have.addAll(mList_have);
				}
				break;
			case 2:
				if (adapter_have != null) {
					adapter_have.addAll(mList_have);
				}
				break;

		}
		// Incremented for both codes, so each successful append moves on to the following page.
		p++;
		super.onHttpSuccessResponse(info, what);
	}

	@Override
	public void onHttpFailResponse(Object info, int what) {
		super.onHttpFailResponse(info, what);
		Log.i("result", "onHttpFailResponse");
		// Code 1 failures, from the initial or pull-down load, get no toast; the base handler has
		// already run either way.
		if (what != 1) {
			ResultMessage message = (ResultMessage) info;
			showToast(message.getMessage());
		}
	}
}
