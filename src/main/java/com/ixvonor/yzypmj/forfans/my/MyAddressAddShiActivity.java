/*
 * Lists the cities of the province chosen on the previous screen, then passes the picked city on
 * to the district screen. initData reads the province name from the intent extras and looks up its
 * city array in the static MyAddressAddShenActivity.mCitisDatasMap. It wraps each city name in an
 * AddressInfo and binds the list to the pull-to-refresh view. Pulling up only updates the
 * last-updated label and closes the indicator two seconds later, so no data is reloaded. Tapping a
 * city adds the city and province to the incoming extras and opens MyAddressAddQuActivity.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zero.android.common.view.pulltorefresh.ILoadingLayout;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshBase;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshListView;

import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.AddressAdapter;
import com.ixvonor.yzypmj.forfans.domian.AddressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择界面（市）
 * 
 *
 */
public class MyAddressAddShiActivity extends BaseActivity {
	private TextView tv_address;
	private String address;
	private String[] address_arr;
	private PullToRefreshListView lv;
	private AddressAdapter adapter;
	private List<AddressInfo> mList;

	@Override
	protected int getLayoutId() {
		
		return R.layout.my_address_add_shi_layout;
	}

	@Override
	protected void initViews() {
		lv = getView(R.id.lv_add_address);
		tv_address =  getView(R.id.tv_address_name);
		
	}

	@Override
	protected void initData() {
		// address holds the province name. It is sent on later as address_shen, while the extra
		// "address" is overwritten with the city name.
		address = this.getIntent().getExtras().getString("address");
		tv_address.setText(address);
		
		// The map is static state shared with MyAddressAddShenActivity, so it must be filled there
		// before this screen opens.
		address_arr =   MyAddressAddShenActivity.mCitisDatasMap.get(address);
		//设置刷新标签
		ILoadingLayout loadingLayout = lv.getLoadingLayoutProxy(false, true);
		loadingLayout.setPullLabel("加载更多");
		loadingLayout.setRefreshingLabel("正在加载");
		loadingLayout.setReleaseLabel("释放，进行加载");
		
		//绑定数据
		mList = new ArrayList<AddressInfo>();
		// Builds one AddressInfo per city in the array's order; an empty array gives an empty
		// list.
		for(int i = 0; i < address_arr.length; i++){
			mList.add(new AddressInfo(address_arr[i]));
		}
		
		adapter = new AddressAdapter(this,mList, R.layout.my_address_add_item);
		lv.setAdapter(adapter);
	}

	@Override
	protected void requestData() {}

	@Override
	protected void initListener() {
		lv.setOnRefreshListener(rlistener);
		lv.setOnItemClickListener(listener);
	}

	@Override
	public void btnClick(View view) {
		super.btnClick(view);
		switch (view.getId()) {
		case R.id.iv_return:
			this.finish();
			break;

		default:
			break;
		}
	}

	 /**
	  * The Handler is created as a field on the UI thread, so the delayed onRefreshComplete below
	  * runs on that thread.
	  */
	 Handler handler=new Handler();
	PullToRefreshBase.OnRefreshListener<ListView> rlistener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {

			String label = DateUtils.formatDateTime(
					getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy()
					.setLastUpdatedLabel(label);
			
			// Nothing is loaded here; the refresh indicator is just closed 2000 ms later.
			handler.postDelayed(new Runnable() {
	            
	            @Override
	            public void run() {
	            	 lv.onRefreshComplete();
	                
	            }
	        }, 2000);
		}
	};
	
	
	/**
	 * item点击事件监听
	 */
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			AddressInfo info = (AddressInfo) parent.getItemAtPosition(position);
			// Reuses the bundle this screen was started with, so keys set by earlier screens
			// travel on to the district screen, while "address" is replaced by the city name.
			Bundle bundle = MyAddressAddShiActivity.this.getIntent().getExtras();
			bundle.putString("address", info.getAddressName());
			bundle.putString("address_shen",address);
			MyAddressAddShiActivity.this.startActivity(MyAddressAddQuActivity.class, bundle);
		}
	};


	
}
