/*
 * Shows a paged activity list with pull-down to reload and pull-up to append the next page.
 * requestData and a pull-down both reset p to 1 and request page 1 with what 1; a pull-up requests
 * page p with what 2. onHttpSuccessResponse creates or refills the adapter for what 1, appends for
 * what 2, and advances p after either. Tapping a row opens ActionDetailsActivity with that row's
 * act_id.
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
import com.ixvonor.yzypmj.forfans.adapter.AllActionAdapter;
import com.ixvonor.yzypmj.forfans.domian.ActionInfo;
import com.ixvonor.yzypmj.forfans.domian.AllActionInfoList;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部活动
 */

public class ActionRenqiFgt extends BaseFgt {
	
	/**
	 * Next page to request. It becomes 2 once page 1 succeeds, so the first pull-up asks for p=2;
	 * it advances on every success, whether or not the page held entries.
	 */
	private int p;
	private AllActionAdapter adapter;
	private List<ActionInfo> mList;
	private PullToRefreshListView listview;
	private LinearLayout ll_empty;

	@Override
	public int getLayoutResId() {
		return R.layout.action_listview_layout;
	}

	@Override
	protected void initViews() {
		listview = getView(R.id.lv_action);
		ll_empty = getView(R.id.ll_empty);
	}

	@Override
	protected void initData() {
		// The (true, false) proxy labels the pull-down header; the (false, true) proxy labels the
		// pull-up footer.
		ILoadingLayout startLabels = listview.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新");
		startLabels.setRefreshingLabel("正在刷新");
		startLabels.setReleaseLabel("释放，进行刷新");
		ILoadingLayout endLabels = listview.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("加载更多");
		endLabels.setRefreshingLabel("正在加载");
		endLabels.setReleaseLabel("释放，进行加载");
		mList = new ArrayList<ActionInfo>();
		// The list shows ll_empty whenever its adapter is missing or holds no rows.
		listview.setEmptyView(ll_empty);
	}

	@Override
	protected boolean setIsInitRequestData() {
		return true;
	}
	
	@Override
	protected void requestData() {
		// A fresh load always restarts paging at 1, so later pull-ups continue from page 2.
		p = 1;
		Activity activity = new Activity(mContext);
		activity.addParameter("p", "1");
		// Only the first load shows the loading view; pull refreshes rely on the list's own
		// indicator.
		showLoadingContent();
		activity.activityList(this, 1);
	}

	@Override
	protected void initListener() {
		listview.setOnItemClickListener(itemListener);
		listview.setOnRefreshListener(rlistener);
	}
	
	Handler handler = new Handler();//下拉刷新上拉加载
	PullToRefreshBase.OnRefreshListener2<ListView> rlistener = new PullToRefreshBase.OnRefreshListener2<ListView>() {//下拉刷新上拉加载
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(mContext,System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// The request goes out 2000 ms after the pull, and onRefreshComplete runs right after
			// it is sent, not when its response arrives.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					p = 1;
					Activity activity = new Activity(mContext);
					activity.addParameter("p", "1");
					activity.activityList(ActionRenqiFgt.this, 1);
					listview.onRefreshComplete();
				}
			}, 2000);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Activity activity = new Activity(mContext);
					// Reads p when the runnable runs, so it uses whatever value the last success
					// left.
					activity.addParameter("p", p+"");
					activity.activityList(ActionRenqiFgt.this, 2);
					listview.onRefreshComplete();
				}
			}, 2000);
		}
	};
	
	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			AnimCommon.set(R.anim.slide_right_in, R.anim.slide_left_out);
			// The clicked row's ActionInfo supplies the act_id that the details screen receives.
			ActionInfo info = (ActionInfo) parent.getItemAtPosition(position);
			Bundle bundle = new Bundle();
			bundle.putString("act_id", info.getAct_id());
			startActivity(ActionDetailsActivity.class,bundle);
		}
	};

	@Override
	public void onHttpSuccessResponse(Object info,int what) {
		AllActionInfoList infoList = (AllActionInfoList) info;
		// what 1 means a reload of page 1 and what 2 means an appended page, matching the codes
		// passed to activityList.
		switch (what) {
		case 1:
			mList = infoList.getActivity_list();
			// The first response builds the adapter; later reloads replace its rows instead of
			// setting a new adapter.
			if (adapter==null) {				
				adapter = new AllActionAdapter(getActivity(), mList, R.layout.action_item,this);
				listview.setAdapter(adapter);
			}else{
				adapter.removeAll();
				adapter.addAll(mList);
			}
			break;
		case 2:
			List<ActionInfo> moreList = infoList.getActivity_list();
			// A page with a null list, or one arriving before any adapter exists, adds nothing but
			// still advances p.
			if (adapter!=null && moreList!=null) {				
				adapter.addAll(moreList);
			}
			break;
		}
		p++;
		super.onHttpSuccessResponse(info,what);
	}
	
	@Override
	public void onHttpFailResponse(Object info,int what) {
		super.onHttpFailResponse(info,what);
		Log.i("result", "onHttpFailResponse");
		// Assumes failures deliver a ResultMessage and shows its text as a toast.
		ResultMessage message = (ResultMessage) info;
		showToast(message.getMessage());
	}
}
