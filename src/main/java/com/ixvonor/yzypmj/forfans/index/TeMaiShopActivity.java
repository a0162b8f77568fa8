/*
 * Shows a paged grid of special-offer goods and opens the detail screen for a tapped item.
 * requestData loads page p with request code 1, and the response builds a new adapter over the
 * returned list. Each pull-to-refresh raises p and requests that page with code 2, and those
 * results are appended to the same list and adapter. Both requests send the member id only while a
 * user is logged in. goodlist and shopInfoadapter are shared by the two response branches, so a
 * code-2 response relies on a code-1 response having arrived first.
 */
package com.ixvonor.yzypmj.forfans.index;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import cn.zero.android.common.view.pulltorefresh.PullToRefreshBase;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshScrollView;

import com.peldevan.android.frame.view.gridview.GridViewForScrolview;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.ShopClassInfoAdapter;
import com.ixvonor.yzypmj.forfans.domian.GoodSpecial;
import com.ixvonor.yzypmj.forfans.domian.ShopGoodInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Goods;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.util.List;

public class TeMaiShopActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ScrollView> {

	PullToRefreshScrollView scrollView;
	private GridViewForScrolview gridview;
	private Goods goods;
	/**
	 * Page number, sent to the server as a string. It starts at 1 for the first load and is only
	 * ever raised.
	 */
	public int p=1;
	private GoodSpecial goodSpecial;
	private List<ShopGoodInfo> goodlist;
	private  ShopClassInfoAdapter shopInfoadapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// scrollView is only assigned in initViews, so that method must already have run when this
		// line executes.
		scrollView.setOnRefreshListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.index_particularly_shop_layout;
	}

	@Override
	protected void initViews() {
		scrollView = getView(R.id.good_scrollview);
		gridview = getView(R.id.temai_gridview);
		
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
		if(UserInfoManger.isLogin(this))
		{
			goods.specialList(UserInfoManger.getM_id(),String.valueOf(p), 1, this);

 }else{
	 goods.specialList(null,String.valueOf(p), 1, this);
 }

	}

	@Override
	protected void initListener() {
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle bundle = new Bundle();
				// position indexes goodlist, the same list the adapter displays, so the id belongs
				// to the tapped cell.
				bundle.putString("goods_id", goodlist.get(position).getGoods_id());
				startActivity(GoodDetailsLActivity.class, bundle);
			}
		});
	}

	@Override
	public void btnClick(View view) {
		super.btnClick(view);
		switch (view.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.imgv_search:
			startActivity(SearchActivity.class, null);
			break;
		default:
			break;
		}

	}

	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		if (what == 1) {
			// Code 1 is the first page, so the list and the adapter are replaced rather than
			// merged.
			goodSpecial = (GoodSpecial)info;
			goodlist=goodSpecial.getGoods_list();
			shopInfoadapter=new ShopClassInfoAdapter(TeMaiShopActivity.this, goodlist, R.layout.index_griditem_temaishop_info,this);
			gridview.setAdapter(shopInfoadapter);

		} else if (what == 2) {
			GoodSpecial responseData=(GoodSpecial) info;
			 // Code 2 is a later page. For example, after two pulls p is 3, and the items of page
			 // "3" are added after those of pages 1 and 2.
			 goodlist.addAll(responseData.getGoods_list());
			shopInfoadapter.notifyDataSetChanged();
			// Ends the pull animation the user started; onHttpFailResponse ends it too when the
			// request fails.
			scrollView.onRefreshComplete();
		}
		super.onHttpSuccessResponse(info, what);
	}

	@Override
	public void onHttpFailResponse(Object info, int what) {
		ResultMessage message = (ResultMessage) info;
		showToast(message.getMessage());
		scrollView.onRefreshComplete();
		super.onHttpFailResponse(info, what);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// p is raised before the request is sent, so the first pull asks for page "2".
		p++;
		if(UserInfoManger.isLogin(this))
		{
			goods.specialList(UserInfoManger.getM_id(),String.valueOf(p), 2, this);

 }else{
	 goods.specialList(null,String.valueOf(p), 2, this);
 }
	}

}
