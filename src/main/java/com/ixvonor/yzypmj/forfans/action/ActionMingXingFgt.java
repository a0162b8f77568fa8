/*
 * Lists events of type 3 page by page in a pull-to-refresh list, optionally narrowed to one star
 * by s_id. Requests go through Activity.activityList with a request code: 1 reloads page one and
 * replaces the list, and 2 appends the next page. The page counter p rises after every successful
 * response. The star filter arrives as an ActionEvent over EventBus, and the filter button posts
 * the star groups, built from the first page-one response, so another screen can offer them. The
 * EventBus registration made in initData is undone in onDestroy, which also drops pending delayed
 * requests.
 */
package com.ixvonor.yzypmj.forfans.action;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.ixvonor.yzypmj.forfans.domian.MingXingNameInfo;
import com.ixvonor.yzypmj.forfans.domian.SelectMingXingInfo;
import com.ixvonor.yzypmj.forfans.event.ActionEvent;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Activity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ActionMingXingFgt extends BaseFgt
{

	private Button btn_shuaixuan;

	private PullToRefreshListView listview;

	private LinearLayout ll_empty;

	/**
	 * Next page to request; it is reset to 1 before each reload and raised on success, so it is 2
	 * once page one has loaded.
	 */
	private int p;

	private List<ActionInfo> mList;

	private AllActionAdapter adapter;

	/**
	 * Selected star id; while it is empty, the refresh and paging requests send no s_id parameter.
	 */
	private String s_id = "";

	/**
	 * Runs the delayed refresh and load-more requests; its callbacks are cleared in onDestroy.
	 */
	Handler handler = new Handler();

	/**
	 * Stars grouped by first letter; null until the first page-one response, and built only that
	 * once.
	 */
	private List<SelectMingXingInfo> mingXingInfos;

	private List<MingXingNameInfo> nameInfos;

	@Override
	public int getLayoutResId() {
		return R.layout.action_mingxing_listview_layout;
	}

	@Override
	protected void initViews() {
		listview = getView(R.id.lv_action);
		ll_empty = getView(R.id.ll_empty);
		btn_shuaixuan = getView(R.id.btn_shuaixuan);
	}

	@Override
	protected void initData() {

		EventBus.getDefault().register(this);

		// 构建下拉条和上拉条
		ILoadingLayout startLabels = listview.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新");//
		startLabels.setRefreshingLabel("正在刷新");//
		startLabels.setReleaseLabel("释放，进行刷新");//

		ILoadingLayout endLabels = listview.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("加载更多");
		endLabels.setRefreshingLabel("正在加载");
		endLabels.setReleaseLabel("释放，进行加载");

		mList = new ArrayList<ActionInfo>();// 已经集合一开始就要初始化，因为以后不去判断是否为null
		
		listview.setEmptyView(ll_empty);
		
		btn_shuaixuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActionEvent event = new ActionEvent();
				// The what tag routes the event to its handler; the groups are still null if no
				// page-one response has arrived yet.
				event.setWhat("actionAllActivity");
				event.setMingXingInfos(mingXingInfos);
				EventBus.getDefault().post(event);
			}
		});
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Drops delayed refresh or load-more runnables so they cannot run after the fragment is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Only events tagged ActionMingXingFgt are handled. The new s_id is stored so later refreshes
	 * and pages keep the same filter.
	 */
	public void onEventMainThread(ActionEvent event) {

		Log.i("result", "event.what==" + event.getWhat());

		if (event.getWhat().equals("ActionMingXingFgt")) {

			s_id = event.getS_id();

			p = 1;

			Activity activity = new Activity(mContext);
			activity.addParameter("p", "1").addParameter("type", "3").addParameter("s_id", event.getS_id());

			showLoadingContent();
			activity.activityList(ActionMingXingFgt.this, 1);
		}

	}

	@Override
	protected boolean setIsInitRequestData() {
		return true;
	}

	@Override
	protected void requestData() {

		p = 1;

		Activity activity = new Activity(mContext);
		activity.addParameter("p", "1").addParameter("type", "3");
		// The s_id filter is sent only once a star has been chosen.
		if (!s_id.equals("")) {
			activity.addParameter("s_id", s_id);
		}

		showLoadingContent();
		activity.activityList(ActionMingXingFgt.this, 1);
	}

	@Override
	protected void initListener() {
		listview.setOnItemClickListener(itemListener);
		listview.setOnRefreshListener(rlistener);
	}

	// 下拉刷新，上拉加载更多监听器等等
	PullToRefreshBase.OnRefreshListener2<ListView> rlistener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			// The request goes out 2000 ms after the pull, and the spinner closes right after
			// sending rather than when the response arrives.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					p = 1;
					Activity activity = new Activity(mContext);
					activity.addParameter("p", "1").addParameter("type", "3");
					if (!s_id.equals("")) {
						activity.addParameter("s_id", s_id);
					}

					activity.activityList(ActionMingXingFgt.this, 1);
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
					// Uses the current p, which the last successful response advanced; for
					// example, it is 2 after the first page.
					activity.addParameter("p", p + "").addParameter("type", "3");
					if (!s_id.equals("")) {
						activity.addParameter("s_id", s_id);
					}

					activity.activityList(ActionMingXingFgt.this, 2);

					listview.onRefreshComplete();
				}
			}, 2000);
		}
	};

	// 用户item点击
	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Opens the details screen with only the event id, not the whole object.
			ActionInfo actionInfo = (ActionInfo) parent.getItemAtPosition(position);
			AnimCommon.set(R.anim.slide_right_in, R.anim.slide_left_out);
			Bundle bundle = new Bundle();
			bundle.putString("act_id", actionInfo.getAct_id());
			startActivity(ActionDetailsActivity.class, bundle);
		}
	};

	@Override
	public void onHttpSuccessResponse(Object info, int what) {

		final AllActionInfoList res = (AllActionInfoList) info;
		// what is the request code passed to activityList: 1 for reload, 2 for append.
		switch (what) {
		case 1:

			mList = res.getActivity_list();

			// The first response creates the adapter, and later reloads swap out its contents.
			if (adapter == null) {
				adapter = new AllActionAdapter(getActivity(), mList, R.layout.action_item, this);
				listview.setAdapter(adapter);
			} else {
				adapter.removeAll();
				adapter.addAll(mList);
			}

			// 加载明星列表，按首字母分组
			if (mingXingInfos == null) {

				mingXingInfos = new ArrayList<SelectMingXingInfo>();

				nameInfos = res.getStar_list();

				// Only neighbours with the same first letter are merged, so star_list must arrive
				// ordered by letter. The last pass reads the final two entries, or the only one of a
				// one-entry list; an empty list gives no groups. Example: letters A, A, B, B give
				// groups A[A1, A2] and B[B1, B2], and the final pass adds the B group.
				List<MingXingNameInfo> temp = new ArrayList<MingXingNameInfo>();
				if (nameInfos.size() > 0) {
					temp.add(nameInfos.get(0));
				}
				for (int i = 0; i < nameInfos.size(); i++) {
					if (i < nameInfos.size() - 1) {
						MingXingNameInfo nameInfo_before = nameInfos.get(i);
						MingXingNameInfo nameInfo_after = nameInfos.get(i + 1);
						if (nameInfo_after.getFirst_letter().equals(nameInfo_before.getFirst_letter())) {
							temp.add(nameInfo_after);
						} else {
							// 倒数第二个不在这里添加，留给最后一轮处理
							if (i != nameInfos.size() - 2) {
								mingXingInfos.add(new SelectMingXingInfo(nameInfo_before.getFirst_letter(), temp));
								temp = new ArrayList<MingXingNameInfo>();
								temp.add(nameInfo_after);
							}
						}
					} else {
						// Math.max keeps the index at 0 for a one-entry list, so before and after
						// are then the same item.
						MingXingNameInfo nameInfo_before = nameInfos.get(Math.max(nameInfos.size() - 2, 0));
						MingXingNameInfo nameInfo_after = nameInfos.get(nameInfos.size() - 1);
						if (nameInfo_after.getFirst_letter().equals(nameInfo_before.getFirst_letter())) {
							// Same letter: temp already holds the last entry, added in the
							// previous pass, so the group is closed as it stands.
							mingXingInfos.add(new SelectMingXingInfo(nameInfo_before.getFirst_letter(), temp));
						} else {
							// Different letters: the open group is closed under its own letter,
							// and the last entry gets a group of one.
							mingXingInfos.add(new SelectMingXingInfo(nameInfo_before.getFirst_letter(), temp));
							temp = new ArrayList<MingXingNameInfo>();
							temp.add(nameInfo_after);
							mingXingInfos.add(new SelectMingXingInfo(nameInfo_after.getFirst_letter(), temp));
						}
					}

				}
			}

			break;
		case 2:
			mList = res.getActivity_list();
			if (adapter != null) {
				adapter.addAll(mList);
			}
			break;
		}

		// Advances after both reload and append; a failed request leaves p unchanged.
		p++;

		super.onHttpSuccessResponse(info, what);
	}

	@Override
	public void onHttpFailResponse(Object info, int what) {
		super.onHttpFailResponse(info, what);
		switch (what) {
		case 1:
			// A failed reload empties the list, while a failed append keeps what is already shown.
			if (adapter != null) {
				adapter.removeAll();
			}
			break;

		}
		// The failure object is cast to ResultMessage and its message is shown as a toast.
		ResultMessage res = (ResultMessage) info;
		showToast(res.getMessage());
	}

}
