/*
 * Shows the districts of one city chosen on earlier picker screens, and finishes the region
 * picking. initData expects extras holding the city under "address" and the province under
 * "address_shen", and reads that city's districts from MyAddressAddShenActivity.mDistrictDatasMap.
 * Tapping a district posts an AddAddressEvent with province, city and district, closes
 * MyAddressAddShiActivity and MyAddressAddShenActivity through AppManager, and finishes itself.
 * Pull-to-refresh only updates its label and ends after two seconds; the list is not reloaded.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zero.android.common.view.pulltorefresh.ILoadingLayout;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshBase;
import cn.zero.android.common.view.pulltorefresh.PullToRefreshListView;

import com.peldevan.android.frame.utils.AppManager;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.AddressAdapter;
import com.ixvonor.yzypmj.forfans.domian.AddressInfo;
import com.ixvonor.yzypmj.forfans.event.AddAddressEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyAddressAddQuActivity extends BaseActivity {

    private PullToRefreshListView lv;

    private List<AddressInfo> mList;

    private AddressAdapter adapter;

    private TextView tv_address;
    /**
     * District names for the city; one AddressInfo row is built for each entry, in array order.
     */
    private String[] address_arr;

    @Override
    protected int getLayoutId() {
        return R.layout.my_address_add_qu_layout;
    }

    @Override
    protected void initViews() {
        lv = getView(R.id.lv_add_address);
        tv_address = getView(R.id.tv_address_name);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        String address = bundle.getString("address");
        String address_shen = bundle.getString("address_shen");
        // The header joins province and city with no separator.
        tv_address.setText(address_shen+address);

        // The loop below needs a non-null array, so the map must hold an entry for this city.
        address_arr = MyAddressAddShenActivity.mDistrictDatasMap.get(address);
        // Labels only the loader pulled from the list end (start false, end true).
        ILoadingLayout endLabels = lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("加载更多");
        endLabels.setRefreshingLabel("正在加载");
        endLabels.setReleaseLabel("释放，进行加载");
        mList = new ArrayList<AddressInfo>();
        for (int i = 0; i < address_arr.length; i++) {
            mList.add(new AddressInfo(address_arr[i]));
        }
        adapter = new AddressAdapter(this, mList, R.layout.my_address_add_item);
        lv.setAdapter(adapter);
    }

    @Override
    protected void requestData() {

    }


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
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Created on the main thread with the activity, and used to end the refresh animation later.
     */
    Handler handler = new Handler();


    PullToRefreshBase.OnRefreshListener<ListView> rlistener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // The label shows the date and time of this pull in abbreviated form.
            String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            // 更新最后更新时间
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            // 模拟加载任务
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 2000 ms later on the main thread; adapter data is left untouched.
                    lv.onRefreshComplete();
                }
            }, 2000);
        }
    };

    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Province and city come from this screen's extras rather than the row, so they match
            // the header.
            AddressInfo info=(AddressInfo) parent.getItemAtPosition(position);
            Bundle bundle = getIntent().getExtras();
            Log.i("result","tag="+bundle.getString("tag"));
            AddAddressEvent event=new AddAddressEvent();
            event.setAddress_shen(bundle.getString("address_shen"));
            event.setAddress_shi(bundle.getString("address"));
            event.setAddress_qu(info.getAddressName());
            // Posted before any screens close, so MyAddressAddActivity, registered on the bus,
            // receives the region on its main thread.
            EventBus.getDefault().post(event);
            bundle.putString("address",info.getAddressName());
            // Closes the earlier picker steps so that finishing this screen does not land back on
            // them.
            AppManager.getInstance().killActivity(MyAddressAddShiActivity.class);

            AppManager.getInstance().killActivity(MyAddressAddShenActivity.class);


            MyAddressAddQuActivity.this.finish();
        }
    };
}
