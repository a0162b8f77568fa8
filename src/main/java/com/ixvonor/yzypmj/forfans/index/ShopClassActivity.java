/*
 * Goods category screen: a list of categories beside a pull-to-refresh grid of the current
 * category's goods. The first request, code 1, returns the category list and a goods list; a "推荐"
 * entry holding those goods is put first in the category list and marked checked. _shopclass is
 * the category whose goods are on screen: adapterInfotoActiity with what 1 makes a given ShopClass
 * current and shows its cached goods or fetches its page with code 2. A pull raises the page and
 * loads more through the same code 2 response, which appends to that category.
 */
package com.ixvonor.yzypmj.forfans.index;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import cn.zero.android.common.util.ListUtils;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshBase;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshGridView;

import com.android.volley.VolleyError;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.IndexClassAdapter;
import com.ixvonor.yzypmj.forfans.adapter.ShopClassInfoAdapter;
import com.ixvonor.yzypmj.forfans.domian.GoodType;
import com.ixvonor.yzypmj.forfans.domian.ShopClass;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Goods;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.util.List;

/**
 * @className:ShopClassActivity
 * @packageName:com.ixvonor.yzypmj.forfans.index
 * @Description:商品分类
 */
public class ShopClassActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener<GridView> {
    private ListView classlistview;
    private IndexClassAdapter classAdapter;
    private List<ShopClass> classlist;
    private PullToRefreshGridView shopgridview;
    private ShopClassInfoAdapter classgoodAdapter;
    private Goods goods;
    private GoodType goodType;
    /**
     * Current category; onRefresh and the code 2 response both work on it, and its getP is the
     * last page asked for.
     */
    private ShopClass _shopclass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // shopgridview is assigned only in initViews, so this needs initViews to have run inside
        // super.onCreate.
        shopgridview.setOnRefreshListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.index_shop_class_layout;
    }

    @Override
    protected void initViews() {
        classlistview = getView(R.id.class_listview);
        shopgridview = getView(R.id.shop_gridview);
    }

    @Override
    protected void initData() {
        goods = new Goods(this);
    }

    @Override
    protected boolean setIsInitRequestData() {
        return true;
    }

    @Override
    protected void requestData() {
        showLoadingContent();
        if (UserInfoManger.isLogin(this)) {
            // A null type id and page "1" ask for the first load, answered under code 1.
            goods.goodType(UserInfoManger.getM_id(), null, "1", 1, this);
        } else {
            goods.goodType(null, null, "1", 1, this);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void adapterInfotoActiity(Object data) {
        super.adapterInfotoActiity(data);
    }

    @Override
    public void btnClick(View view) {
        super.btnClick(view);
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.shop_search:
                startActivity(SearchActivity.class, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(final PullToRefreshBase<GridView> refreshView) {
        // The page is raised before the request: if getP returns 1, it becomes 2 and "2" is sent.
        // The member id is null here whether or not the user is logged in.
        int p = _shopclass.getP();
        p += 1;
        _shopclass.setP(p);
        goods.goodType(null, _shopclass.getType_id(), _shopclass.getP() + "",
                2, this);
    }

    @Override
    public void onHttpErrorResponse(VolleyError error, int what) {
        super.onHttpErrorResponse(error, what);
        // Ends the pull indicator when a request fails at the network level as well.
        shopgridview.onRefreshComplete();
    }

    @Override
    public void adapterInfotoActiity(Object data, int what) {
        super.adapterInfotoActiity(data, what);
        // Stops the pull indicator before the shown category changes.
        shopgridview.onRefreshComplete();
        switch (what) {
            case 1:
                _shopclass = (ShopClass) data;
                // A category that already holds goods is shown from memory with no request; an
                // empty one is fetched at its stored page with code 2, whose response fills its
                // list.
                if (!ListUtils.isEmpty(_shopclass.getGoodlist())) {
                    classgoodAdapter.setdata(_shopclass.getGoodlist());
                    break;
                } else {
                    showLoadingDialog();
                    if (UserInfoManger.isLogin(this))
                        goods.goodType(UserInfoManger.getM_id(),
                                _shopclass.getType_id(), _shopclass.getP() + "",
                                2, this);
                    else
                        goods.goodType(null, _shopclass.getType_id(), _shopclass.getP() + "",
                                2, this);
                }
                break;
        }
    }

    @Override
    public void onHttpSuccessResponse(Object info, int what) {
        if (what == 1) {
            goodType = (GoodType) info;
            // Builds the synthetic first category from the top-level goods_list; add(0, ...)
            // shifts the server categories down by one, so list position 0 is this entry.
            _shopclass=new ShopClass();
            _shopclass.setType_name("推荐");
            _shopclass.setChecked(true);
            _shopclass.setGoodlist(goodType.getGoods_list());
            goodType.getType_list().add(0, _shopclass);
            classlist = goodType.getType_list();
            classAdapter = new IndexClassAdapter(this, classlist,
                    R.layout.index_listitem_shopclass, this);
            classlistview.setAdapter(classAdapter);
            // The grid starts on the "推荐" goods, matching the entry marked checked.
            classgoodAdapter = new ShopClassInfoAdapter(this,
                    _shopclass.getGoodlist(),
                    R.layout.index_griditem_shopclass_info, this);
            shopgridview.setAdapter(classgoodAdapter);

        }else if(what==2){
            // An empty list is replaced by the page; otherwise the page is appended, so pages pile
            // up in the category and are shown again from memory when it becomes current later.
            if (ListUtils.isEmpty(_shopclass.getGoodlist())) {
                _shopclass.setGoodlist(((GoodType) info)
                        .getGoods_list());
            } else {
                _shopclass.getGoodlist().addAll(
                        ((GoodType) info)
                                .getGoods_list());
            }
            classgoodAdapter.setdata(_shopclass.getGoodlist());
            shopgridview.onRefreshComplete();
        }
        super.onHttpSuccessResponse(info, what);
    }

    @Override
    public void onHttpFailResponse(Object info, int what) {
        ResultMessage message = (ResultMessage) info;
        showToast(message.getMessage());
        // Shows the failure message and stops the pull indicator.
        shopgridview.onRefreshComplete();
        super.onHttpFailResponse(info, what);
    }

}
