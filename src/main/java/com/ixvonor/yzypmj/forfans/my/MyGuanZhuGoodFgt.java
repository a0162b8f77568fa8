/*
 * Shows the followed goods in a pull-to-refresh grid, loaded a page at a time through Attention
 * with type "2". The initial load and a pull-down both ask for page 1 under result code 1, which
 * replaces the grid's contents. A pull-up asks for page p under code 2, which appends to it. The
 * field p is shared between the request paths and onHttpSuccessResponse, which raises it after
 * every successful response. Tapping a cell opens the goods detail screen with that item's
 * goods_id.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.zero.android.common.view.pulltorefresh.ILoadingLayout;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshBase;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshGridView;

import com.ixvonor.yzypmj.forfans.BaseFgt;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.MyGuanZhuGoodAdapter;
import com.ixvonor.yzypmj.forfans.domian.GoodInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Attention;
import com.ixvonor.yzypmj.forfans.index.GoodDetailsLActivity;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注---》爱拍商品界面
 */

public class MyGuanZhuGoodFgt extends BaseFgt {

    /**
     * Grid whose header and footer can both be pulled: the header reloads page 1 and the footer
     * loads the next page.
     */
    private PullToRefreshGridView gv_goods;
    private List<GoodInfo> mList_good;
    private MyGuanZhuGoodAdapter adapter_good;
    private LinearLayout ll_empty;
    /**
     * Next page to request on pull-up. It is set to 1 before each page-1 request and raised by one
     * on every successful response. So after the first load it is 2, and after page 2 is appended
     * it is 3.
     */
    private int p;

    @Override
    public int getLayoutResId() {
        return R.layout.my_guanzhu_goodorzhuji_listview_layout;
    }

    @Override
    protected void initViews() {
        gv_goods = getView(R.id.my_guanzhu_good);
        ll_empty = getView(R.id.ll_empty);
    }

    @Override
    protected void initData() {
        // Proxy for the header only (start true, end false), so these labels apply to pull-down;
        // the next proxy covers only the footer.
        ILoadingLayout startLabels = gv_goods.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");
        startLabels.setRefreshingLabel("正在刷新");
        startLabels.setReleaseLabel("释放，进行刷新");
        ILoadingLayout endLabels = gv_goods.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("加载更多");
        endLabels.setRefreshingLabel("正在加载");
        endLabels.setReleaseLabel("释放，进行加载");
        // The empty layout shows whenever the adapter has no items, including before the first
        // response arrives.
        gv_goods.setEmptyView(ll_empty);
        mList_good = new ArrayList<>();
    }

    @Override
    protected boolean setIsInitRequestData() {
        return true;
    }

    @Override
    protected void requestData() {

        // Resets paging so that a following pull-up asks for page 2 once this page-1 response
        // succeeds.
        p = 1;
        Attention attention = new Attention(mContext);
        attention.addParameter("p", "1").addParameter("type", "2").addParameter
                ("m_id", UserInfoManger.getM_id());
        showLoadingContent();
        // The last argument, 1, comes back as what in the response handlers and selects the
        // replace branch.
        attention.myAttention(MyGuanZhuGoodFgt.this, 2, 1);

    }

    @Override
    protected void initListener() {

        gv_goods.setOnRefreshListener(rlistener);

        gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item comes from the adapter behind the grid, so the cast assumes every item
                // is a GoodInfo.
                GoodInfo info = (GoodInfo) parent.getItemAtPosition (position);
                Bundle bundle = new Bundle();
                bundle.putString ("goods_id", info.getGoods_id ());
                startActivity (GoodDetailsLActivity.class, bundle);

            }
        });

    }

    /**
     * Handler bound to the looper of the thread that creates the fragment; the delayed runnables
     * below run there.
     */
    Handler handler = new Handler();

    PullToRefreshBase.OnRefreshListener2 <GridView> rlistener = new PullToRefreshBase
            .OnRefreshListener2 <GridView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase <GridView> refreshView) {
            // Abbreviated current date and time, shown as the last-updated text while pulling.
            String label = DateUtils.formatDateTime (mContext, System.currentTimeMillis(),
                                                     DateUtils.FORMAT_SHOW_TIME | DateUtils
                                                             .FORMAT_SHOW_DATE | DateUtils
                                                             .FORMAT_ABBREV_ALL);

            refreshView.getLoadingLayoutProxy ().setLastUpdatedLabel (label);
            // After 2000 ms this sends a fresh page-1 request with code 1, then closes the refresh
            // indicator right after sending rather than when the response arrives.
            handler.postDelayed (new Runnable() {
                @Override
                public void run() {
                    p = 1;
                    Attention attention = new Attention(mContext);
                    attention.addParameter("p", "1").addParameter("type", "2").addParameter
                            ("m_id", UserInfoManger.getM_id());
                    attention.myAttention(MyGuanZhuGoodFgt.this, 2, 1);

                    gv_goods.onRefreshComplete ();

                }
            }, 2000);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase <GridView> refreshView) {
            // Requests page p with code 2 after the same 2000 ms delay; p is not changed here, so
            // it only advances when the response succeeds.
            handler.postDelayed (new Runnable() {
                @Override
                public void run() {
                    Attention attention = new Attention(mContext);
                    attention.addParameter ("p", p + "").addParameter("type", "2").addParameter
                            ("m_id", UserInfoManger.getM_id());

                    attention.myAttention(MyGuanZhuGoodFgt.this, 2, 2);

                    gv_goods.onRefreshComplete ();
                }
            }, 2000);
        }
    };

    @Override
    public void onHttpSuccessResponse(Object info, int what) {
        // what is the result code given to myAttention: 1 for a page-1 load, 2 for a further page.
        switch (what) {
            case 1:
                // The adapter is built on the first page-1 result and refilled on later ones, so
                // the grid keeps the same adapter instance.
                mList_good = (List <GoodInfo>) info;
                if (adapter_good == null) {
                    adapter_good = new MyGuanZhuGoodAdapter(mContext, mList_good, R.layout
                            .my_guanzhi_goods_item, false);
                    gv_goods.setAdapter (adapter_good);
                } else {
                    adapter_good.removeAll ();
                    adapter_good.addAll (mList_good);
                }
                break;
            case 2:
                // append the newly loaded page
                if (adapter_good != null && info != null) {
                    // A null page is skipped here, but p still advances below.
                    adapter_good.addAll ((List <GoodInfo>) info);
                }
                break;

            default:
                break;
        }
        // Runs for every successful code, so p counts successful loads since the last reset; a
        // failed pull-up leaves it unchanged, so the same page is asked for again.
        p++;
        super.onHttpSuccessResponse (info, what);
    }

    @Override
    public void onHttpFailResponse(Object info, int what) {
        super.onHttpFailResponse (info, what);
        Log.i ("result", "onHttpFailResponse");
        // Only a failed further-page load shows a toast, and it assumes info is a ResultMessage; a
        // failed page-1 load is left to the base class.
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
