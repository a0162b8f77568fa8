/*
 * Shows the user's withdrawal records in a pull-to-refresh list that is fetched page by page
 * through p. requestData fetches page p with request code 1 and installs a fresh adapter. Each
 * pull-up in rlistener raises p and fetches with request code 2, and those rows are appended.
 * Every success, fail or error response calls onRefreshComplete so the pull indicator stops. Fail
 * and error responses for code 2 step p back, and empty_view stands in for the list while it has
 * no rows.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zero.android.common.view.pulltorefresh.ILoadingLayout;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshBase;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshListView;

import com.android.volley.VolleyError;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.TiXianJiLuAdapter;
import com.ixvonor.yzypmj.forfans.domian.TiXianJiLuInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Withdraw;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.util.List;

public class MyTiXianJiLuActivity extends BaseActivity {
	
	private PullToRefreshListView lv;
	private TiXianJiLuAdapter adapter;
	private RelativeLayout empty_view;
	private Withdraw withdraw;
	private List<TiXianJiLuInfo> mList;
	
	/**
	 * Page number sent to withdrawList. It starts at 1 for the first load, and each pull-up adds
	 * one, so the first pull asks for page 2; a pull-up that fails takes its one back.
	 */
	private int p = 1;
	/**
	 * Only pull-up is labelled in initData, and this listener always treats a refresh as loading
	 * the next page.
	 */
	PullToRefreshBase.OnRefreshListener<ListView> rlistener = new PullToRefreshBase.OnRefreshListener<ListView>(){

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Stamps the loading layout with the current date and time as its last-updated label
			// before the next page is requested.
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), 
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			p++;
			withdraw.withdrawList(UserInfoManger.getM_id(), p+"", 2, MyTiXianJiLuActivity.this);
		}};
	
	@Override
	protected int getLayoutId() {
		return R.layout.my_money_tixian_jilu_layout;
	}

	@Override
	protected void initViews() {
		lv = getView(R.id.lv_my_tixian_jilu);
		empty_view = getView(R.id.rl_tixian_empty);
	}

	@Override
	protected void initData() {
		withdraw = new Withdraw(this);
		// getLoadingLayoutProxy(false, true) picks only the end (pull-up) loading layout, so these
		// labels apply to loading more rows, not to the top of the list.
		ILoadingLayout endLabels = lv
				.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("加载更多");
		endLabels.setRefreshingLabel("正在加载");
		endLabels.setReleaseLabel("释放，进行加载");
		lv.setEmptyView(empty_view);
	}

	@Override
	protected boolean setIsInitRequestData() {
		return true;
	}
	@Override
	protected void requestData() {
		showLoadingContent();
		withdraw.withdrawList(UserInfoManger.getM_id(), p+"", 1, this);
	}

	@Override
	protected void initListener() {
		 lv.setOnRefreshListener(rlistener);
	}

	@Override
	public void btnClick(View v) {
		super.btnClick(v);
		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpSuccessResponse(Object info, int requestCode) {
		switch (requestCode) {
		case 1:
			// The first page replaces any adapter with one over exactly these rows.
			mList = (List<TiXianJiLuInfo>) info;
			 adapter = new TiXianJiLuAdapter(MyTiXianJiLuActivity.this, mList,
					R.layout.my_money_tixian_jilu_item);
			lv.setAdapter(adapter);
			break;
		case 2:
			// If the first load never produced an adapter, a pulled page becomes the whole list.
			// Otherwise its rows are added after the ones already shown, so page 2 lands below
			// page 1.
			if (adapter == null) {
				mList = (List<TiXianJiLuInfo>) info;
				adapter = new TiXianJiLuAdapter(MyTiXianJiLuActivity.this, mList,
						R.layout.my_money_tixian_jilu_item);
				lv.setAdapter(adapter);
			}else {
				adapter.addAll((List<TiXianJiLuInfo>) info);
			}
			break;
		default:
			break;
		}
		// This runs for every request code, so the pull indicator stops after any successful load.
		lv.onRefreshComplete();
		super.onHttpSuccessResponse(info, requestCode);
	}
	@Override
	public void onHttpFailResponse(Object info, int requestCode) {
		// A fail response carries a ResultMessage, and its text is shown to the user.
		ResultMessage message = (ResultMessage) info;
		showToast(message.getMessage());
		// A failed page is asked for again on the next pull-up.
		if (requestCode == 2) {
			p--;
		}
		lv.onRefreshComplete();
		super.onHttpFailResponse(info, requestCode);
	}
	@Override
	public void onHttpErrorResponse(VolleyError error, int requestCode) {
		// Applies the same rollback as a fail response. With p at 3 after a pull, an error for
		// code 2 sets it back to 2, so the next pull asks for page 3 again.
		if (requestCode == 2) {
			p--;
		}
		lv.onRefreshComplete();
		super.onHttpErrorResponse(error, requestCode);
	}
	
	
}
