/*
 * Lists the user's bank cards so one can be picked for a withdrawal, then hands the pick back to
 * the caller. requestData loads the list with request code 1. The add-card button opens
 * MyAddCardActivity for request 100, and an OK return from it reloads the list with request code
 * 2. Tapping a card in the adapter calls adapterInfotoActiity, which returns that card's id,
 * number and name as extras and closes the screen.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.peldevan.android.frame.utils.LogUtils;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.SelectTiXianCardAdapter;
import com.ixvonor.yzypmj.forfans.domian.MyCardInfo;
import com.ixvonor.yzypmj.forfans.https.Bank;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.util.List;

public class MySelectTiXianCardActivity extends BaseActivity {
	private ListView lv;
	private SelectTiXianCardAdapter adapter;
	private List<MyCardInfo> mList;
	private Bank bank;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.i("返回结果如何" + requestCode + "__" + resultCode);
		// Only an OK result from the add-card screen (request 100) triggers a reload; a cancelled
		// add leaves the list as it is.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			showLoadingDialog();
			bank.bankList(UserInfoManger.getM_id(),
					2, this);
		}
	}

	@Override
	public void adapterInfotoActiity(Object adapterInfo, int adapterType) {
		super.adapterInfotoActiity(adapterInfo, adapterType);
		// The adapter passes the tapped MyCardInfo here, and the result Intent carries it under
		// the keys bank_id, bank_num and bank_name.
		MyCardInfo info = (MyCardInfo) adapterInfo;
		Intent intent = new Intent();
		intent.putExtra("bank_id", info.getBank_id());
		intent.putExtra("bank_num", info.getBank_number());
		intent.putExtra("bank_name", info.getBank_name());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_money_tixian_select_layout;
	}

	@Override
	protected void initViews() {
		lv = getView(R.id.lv_tixian_select);
	}

	@Override
	protected void initData() {
		bank = new Bank(this);
	}

	@Override
	protected void requestData() {
		showLoadingContent();
		bank.bankList(UserInfoManger.getM_id(), 1,
				this);
	}

	@Override
	protected void initListener() {

	}

	@Override
	public void btnClick(View v) {
		super.btnClick(v);
		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.btn_commit:
			startActivityForResult(MyAddCardActivity.class, null, 100);
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpSuccessResponse(Object info, int requestCode) {
		switch (requestCode) {
		case 1:
			// The first load always builds a new adapter over the returned list.
			mList = (List<MyCardInfo>) info;
			adapter = new SelectTiXianCardAdapter(MySelectTiXianCardActivity.this, mList,
					R.layout.my_money_tixian_select_item, this);
			lv.setAdapter(adapter);
			break;
		case 2:
			mList = (List<MyCardInfo>) info;
			// A reload can arrive before any adapter exists, for example when the first load never
			// succeeded, so one is built here; otherwise the existing adapter is given the new
			// list in place.
			if (adapter == null) {
				adapter = new SelectTiXianCardAdapter(MySelectTiXianCardActivity.this, mList,
						R.layout.my_money_tixian_select_item, this);
				lv.setAdapter(adapter);
			} else {
				adapter.setdata(mList);
			}
			break;
		default:
			break;
		}
		super.onHttpSuccessResponse(info, requestCode);
	}

}
