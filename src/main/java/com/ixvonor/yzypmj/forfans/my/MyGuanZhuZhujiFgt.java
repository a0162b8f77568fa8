/*
 * Shows the browsing history as a grid of goods. The whole list is read once from the local
 * LitePal store, with no network request and pulling turned off. Tapping a cell opens the goods
 * detail screen with its goods_id.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zero.android.common.view.pulltorefresh.ILoadingLayout;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshBase;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshGridView;

import com.ixvonor.yzypmj.forfans.BaseFgt;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.MyGuanZhuGoodAdapter;
import com.ixvonor.yzypmj.forfans.domian.GoodInfo;
import com.ixvonor.yzypmj.forfans.index.GoodDetailsLActivity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 我的关注--》足迹界面
 */

public class MyGuanZhuZhujiFgt extends BaseFgt {


    private PullToRefreshGridView gv_goods;
    private List <GoodInfo> mList_good;
    private MyGuanZhuGoodAdapter adapter_good;
    private LinearLayout ll_empty;
    private TextView tv_empty;

    @Override
    public int getLayoutResId() {
        return R.layout.my_guanzhu_goodorzhuji_listview_layout;
    }

    @Override
    protected void initViews() {

        gv_goods = getView (R.id.my_guanzhu_good);
        ll_empty = getView (R.id.ll_empty);
        tv_empty= getView (R.id.tv_zhuji);
    }

    @Override
    protected void initData() {

        // Only footer labels are set, and with mode DISABLED below neither end can be pulled.
        ILoadingLayout endLabels = gv_goods.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("加载更多");
        endLabels.setRefreshingLabel("正在加载");
        endLabels.setReleaseLabel("释放，进行加载");

        // Text of the empty layout, shown when the store holds no goods.
        tv_empty.setText ("当前没有浏览足迹");

        gv_goods.setMode (PullToRefreshBase.Mode.DISABLED);
        gv_goods.setEmptyView (ll_empty);

        // Reads every stored GoodInfo row once, when the fragment builds its data; nothing in this
        // class reloads it later.
        mList_good = DataSupport.findAll (GoodInfo.class);

        // Falls back to an empty list so the adapter is never given null.
        if (mList_good == null) {
            mList_good = new ArrayList <> ();
        }
        adapter_good = new MyGuanZhuGoodAdapter(mContext, mList_good, R.layout
                .my_guanzhi_goods_item, true);

        gv_goods.setAdapter (adapter_good);

    }

    /**
     * Nothing to fetch here; the list comes from the local store in initData.
     */
    @Override
    protected void requestData() {

    }

    @Override
    protected void initListener() {

        gv_goods.setOnItemClickListener (new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView <?> parent, View view, int position, long id) {

                GoodInfo info = (GoodInfo) parent.getItemAtPosition (position);
                Bundle bundle = new Bundle();
                bundle.putString ("goods_id", info.getGoods_id ());
                startActivity (GoodDetailsLActivity.class, bundle);

            }
        });
    }
}
