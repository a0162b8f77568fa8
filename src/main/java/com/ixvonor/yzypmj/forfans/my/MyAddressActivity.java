/*
 * Lists the user's saved addresses and opens the add-address screen. requestData loads the list
 * with a request tagged 1 on first entry, and onResume repeats that request on each later return,
 * so an address added in MyAddressAddActivity shows once that screen finishes. Each code-1 reply
 * builds a new adapter over the received list.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.view.View;

import com.peldevan.android.frame.view.listview.ListViewForScrollView;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.UserAddressAdapter;
import com.ixvonor.yzypmj.forfans.domian.UserAddressInfo;
import com.ixvonor.yzypmj.forfans.https.Address;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.util.List;

public class MyAddressActivity extends BaseActivity {
    private ListViewForScrollView lv;

    private List<UserAddressInfo> mList;

    private UserAddressAdapter adapter;

    private Address address;

    /**
     * Taken from the "type" extra, defaulting to 0 when there are no extras or no such key, and
     * passed to each adapter; MyActivitry opens this screen with 1.
     */
    private int type;
    private boolean isResume = false;

    @Override
    protected void onResume() {
        super.onResume();
        // 首次进入由requestData加载，返回时刷新列表
        if (isResume) {
            showLoadingDialog();
            address.addressList(UserInfoManger.getM_id(), 1, this);
        }
        isResume = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_address_layout;
    }

    @Override
    protected void initViews() {
        lv = getView(R.id.lv_address);
    }

    @Override
    protected void initData() {
        address = new Address(this);
        if (null == getIntent().getExtras()) {
            type = 0;
        } else {
            type = getIntent().getExtras().getInt("type", 0);
        }
    }

    @Override
    protected boolean setIsInitRequestData() {
        return true;
    }

    @Override
    protected void requestData() {
        // Uses the full-content loading state for the first load, while reloads from onResume use
        // the dialog instead.
        showLoadingContent();
        address.addressList(UserInfoManger.getM_id(), 1, this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void btnClick(View view) {
        super.btnClick(view);
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_commit:// 添加地址
                startActivity(MyAddressAddActivity.class, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpSuccessResponse(Object info, int what) {
        if (what == 1) {
            // Unchecked cast: a code-1 reply must carry a List of UserAddressInfo.
            mList = (List<UserAddressInfo>) info;
            adapter = new UserAddressAdapter(this, type, mList,
                    R.layout.my_address_item, this);
            lv.setAdapter(adapter);
        }

        super.onHttpSuccessResponse(info, what);
    }
}
