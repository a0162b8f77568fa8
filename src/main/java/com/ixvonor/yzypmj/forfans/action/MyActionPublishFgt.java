/*
 * Lists the current user's activities of type 2, reloading page 1 every time the fragment resumes,
 * with pull-down reload and pull-up paging. The isFirst flag makes the first requestData call send
 * nothing, leaving the load to onResume; later requestData calls do load page 1. Responses with
 * code 1 replace the rows and code 2 appends them. The shared page counter p is reset to 1 before
 * page-1 loads and incremented after each success. Only failures of code 2 requests show a toast.
 */
package com.ixvonor.yzypmj.forfans.action;

import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zero.android.common.view.pulltorefresh.ILoadingLayout;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshBase;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshListView;

import com.ixvonor.yzypmj.forfans.BaseFgt;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.MyActionPublishAdapter;
import com.ixvonor.yzypmj.forfans.domian.ActionInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Activity;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.util.ArrayList;
import java.util.List;

public class MyActionPublishFgt extends BaseFgt {
	private PullToRefreshListView listView;

	private LinearLayout ll_empty;
	private MyActionPublishAdapter adapter_publish;
	private List<ActionInfo> mList_publish;
	/**
	 * Page number sent by the next pull-up.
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
		mList_publish = new ArrayList<ActionInfo>();

		listView.setEmptyView(ll_empty);
	}

	@Override
	protected boolean setIsInitRequestData() {
		return true;
	}

	@Override
	protected void requestData() {
		// The first call only clears isFirst, so it and onResume do not both send a page-1
		// request; every later call sends one.
		if (!isFirst) {
			p = 1;
			Activity activity = new Activity(mContext);
			activity.addParameter("p", "1").addParameter("m_id", UserInfoManger.getM_id()).addParameter("type", "2");
			showLoadingContent();
			activity.myActivity(MyActionPublishFgt.this, 1);
		}
		isFirst = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including a return from another screen, so the rows are reloaded
		// from page 1 each time.
		p = 1;
		Activity activity = new Activity(mContext);
		activity.addParameter("p", "1").addParameter("m_id", UserInfoManger.getM_id()).addParameter("type", "2");
		showLoadingContent();
		activity.myActivity(MyActionPublishFgt.this, 1);
	}

	@Override
	protected void initListener() {
		listView.setOnRefreshListener(rlistener);
	}

	/**
	 * Starts true, as a field initializer, and is cleared by the first requestData call.
	 */
	boolean isFirst = true;
	Handler handler = new Handler();
	// 下拉、上拉
	PullToRefreshBase.OnRefreshListener2<ListView> rlistener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Reloads after 2000 ms; the refresh header is closed as soon as the request is sent.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					p = 1;
					Activity activity = new Activity(mContext);
					activity.addParameter("p", "1").addParameter("m_id", UserInfoManger.getM_id()).addParameter("type", "2");
					activity.myActivity(MyActionPublishFgt.this, 1);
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
					// Same fields as the page-1 request in a different order, with the current p
					// as the page.
					activity.addParameter("p", p + "").addParameter("type", "2").addParameter("m_id", UserInfoManger.getM_id());
					activity.myActivity(MyActionPublishFgt.this, 2);
					listView.onRefreshComplete();
				}
			}, 2000);
		}
	};

	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		// The response is treated as a plain list of ActionInfo for both codes.
		mList_publish = (List<ActionInfo>) info;
		switch (what) {
			case 1:
				if (adapter_publish == null) {
					// Unlike the joined-activities list, this adapter also receives the fragment.
					// It is created once and then cleared and refilled on each page-1 result.
					adapter_publish = new MyActionPublishAdapter(getActivity(), mList_publish, R.layout.my_action_publish_item, this);
					listView.setAdapter(adapter_publish);
				} else {
					adapter_publish.removeAll();
					adapter_publish.addAll(mList_publish);
				}
				break;
			case 2:
				if (adapter_publish != null) {
					adapter_publish.addAll(mList_publish);
				}
				break;
		}
		// A page-1 success sets p to 2, so the next pull-up requests page 2.
		p++;
		super.onHttpSuccessResponse(info, what);
	}

	@Override
	public void onHttpFailResponse(Object info, int what) {
		super.onHttpFailResponse(info, what);
		Log.i("result", "onHttpFailResponse");
		// Code 1 failures, from onResume, requestData or pull-down, stay silent.
		if (what != 1) {
			ResultMessage message = (ResultMessage) info;
			showToast(message.getMessage());
		}
	}
}
