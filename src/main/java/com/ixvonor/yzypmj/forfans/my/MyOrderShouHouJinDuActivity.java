/*
 * Shows a member's after-sales progress records in a pull-to-refresh list. The first page loads
 * when the screen opens, and later pages are appended on pull-up. requestData and the pull-down
 * handler both reset the page counter p to 1 and ask Aftermarket for the first page with request
 * code 1. Pull-up sends the current p with request code 2. onHttpSuccessResponse replaces the
 * adapter's rows for code 1, appends rows for code 2, and then advances p, so p holds the next
 * page to fetch.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.content.Intent;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zero.android.common.view.pulltorefresh.ILoadingLayout;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshBase;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshListView;

import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.OrderShouHouJinDuAdapter;
import com.ixvonor.yzypmj.forfans.domian.OrderShouHouJinDuInfo;
import com.ixvonor.yzypmj.forfans.https.Aftermarket;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.util.ArrayList;
import java.util.List;

public class MyOrderShouHouJinDuActivity extends BaseActivity {

    private PullToRefreshListView lv;
    private OrderShouHouJinDuAdapter adapter;
    private List<OrderShouHouJinDuInfo> mList;
    private LinearLayout ll_empty;
    /**
     * Next page number to send on pull-up. It starts at 1 and is incremented after each successful
     * response, so after the first load it is 2.
     */
    int p = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.my_order_shouhou_jindu_layout;
    }

    @Override
    protected void initViews() {
        lv = getView(R.id.lv_shouhou_jindu);
        ll_empty = getView(R.id.ll_empty);

    }

    @Override
    protected void initData() {
        // 设置拉动方向和提示信息
        ILoadingLayout startLabs = lv.getLoadingLayoutProxy(true, false);
        startLabs.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabs.setRefreshingLabel("正在刷新");// 刷新时
        startLabs.setReleaseLabel("释放，进行刷新");// 下拉达到一定距离时，显示的提示
        ILoadingLayout endLabs = lv.getLoadingLayoutProxy(false, true);
        endLabs.setPullLabel("加载更多");// 刚上拉时，显示的提示
        endLabs.setRefreshingLabel("正在加载");// 加载时
        endLabs.setReleaseLabel("释放，进行加载");// 上拉达到一定距离时，显示的提示

        // The list shows this view whenever the adapter has no rows, including before the first
        // response arrives.
        lv.setEmptyView(ll_empty);
        mList = new ArrayList<>();
    }

    @Override
    protected boolean setIsInitRequestData() {
        return true;
    }

    @Override
    protected void requestData() {
        // Reset so that the first pull-up after a fresh load asks for page 2.
        p = 1;
        Aftermarket aftermarket = new Aftermarket(mContext);
        aftermarket.addParameter("m_id", UserInfoManger.getM_id());
        showLoadingContent();
        // Request code 1 marks a full reload, which onHttpSuccessResponse treats as a replace
        // rather than an append. Unlike pull-up, no page parameter is sent here.
        aftermarket.progressEnquiry_1(this, 1);

    }


    @Override
    protected void initListener() {
        lv.setOnRefreshListener(rlistener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any screen returning RESULT_OK triggers a full reload from page 1. requestCode is not
        // checked.
        if (resultCode == RESULT_OK) {
            requestData();
        }
    }

    @Override
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onHttpSuccessResponse(Object info, int what) {
        // The cast expects the Aftermarket call to deliver a list of progress entries for both
        // request codes.
        mList = (List<OrderShouHouJinDuInfo>) info;
        switch (what) {
            case 1:
                // The first response creates and attaches the adapter. Later code-1 responses
                // reuse that adapter and swap its contents.
                if (adapter == null) {
                    adapter = new OrderShouHouJinDuAdapter(mContext, mList, R.layout.my_order_shouhou_jindu_item, this);
                    lv.setAdapter(adapter);
                } else {
                    adapter.removeAll();
                    adapter.addAll(mList);
                }
                break;
            case 2:
                // A code-2 page that arrives before any adapter exists is dropped.
                if (adapter != null) {
                    adapter.addAll(mList);
                }
                break;

            default:
                break;
        }
        // Worked example: the initial load resets p to 1 and its success sets p=2. Pull-up then
        // sends p=2, and its success sets p=3. Pull-down resets p to 1, and its success sets it
        // back to 2.
        p++;
        super.onHttpSuccessResponse(info, what);
    }

    /**
     * 下拉刷新和上拉加载的监听
     */
    Handler handler = new Handler();
    PullToRefreshBase.OnRefreshListener2<ListView> rlistener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The header's last-updated label shows the time of this pull as an abbreviated date
            // and time.
            String label = DateUtils.formatDateTime(
                    getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // The reload is posted on the main-thread Handler and runs 2 seconds after the pull.
            // onRefreshComplete is called right after the request is sent, so the indicator closes
            // before the response arrives.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    p = 1;
                    Aftermarket aftermarket = new Aftermarket(mContext);
                    aftermarket.addParameter("m_id", UserInfoManger.getM_id());
                    aftermarket.progressEnquiry_1(MyOrderShouHouJinDuActivity.this, 1);
                    lv.onRefreshComplete();
                }
            }, 2000);

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Aftermarket aftermarket = new Aftermarket(mContext);
                    aftermarket.addParameter("m_id", UserInfoManger.getM_id());
                    // p is sent as a string and holds the value set by the last successful
                    // response.
                    aftermarket.addParameter("p", p + "");
                    aftermarket.progressEnquiry_1(MyOrderShouHouJinDuActivity.this, 2);
                    lv.onRefreshComplete();
                }
            }, 2000);
        }
    };
}
