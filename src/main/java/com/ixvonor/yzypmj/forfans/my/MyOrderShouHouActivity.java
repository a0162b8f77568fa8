/*
 * Lists the user's after-sales requests page by page through Aftermarket.aftermarketService, with
 * buttons that open the progress and service-terms screens. onResume calls requestData each time.
 * The first requestData call only clears isFirst, and each later call reloads page 1 with code 1,
 * which replaces the adapter. A pull-up asks for page p with code 2 after a two-second delay, and
 * that page is appended. Every success raises p, so p always names the next page to fetch.
 */
package com.ixvonor.yzypmj.forfans.my;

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
import com.ixvonor.yzypmj.forfans.adapter.OrderShouHouListAdapter;
import com.ixvonor.yzypmj.forfans.domian.OrderShouHouListInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Aftermarket;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.util.List;

public class MyOrderShouHouActivity extends BaseActivity {
	private PullToRefreshListView lv;
	private List<OrderShouHouListInfo> mData;
	private OrderShouHouListAdapter adapter;
	private Aftermarket aftermarket;
	private int p = 1;
	private LinearLayout ll_empty;
	@Override
	protected int getLayoutId() {
		return R.layout.my_order_shouhou_layout;
	}

	@Override
	protected void initViews() {
		lv = getView(R.id.lv_my_order_shouhou);
		ll_empty = getView(R.id.ll_empty);
	}

	@Override
	protected void onResume() {
		super.onResume();
		requestData();
	}
	@Override
	protected void initData() {
		aftermarket = new Aftermarket(this);
		ILoadingLayout endLabels = lv.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("加载更多");
		endLabels.setRefreshingLabel("正在加载");
		endLabels.setReleaseLabel("释放，进行加载");
		lv.setEmptyView(ll_empty);
	}

	/**
	 * The first requestData call sees true and sends nothing; all later calls send a request.
	 */
	boolean isFirst = true;

	@Override
	protected boolean setIsInitRequestData() {
		return true;
	}

	@Override
	protected void requestData() {
		if (!isFirst) {
			// A reload restarts at page 1; the success handler then moves p to 2.
			p = 1;
			showLoadingContent();
			aftermarket.aftermarketService(UserInfoManger.getM_id(), p+"",1, this);
		}
		isFirst = false;
	}

	@Override
	protected void initListener() {
		lv.setOnRefreshListener(rlistener);
	}

	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		mData = (List<OrderShouHouListInfo>) info;
		if(what == 1){
			adapter = new OrderShouHouListAdapter(mContext, mData, R.layout.my_order_shouhou_item,this);
			lv.setAdapter(adapter);
		}else{
			// A code-2 page that arrives while no adapter exists is dropped.
			if (adapter!=null) {
				adapter.addAll(mData);
			}
		}
		// For example, loading page 1 leaves p at 2, and the next pull requests page 2 and leaves
		// p at 3. A failure leaves p unchanged, so the same page is asked for again.
		p++;
		super.onHttpSuccessResponse(info, what);
	}

	@Override
	public void onHttpFailResponse(Object info, int what) {
		ResultMessage message = (ResultMessage) info;
		showToast(message.getMessage());
		super.onHttpFailResponse(info, what);
	}

	@Override
	public void btnClick(View view) {
		super.btnClick(view);
		switch (view.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.btn_jindu:
			startActivity(MyOrderShouHouJinDuActivity.class, null);
			break;
		case R.id.btn_fuwu:
			startActivity(MyShowFuWuTiaoKuanActivity.class, null);
			break;
		default:
			break;
		}
	}
	/**
	 * The Handler is created during construction, so the posted runnable runs on that thread's
	 * looper.
	 */
	Handler handler = new Handler();
	PullToRefreshBase.OnRefreshListener<ListView> rlistener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// The label is the current date and time with abbreviated month and weekday names.
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// 刷新到我们想要的界面
			handler.postDelayed(new Runnable() {

				// After the 2000 ms delay, page p is requested with code 2, and the refresh
				// indicator is stopped at once instead of waiting for the response.
				@Override
				public void run() {
					showLoadingContent();
					aftermarket.aftermarketService(UserInfoManger.getM_id(),
							p + "", 2, MyOrderShouHouActivity.this);
					lv.onRefreshComplete();
				}
			}, 2000);
		}
	};

}
