/*
 * Edits an existing delivery address. Because setIsInitRequestData returns true, requestData runs
 * at start and loads the address for the address_id extra with request code 1; the reply fills the
 * form and the province, city and county fields. Choosing a region opens the province picker with
 * isAdd_new set to false. The chosen region returns as an AddAddressEvent over EventBus and
 * overwrites those three fields. Submitting validates the form and sends editAddress with code 2;
 * on success it shows the message and closes the screen.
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
import com.ixvonor.yzypmj.forfans.domian.UserAddressInfo;
import com.ixvonor.yzypmj.forfans.event.AddAddressEvent;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Address;

import de.greenrobot.event.EventBus;

/**
 * 收货地址修改界面
 * 
 *
 */
public class MyAddressUpdateActivity extends BaseActivity {
	private EditText et_name;
	private EditText et_phone;
	private EditText et_address;
	private TextView tv_diqu;
	private Address address;
	private String address_id;
	private UserAddressInfo addressInfo;
	private AddAddressEvent addressQuxian;
	/**
	 * These are the region parts sent by editAddress, taken from whichever arrived last: the load
	 * reply or a picker event.
	 */
	String province;
	String city;
	String county;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays registered for the activity's whole life so that an AddAddressEvent posted while
		// the picker screens are on top is still received; onDestroy unregisters it.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.my_address_update_layout;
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
		address_id = this.getIntent().getExtras().getString("address_id");
	}
	
	@Override
	protected boolean setIsInitRequestData() {
		return true;
	}

	@Override
	protected void requestData() {
		showLoadingContent();
		address.addressInfo(address_id, 1, this);
	}

	@Override
	protected void initListener() {}

	/**
	 * EventBus calls this on the main thread. The label shows only province plus city, but county
	 * is still kept for the submit.
	 */
	public void onEventMainThread(AddAddressEvent event){
		addressQuxian = event;
		tv_diqu.setText(addressQuxian.getAddress_shen()+addressQuxian.getAddress_shi());
		province = addressQuxian.getAddress_shen();
		city = addressQuxian.getAddress_shi();
		county = addressQuxian.getAddress_qu();
		
	}
	@Override
	public void btnClick(View view) {
		super.btnClick(view);
		switch (view.getId()) {
		case R.id.iv_return:
			this.finish();
			break;
		case R.id.btn_commit:
			String name = et_name.getText().toString();
			String phone = et_phone.getText().toString();
			String name_address = et_address.getText().toString();
			// The checks run in order and stop at the first failing field. The region fields are
			// not checked here.
			if(StringUtils.isEmpty(name)){
				this.showToast("请填写收货人");
				return;
			}else if(StringUtils.isEmpty(phone)){
				this.showToast("请输入电话");
				return;
			}else if(!MatchString.isMobile(phone)){
				this.showToast("请输入正确的电话格式");
				return;
			}else if(StringUtils.isEmpty(name_address)){
				this.showToast("请输入详细地址");
				return;
			}
			this.showLoadingDialog();
			// Request code 2 sends the reply to the branch of onHttpSuccessResponse that shows the
			// message and finishes the screen.
			address.editAddress(address_id, name, phone, province, city, county, name_address, 2, this);
			break;
		case R.id.rl_address_select:
			Bundle bundle = new Bundle();
			bundle.putBoolean("isAdd_new", false);
			this.startActivity(MyAddressAddShenActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	 @Override
	 public void onHttpSuccessResponse(Object info, int what) {
		 // what matches the request codes: 1 for the initial load, 2 for the edit.
		 if(what == 1){
			 addressInfo = (UserAddressInfo) info;
			 et_name.setText(addressInfo.getConsignee());
			 et_phone.setText(addressInfo.getMobile());
			 et_address.setText(addressInfo.getAddress());
			 tv_diqu.setText(addressInfo.getProvince()+addressInfo.getCity());
			 province = addressInfo.getProvince();
			 city = addressInfo.getCity();
			 county = addressInfo.getCounty();
		 }else if(what == 2){
			 ResultMessage msg = (ResultMessage) info;
			 this.showToast(msg.getMessage());
			 this.finish();
		 }
		 super.onHttpSuccessResponse(info, what);
	 }
	 @Override
	 public void onHttpFailResponse(Object info, int what) {
		 // A failure of either request only shows the server message, and the screen stays open.
		 ResultMessage msg = (ResultMessage) info;
		 this.showToast(msg.getMessage());
		 super.onHttpFailResponse(info, what);
	 }
	
}
