/*
 * Province picker, the first step of a province, city and district chain. initData parses the
 * bundled region JSON in file order, adds one AddressInfo row per province and fills the two
 * static maps for the next steps. A tap forwards the caller's extras plus the chosen province to
 * the city screen. Pull-to-refresh loads nothing; it only stamps a time and closes the indicator
 * after a delay. Because the maps are static, they outlive this activity and stay filled for the
 * following screens.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zero.android.common.view.pulltorefresh.ILoadingLayout;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshBase;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.AddressAdapter;
import com.ixvonor.yzypmj.forfans.domian.AddressInfo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址选择界面（省）
 * 
 * The region table ships in assets/address_data.json as {省: {市: [区, …]}}. It is read on every
 * open and fills the static maps that the city and district screens read.
 */
public class MyAddressAddShenActivity extends BaseActivity {
	/**
	 * 省 → 市
	 */
	public static Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/**
	 * 市 → 区
	 */
	public static Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();

	/**
	 * The pull-to-refresh list that shows one row per province.
	 */
	private PullToRefreshListView lv;
	private AddressAdapter adapter;
	private List<AddressInfo> mList;

	@Override
	protected int getLayoutId() {
		return R.layout.my_address_add_shen_layout;
	}

	@Override
	protected void initViews() {
		lv = getView(R.id.lv_add_address);
	}

	@Override
	protected void initData() {
		//设置刷新标签
		ILoadingLayout loadingLayout = lv.getLoadingLayoutProxy(false, true);
		loadingLayout.setPullLabel("加载更多");
		loadingLayout.setRefreshingLabel("正在加载");
		loadingLayout.setReleaseLabel("释放，进行加载");

		//绑定数据
		mList = new ArrayList<AddressInfo>();
		// Runs before the adapter is created, so mList already holds every province when the list
		// first draws.
		initProvinceDatas();
		adapter = new AddressAdapter(this, mList, R.layout.my_address_add_item);
		lv.setAdapter(adapter);
	}

	/**
	 * Reads the region table, adds one row per province and fills the two static maps.
	 */
	private void initProvinceDatas() {
		try {
			// The asset is decoded as UTF-8 explicitly, so Chinese names do not depend on the
			// platform's default charset.
			Reader reader = new InputStreamReader(getAssets().open("address_data.json"), "UTF-8");
			// Using LinkedHashMap keeps the JSON key order, so provinces and their cities follow
			// the order of the file rather than hash order.
			LinkedHashMap<String, LinkedHashMap<String, String[]>> datas = new Gson().fromJson(reader,
					new TypeToken<LinkedHashMap<String, LinkedHashMap<String, String[]>>>() {
					}.getType());
			reader.close();
			for (Map.Entry<String, LinkedHashMap<String, String[]>> province : datas.entrySet()) {
				mList.add(new AddressInfo(province.getKey()));
				// The city keys of this province, in file order. toArray(new String[0]) sizes the
				// array to the key count; a province with 3 cities gives a 3-element array.
				// Reopening the screen overwrites the same keys rather than adding duplicates.
				mCitisDatasMap.put(province.getKey(), province.getValue().keySet().toArray(new String[0]));
				// Every city of every province goes into one flat map keyed by city name. If two
				// provinces share a city name, the later province's districts replace the earlier
				// ones.
				mDistrictDatasMap.putAll(province.getValue());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Nothing is fetched here; all data comes from the asset in initData.
	 */
	@Override
	protected void requestData() {}

	@Override
	protected void initListener() {
		// Both listeners are field initializers, so they already exist when initListener attaches
		// them.
		lv.setOnRefreshListener(rlistener);
		lv.setOnItemClickListener(listener);
	}

	@Override
	public void btnClick(View view) {
		super.btnClick(view);
		switch (view.getId()) {
		// The back arrow closes only this step of the chain.
		case R.id.iv_return:
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Created while the activity is being built on the UI thread, so the delayed runnable runs on
	 * that thread, where onRefreshComplete must be called.
	 */
	Handler handler = new Handler();
	PullToRefreshBase.OnRefreshListener<ListView> rlistener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {

			// The current time as an abbreviated date and time, shown as the last-updated label of
			// this pull.
			String label = DateUtils.formatDateTime(
					getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			refreshView.getLoadingLayoutProxy()
					.setLastUpdatedLabel(label);

			// The table is local, so a refresh loads nothing and only closes the indicator.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Runs 2000 ms after the pull and returns the list from the refreshing state.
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
			// The cast holds because every row added in initProvinceDatas is an AddressInfo.
			AddressInfo info = (AddressInfo) parent.getItemAtPosition(position);
			// The callers' extras ("isAdd_new" or "tag") are passed on with the picked province
			// under "address"; the city screen adds to this same bundle.
			Bundle bundle = MyAddressAddShenActivity.this.getIntent().getExtras();
			// getExtras returns null when the starting intent carried no extras, so this screen
			// must be opened with a bundle. The province name is added to that same bundle under
			// "address".
			bundle.putString("address", info.getAddressName());
			// The city screen receives the caller's extras together with the province.
			MyAddressAddShenActivity.this.startActivity(MyAddressAddShiActivity.class, bundle);
		}
	};

}
