/*
 * Shows the member's bank cards and refreshes them after a card is added. Because
 * setIsInitRequestData returns true, requestData loads the list at start with code 1 and binds a
 * new adapter. The add button opens MyAddCardActivity with request code 100. A RESULT_OK return
 * reloads with code 2, reusing the adapter if one exists. Failures of either load show the server
 * message.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.peldevan.android.frame.view.listview.ListViewForScrollView;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.MyCardAdapter;
import com.ixvonor.yzypmj.forfans.domian.MyCardInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Bank;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡界面
 * 
 *
 */
public class MyCardActivity extends BaseActivity {
	private ListViewForScrollView lv;
	private List<MyCardInfo> mList;
	private MyCardAdapter adapter;
	private Bank bank;

	@Override
	protected int getLayoutId() {
		return R.layout.my_money_card_layout;
	}

	@Override
	protected void initViews() {
		lv = getView(R.id.lv_card);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the add-card request reloads the list; a cancelled return leaves
		// it as it is.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			showLoadingDialog();
			bank.bankList(UserInfoManger.getM_id(), 2, this);
		}
	}
		

	@Override
	protected void initData() {
		mList = new ArrayList<MyCardInfo>();
		bank = new Bank(this);
		
	}
	
	@Override
	protected boolean setIsInitRequestData() {
		return true;
	}

	@Override
	protected void requestData() {
		showLoadingContent();
		bank.bankList(UserInfoManger.getM_id(), 1, this);
	}

	@Override
	protected void initListener() {}

	@Override
	public void btnClick(View view) {
		super.btnClick(view);
		switch (view.getId()) {
		case R.id.iv_return:
			this.finish();
			break;
		case R.id.btn_commit:
			/**
			 * 添加银行卡
			 */
			this.startActivityForResult(MyAddCardActivity.class, null, 100);
			
			break;
		default:
			break;
		}
	}
	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		switch (what) {
		// The initial load always builds a fresh adapter and attaches it.
		case 1:
			mList = (List<MyCardInfo>) info;
			adapter = new MyCardAdapter(this, mList, R.layout.my_money_card_item); 
			lv.setAdapter(adapter);
			break;
		case 2:
			mList = (List<MyCardInfo>) info;
			// If the first load failed, no adapter exists yet, so the reload creates one instead
			// of calling setdata.
			if(adapter == null){
				adapter = new MyCardAdapter(this, mList, R.layout.my_money_card_item); 
				lv.setAdapter(adapter);
			}else {
				adapter.setdata(mList);
			} 
			break;

		default:
			break;
		}
		super.onHttpSuccessResponse(info, what);
	}
	
	 @Override
     public void onHttpFailResponse(Object info, int what) {
    	 ResultMessage msg = (ResultMessage) info;
    	 this.showToast(msg.getMessage());
    	 super.onHttpFailResponse(info, what);
     }
	
}
