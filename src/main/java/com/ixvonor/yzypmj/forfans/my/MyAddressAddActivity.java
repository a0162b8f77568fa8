/*
 * Builds a new delivery address from three text fields plus a province, city and district picked
 * on other screens. Tapping the region row opens MyAddressAddShenActivity, and the chosen region
 * comes back as an AddAddressEvent posted on EventBus. This activity receives it while registered,
 * between onCreate and onDestroy. Submit validates the fields in a fixed order, then sends
 * everything through Address as a request tagged 1; a code-1 success shows the server message and
 * finishes.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zero.android.common.util.StringUtils;

import com.peldevan.android.frame.utils.MatchString;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.event.AddAddressEvent;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Address;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import de.greenrobot.event.EventBus;

public class MyAddressAddActivity extends BaseActivity {
    private EditText et_name, et_phone, et_address;

    private Address address;

    private TextView tv_diqu;

    /**
     * Last region received; it stays null until the picker posts an event, and submission is
     * refused while it is null.
     */
    private AddAddressEvent addressQuxian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be registered before the picker posts its event, or the chosen region is never
        // received; unregistering in onDestroy stops the bus from delivering to a finished
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_address_add_layout;
    }

    @Override
    protected void initViews() {
        et_name = getView(R.id.address_edit_name);
        et_phone = getView(R.id.address_edit_phone);
        et_address = getView(R.id.address_edit_info);
        tv_diqu = getView(R.id.tv_diqu);
    }

    @Override
    protected void initData() {
        address = new Address(this);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void initListener() {

    }

    // 接收选择的省市区
    public void onEventMainThread(AddAddressEvent event) {
        // A later event replaces the earlier choice; only province and city are shown, while the
        // district is kept for submission.
        addressQuxian = event;
        tv_diqu.setText(addressQuxian.getAddress_shen()+addressQuxian.getAddress_shi());
    }

    @Override
    public void btnClick(View view) {
        super.btnClick(view);
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_commit:
                String consignee = et_name.getText().toString();
                String mobile = et_phone.getText().toString();
                String _address = et_address.getText().toString();
                // Each failed check shows its toast and breaks out. The request is sent only when
                // consignee, a non-empty mobile number in the right format, a region and the
                // detail address are all present, checked in that order.
                if (StringUtils.isEmpty(consignee)) {
                    showToast("请填写收货人");
                    break;
                }

                if (StringUtils.isEmpty(mobile)) {
                    showToast("请输入电话");
                    break;
                }
                if (!MatchString.isMobile(mobile)) {
                    showToast("请输入正确的电话格式");
                    break;
                }

                if (addressQuxian == null) {
                    showToast("请先选择所在地区");
                    break;
                }

                String province = addressQuxian.getAddress_shen();
                String city = addressQuxian.getAddress_shi();
                String county = addressQuxian.getAddress_qu();
                if (StringUtils.isEmpty(_address)) {
                    showToast("请输入详细地址");
                    break;
                }
                showLoadingDialog();
                address.addAddress(UserInfoManger.getM_id(), consignee, mobile,
                        province, city, county, _address, this, 1);


                break;
            case R.id.rl_address_select:
                Bundle bundle=new Bundle();
                bundle.putBoolean("isAdd_new",true);
                startActivity(MyAddressAddShenActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpSuccessResponse(Object info, int what) {
        // Only the code-1 add request finishes the screen; MyAddressActivity's onResume then
        // reloads the list.
        if (what == 1) {
            ResultMessage message = (ResultMessage) info;
            showToast(message.getMessage());
            finish();
        }
        super.onHttpSuccessResponse(info, what);
    }

    @Override
    public void onHttpFailResponse(Object info, int what) {
        ResultMessage message = (ResultMessage) info;
        showToast(message.getMessage());
        super.onHttpFailResponse(info, what);
    }
}
