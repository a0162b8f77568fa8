/*
 * Shows delivery companies in a pull-to-refresh list and sends the one the user taps back to the
 * caller. The list is fetched with what code 1, and each success builds a new adapter. Pulling to
 * refresh does not fetch again: it updates the last-updated label and ends the refresh animation
 * after two seconds.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zero.android.common.view.pulltorefresh.ILoadingLayout;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshBase;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshListView;

import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.CompanyAdapter;
import com.ixvonor.yzypmj.forfans.domian.Company;
import com.ixvonor.yzypmj.forfans.https.DeliveryCompany;

import java.util.List;

public class DelCompanyListActivity extends BaseActivity {
	private List<Company> mList;
	private CompanyAdapter adapter;
	private PullToRefreshListView lv;

	@Override
	protected int getLayoutId() {
		return R.layout.my_address_add_shen_layout;
	}

	@Override
	protected void initViews() {
		lv = getView(R.id.lv_add_address);
	}

	@Override
	protected void initData() {
		// Relabels only the end of the list (pull up to load more), not the start.
		ILoadingLayout endLabels = lv.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("加载更多");
		endLabels.setRefreshingLabel("正在加载");
		endLabels.setReleaseLabel("释放，进行加载");
	}

	@Override
	protected boolean setIsInitRequestData() {
		return true;
	}

	@Override
	protected void requestData() {
		DeliveryCompany company = new DeliveryCompany(mContext);
		showLoadingContent();
		// What code 1; onHttpSuccessResponse does not check it and takes any success to be the
		// company list.
		company.delCompanyList(this, 1);
	}

	@Override
	protected void initListener() {
		lv.setOnRefreshListener(rlistener);
		lv.setOnItemClickListener(listener);
	}

	@Override
	public void btnClick(View v) {
		super.btnClick(v);
		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;
		}
	}

	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		// Each success builds a new adapter over the returned list instead of updating the old
		// one.
		mList = (List<Company>) info;
		adapter = new CompanyAdapter(this, mList, R.layout.my_address_add_item);
		lv.setAdapter(adapter);
		super.onHttpSuccessResponse(info, what);

	}

	/**
	 * 下拉刷新
	 */
	Handler handler = new Handler();
	PullToRefreshBase.OnRefreshListener<ListView> rlistener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Uses the current date and time in abbreviated form as the last-updated label.
			String label = DateUtils.formatDateTime(
					getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			// No request is made here, and the refresh spinner is hidden after 2,000 ms.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					lv.onRefreshComplete();
				}
			}, 2000);
		}
	};

	/**
	 * 回传选中的快递公司
	 */
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Company company = (Company) parent.getItemAtPosition(position);
			Bundle bundle=new Bundle();
			bundle.putSerializable("company", company);
			// Reuses the intent that started this activity, so the caller gets back its own extras
			// plus the chosen Company under "company".
			Intent intent=getIntent();
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}
	};

}
