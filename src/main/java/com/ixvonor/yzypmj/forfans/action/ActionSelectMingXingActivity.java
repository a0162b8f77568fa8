/*
 * Loads a list of stars once and shows it in sections, one per run of entries with the same first
 * letter. requestData calls starList with what 1. onHttpSuccessResponse walks the returned list,
 * compares each entry with the next, and closes a SelectMingXingInfo section wherever the letter
 * changes, then sets a new adapter over the sections. The pull-to-refresh only stamps a time label
 * and ends after 2000 ms; it requests nothing.
 */
package com.ixvonor.yzypmj.forfans.action;

import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;

import cn.zero.android.common.view.pulltorefresh.ILoadingLayout;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshBase;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshListView;

import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.ActionSelectMingXingAdapter;
import com.ixvonor.yzypmj.forfans.domian.MingXingNameInfo;
import com.ixvonor.yzypmj.forfans.domian.SelectMingXingInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Star;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择群星
 */

public class ActionSelectMingXingActivity extends BaseActivity {

	private PullToRefreshListView lv_select;
	private ActionSelectMingXingAdapter adapter;
	private List<MingXingNameInfo> nameInfos;
	/**
	 * Sections built by onHttpSuccessResponse and shown by the adapter; each success appends to
	 * this list.
	 */
	private List<SelectMingXingInfo> mingXingInfos;

	@Override
	protected int getLayoutId() {
		return R.layout.action_select_mingxing;
	}

	@Override
	protected void initViews() {
		lv_select = getView(R.id.lv_action_select_mingxing);
	}

	@Override
	protected void initData() {
		// Only the pull-up footer gets labels here; the pull-down header keeps the list's
		// defaults.
		ILoadingLayout endLabels = lv_select.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("加载更多");
		endLabels.setRefreshingLabel("正在加载");
		endLabels.setReleaseLabel("释放，进行加载");
		nameInfos = new ArrayList<MingXingNameInfo>();
		mingXingInfos = new ArrayList<SelectMingXingInfo>();
	}

	@Override
	protected boolean setIsInitRequestData() {
		return true;
	}

	@Override
	protected void requestData() {
		Star star = new Star(this);
		showLoadingContent();
		star.starList(this, 1);
	}

	@Override
	protected void initListener() {
		lv_select.setOnRefreshListener(rlistener);
	}

	@Override
	public void btnClick(View view) {
		super.btnClick(view);
		switch (view.getId()) {
		case R.id.iv_return:
			finish();
			break;
		}
	}

	Handler handler = new Handler();// 下拉刷新上拉加载
	PullToRefreshBase.OnRefreshListener<ListView> rlistener = new PullToRefreshBase.OnRefreshListener<ListView>() {// 下拉刷新上拉加载
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// The label records the moment of the pull, formatted with date, time and
			// abbreviations.
			String label = DateUtils.formatDateTime(getApplicationContext(),System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Ending the refresh is all this does; the list data is not reloaded.
					lv_select.onRefreshComplete();
				}
			}, 2000);
		}
	};

	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		// Replaces the field with the response, which must be a List of MingXingNameInfo.
		nameInfos = (List<MingXingNameInfo>) info;
		List<MingXingNameInfo> temp = new ArrayList<MingXingNameInfo>();
		// The first entry seeds the first group. The last step reads the final two entries, or the
		// only one of a one-entry list; an empty list gives no groups. Entries with the same first
		// letter must sit next to each other; otherwise one letter yields several groups.
		if (nameInfos.size() > 0) {
			temp.add(nameInfos.get(0));
		}
		// 按首字母分组
		for (int j = 0; j < nameInfos.size(); j++) {
			if (j < nameInfos.size() - 1) {
				MingXingNameInfo nameInfo_before = nameInfos.get(j);
				MingXingNameInfo nameInfo_after = nameInfos.get(j + 1);
				if (nameInfo_after.getFirst_letter().equals(nameInfo_before.getFirst_letter())) {
					temp.add(nameInfo_after);
				} else if (j != nameInfos.size() - 2) {
					mingXingInfos.add(new SelectMingXingInfo(nameInfo_before
							.getFirst_letter(), temp));
					temp = new ArrayList<MingXingNameInfo>();
					temp.add(nameInfo_after);
				}
			} else {
				// Math.max keeps the index at 0 for a one-entry list, where size-2 would be -1.
				MingXingNameInfo nameInfo_before = nameInfos.get(Math.max(nameInfos.size() - 2, 0));
				MingXingNameInfo nameInfo_after = nameInfos.get(nameInfos.size() - 1);
				if (nameInfo_after.getFirst_letter().equals(nameInfo_before.getFirst_letter())) {
					// Same letter at the end: temp already holds the final entry, so one closing
					// section suffices.
					mingXingInfos.add(new SelectMingXingInfo(nameInfo_before
							.getFirst_letter(), temp));
				} else {
					// Different letter at the end: close the pending section, then give the last
					// entry its own section.
					mingXingInfos.add(new SelectMingXingInfo(nameInfo_before
							.getFirst_letter(), temp));
					temp = new ArrayList<MingXingNameInfo>();
					temp.add(nameInfo_after);
					mingXingInfos.add(new SelectMingXingInfo(nameInfo_after.getFirst_letter(), temp));
				}
			}
		}
		// A new adapter is built on each success over the whole mingXingInfos list.
		adapter = new ActionSelectMingXingAdapter(this, mingXingInfos,
				R.layout.action_select_mingxing_zimu_item, this);
		lv_select.setAdapter(adapter);
		super.onHttpSuccessResponse(info, what);
	}

	@Override
	public void onHttpFailResponse(Object info, int what) {
		super.onHttpFailResponse(info, what);
		// Assumes failures deliver a ResultMessage and toasts its text.
		ResultMessage message = (ResultMessage) info;
		showToast(message.getMessage());
	}
}
