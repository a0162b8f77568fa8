/*
 * Shows the activities the user follows in a pull-to-refresh list, paged through Attention with
 * type "1". The initial load and a pull-down ask for page 1 under result code 1, which replaces
 * the list. A pull-up asks for page p under code 2, which appends to it. The success handler owns
 * the counter p: it resets it to 1 on a page-1 result and raises it after every success. Tapping a
 * row opens the activity detail screen with that row's act_id.
 */
package com.ixvonor.yzypmj.forfans.my;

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

import com.ixvonor.yzypmj.forfans.BaseFgt;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.action.ActionDetailsActivity;
import com.ixvonor.yzypmj.forfans.adapter.GuanZhuActionAdapter;
import com.ixvonor.yzypmj.forfans.domian.ActionInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Attention;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注--》活动界面
 */

public class MyGuanzhuActionFgt extends BaseFgt {

    private PullToRefreshListView lv_action;
    private List <ActionInfo> mList_action;
    private GuanZhuActionAdapter adapter_action;
    private LinearLayout ll_empty;
    /**
     * Next page for pull-up. Trace: page 1 arrives, so p goes to 1 and then 2. A pull-up sends 2,
     * which is appended, and p becomes 3. A pull-down then sends page 1, and its success puts p
     * back at 2.
     */
    private int p;

    @Override
    public int getLayoutResId() {
        return R.layout.my_guanzhu_action_listview;
    }

    @Override
    protected void initViews() {
        lv_action = getView (R.id.lv_guanzhu_action);
        ll_empty = getView (R.id.ll_empty);
    }

    @Override
    protected void initData() {
        lv_action.setEmptyView (ll_empty);
        // Header-only proxy, so these labels apply to pull-down; the next proxy covers the footer.
        ILoadingLayout startLabels = lv_action.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");
        startLabels.setRefreshingLabel("正在刷新");
        startLabels.setReleaseLabel("释放，进行刷新");

        ILoadingLayout endLabels = lv_action.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("加载更多");
        endLabels.setRefreshingLabel("正在加载");
        endLabels.setReleaseLabel("释放，进行加载");

        mList_action = new ArrayList <> ();
    }

    @Override
    protected boolean setIsInitRequestData() {
        return true;
    }

    @Override
    protected void requestData() {

        // Set before the first request as well, though the success handler sets it again.
        p = 1;
        Attention attention = new Attention(mContext);
        attention.addParameter ("p", "1").addParameter("type", "1").addParameter
                ("m_id",UserInfoManger.getM_id());
        showLoadingContent();
        // The last argument, 1, comes back as what and selects the replace branch of the response
        // handlers.
        attention.myAttention(MyGuanzhuActionFgt.this, 1, 1);

    }

    @Override
    protected void initListener() {

        lv_action.setOnItemClickListener (itemListener);
        lv_action.setOnRefreshListener (rlistener);
    }

    AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView <?> parent, View view, int position, long id) {
            // The cast assumes every row in the adapter is an ActionInfo.
            ActionInfo info = (ActionInfo) parent.getItemAtPosition (position);
            Bundle bundle = new Bundle();
            bundle.putString ("act_id", info.getAct_id ());
            startActivity (ActionDetailsActivity.class, bundle);
        }
    };

    Handler handler = new Handler();
    PullToRefreshBase.OnRefreshListener2 <ListView> rlistener = new PullToRefreshBase
            .OnRefreshListener2 <ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase <ListView> refreshView) {
            String label = DateUtils.formatDateTime (mContext, System.currentTimeMillis(),
                                                     DateUtils.FORMAT_SHOW_TIME | DateUtils
                                                             .FORMAT_SHOW_DATE | DateUtils
                                                             .FORMAT_ABBREV_ALL);

            refreshView.getLoadingLayoutProxy ().setLastUpdatedLabel (label);
            // After 2000 ms this asks for page 1 with code 1 and closes the indicator as soon as
            // the request is sent. p is not reset here; the page-1 success does that.
            handler.postDelayed (new Runnable() {
                @Override
                public void run() {
                    Attention attention = new Attention(mContext);
                    attention.addParameter ("p", "1").addParameter("m_id", UserInfoManger.getM_id
                            ()).addParameter("type", "1");
                    attention.myAttention(MyGuanzhuActionFgt.this, 1, 1);

                    lv_action.onRefreshComplete ();
                }
            }, 2000);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase <ListView> refreshView) {
            // Sends the current p with code 2 after the same delay; p only advances when that
            // response succeeds.
            handler.postDelayed (new Runnable() {
                @Override
                public void run() {

                    Attention attention = new Attention(mContext);
                    attention.addParameter ("p", p + "").addParameter("m_id",  UserInfoManger
                            .getM_id ()).addParameter
                            ("type", "1");
                    attention.myAttention(MyGuanzhuActionFgt.this, 1, 2);

                    lv_action.onRefreshComplete ();
                }
            }, 2000);
        }
    };

    @Override
    public void onHttpSuccessResponse(Object info, int what) {
        switch (what) {
            case 1:
                // Page 1 has arrived, so the counter restarts here; a failed refresh leaves it.
                p = 1;
                mList_action = (List <ActionInfo>) info;
                // The adapter is built on the first page-1 result and refilled on later ones, so
                // the list keeps the same instance.
                if (adapter_action == null) {
                    adapter_action = new GuanZhuActionAdapter(mContext, mList_action, R.layout
                            .my_guanzhu_action_item);
                    lv_action.setAdapter (adapter_action);
                } else {

                    adapter_action.removeAll ();
                    adapter_action.addAll (mList_action);

                }

                break;
            case 2:
                // append the newly loaded page
                if (adapter_action != null && info != null) {
                    adapter_action.addAll ((List <ActionInfo>) info);
                }

                break;

            default:
                break;
        }
        // Runs for every successful code, including an empty append; failures skip it, so a failed
        // pull-up requests the same page again.
        p++;
        super.onHttpSuccessResponse (info, what);
    }

    @Override
    public void onHttpFailResponse(Object info, int what) {
        super.onHttpFailResponse (info, what);
        Log.i ("result", "onHttpFailResponse");

        // Only a failed pull-up shows a toast, casting info to ResultMessage; a failed page-1 load
        // goes only to the base class and the log.
        switch (what) {
            case 2:
                ResultMessage message = (ResultMessage) info;
                showToast (message.getMessage ());
                break;

            default:
                break;
        }
    }
}
