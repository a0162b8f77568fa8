/*
 * Shows a paged, pull-to-refresh list of activities fetched with type 2, and opens a detail screen
 * when a row is tapped. requestData and the pull-down handler load page 1 with request code 1, and
 * the pull-up handler loads page p with code 2. Both responses land in onHttpSuccessResponse,
 * which replaces the rows for code 1 and appends them for code 2. The shared counter p is reset to
 * 1 before each page-1 load and incremented after each successful response, so after a page-1
 * success it is 2 and the next pull-up asks for page 2.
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

public class ActionZuixinFgt extends BaseFgt {

    private PullToRefreshListView listview;
    private AllActionAdapter adapter;

    private LinearLayout ll_empty;
    private List<ActionInfo> mList;
    /**
     * Page number sent by the next pull-up; onHttpSuccessResponse advances it.
     */
    private int p;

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
        // 下拉刷新设置
        ILoadingLayout header = listview.getLoadingLayoutProxy(true, false);
        header.setPullLabel("下拉刷新");
        header.setRefreshingLabel("正在刷新");
        header.setReleaseLabel("释放，进行刷新");
        // 上拉加载更多
        ILoadingLayout footer = listview.getLoadingLayoutProxy(false, true);
        footer.setPullLabel("加载更多");
        footer.setRefreshingLabel("正在加载");
        footer.setReleaseLabel("释放，进行加载");
        mList = new ArrayList<ActionInfo>();
        // The empty layout is shown by the list while it has no rows.
        listview.setEmptyView(ll_empty);
    }

    @Override
    protected boolean setIsInitRequestData() {
        return true;
    }

    @Override
    protected void requestData() {
        p = 1;
        Activity activity = new Activity(mContext);
        // First load asks for page 1 with type 2; request code 1 tells onHttpSuccessResponse to
        // replace rows rather than append.
        activity.addParameter("p", "1").addParameter("type", "2");
        showLoadingContent();
        activity.activityList(this, 1);
    }

    @Override
    protected void initListener() {
        listview.setOnItemClickListener(itemListener);
        listview.setOnRefreshListener(rlistener);
    }

    Handler handler = new Handler();
    // 下拉、上拉
    PullToRefreshBase.OnRefreshListener2<ListView> rlistener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(
                final PullToRefreshBase<ListView> refreshView) {
            // The header's last-updated label is set to the moment of the pull, formatted as
            // abbreviated date and time.
            String label = DateUtils.formatDateTime(mContext,
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // The reload runs after a fixed 2000 ms delay on this fragment's Handler.
            // onRefreshComplete is called right after the request is issued, so the header closes
            // before the response comes back.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Resetting p here keeps a later pull-up from continuing from an old page
                    // count.
                    p = 1;
                    Activity activity = new Activity(mContext);
                    activity.addParameter("p", "1").addParameter("type", "2");
                    activity.activityList(ActionZuixinFgt.this, 1);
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
                    // Pull-up sends the current p, so with p at 3 this asks for page 3; code 2
                    // makes the rows append.
                    activity.addParameter("p", p + "").addParameter("type", "2");
                    activity.activityList(ActionZuixinFgt.this, 2);
                    listview.onRefreshComplete();
                }
            }, 2000);
        }
    };

    AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            AnimCommon.set(R.anim.slide_right_in, R.anim.slide_left_out);
            // The tapped row's act_id is the only value passed to ActionDetailsActivity.
            ActionInfo info = (ActionInfo) parent.getItemAtPosition(position);
            Bundle bundle = new Bundle();
            bundle.putString("act_id", info.getAct_id());
            startActivity(ActionDetailsActivity.class, bundle);
        }
    };

    @Override
    public void onHttpSuccessResponse(Object info, int what) {
        // The cast assumes both request codes return an AllActionInfoList.
        AllActionInfoList infoList = (AllActionInfoList) info;
        switch (what) {
            case 1:
                mList = infoList.getActivity_list();
                // The adapter is created on the first page-1 response. Later page-1 responses
                // clear and refill it, so the list view keeps the same adapter.
                if (adapter == null) {
                    adapter = new AllActionAdapter(getActivity(), mList, R.layout.action_item, this);
                    listview.setAdapter(adapter);
                } else {
                    adapter.removeAll();
                    adapter.addAll(mList);
                }
                break;
            case 2:
                mList = infoList.getActivity_list();
                // An append is skipped while no adapter exists yet.
                if (adapter != null) {
                    adapter.addAll(mList);
                }
                break;

        }
        // Every success advances p whichever code it was: page 1 sets it to 2, and an appended
        // page 2 sets it to 3.
        p++;
        super.onHttpSuccessResponse(info, what);
    }

    @Override
    public void onHttpFailResponse(Object info, int what) {
        super.onHttpFailResponse(info, what);
        Log.i("result", "onHttpFailResponse");
        // Failures of either code show the server message as a toast; the cast assumes the failure
        // payload is a ResultMessage.
        ResultMessage message = (ResultMessage) info;
        showToast(message.getMessage());
    }
}
