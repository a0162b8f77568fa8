/*
 * Shows the wallet screen with the withdrawable and total amounts, and lets the user move on to
 * withdrawal, cards and withdrawal history. requestData asks MemberCenter.myWallet for the wallet
 * with request code 1, and onHttpSuccessResponse writes the two amounts through getFormatMoney.
 * When the withdrawal screen, opened with request code 100, comes back with RESULT_OK, the wallet
 * is fetched again so the amounts match the new balance.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.WalletInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.MemberCenter;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

/** 我的_钱包(我的收益)
 */
public class MyMoneyActivity extends BaseActivity {

	private TextView tvHavemoney; // 可提现金额
	private TextView tvAllmoney; // 总资产
	/**
	 * Created in initData; requestData and onActivityResult both call it, so it must exist before
	 * either one runs.
	 */
	private MemberCenter memberCenter;

	@Override
	protected int getLayoutId() {
		return R.layout.my_money_layout;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 is the request code passed at the 提现 button, and MyMoneyGoTiXianActivity sets
		// RESULT_OK only after a withdrawal succeeds, so a cancelled withdrawal does not reload
		// the wallet.
		if(requestCode==100&&resultCode==RESULT_OK){
			showLoadingDialog();
			memberCenter.myWallet(UserInfoManger.getM_id(), 1, this);
		}
		
	}
	@Override
	protected void initViews() {
		tvAllmoney = getView(R.id.money_all_money); // 总资产
		tvHavemoney = getView(R.id.money_have_money); // 可提现金额

	}

	@Override
	protected boolean setIsInitRequestData() {
		return true;
	}
	@Override
	protected void initData() {
		
		memberCenter = new MemberCenter(this);
	}

	@Override
	protected void requestData() {
		showLoadingContent();
		Log.i("result", UserInfoManger.getM_id());
		// The final 1 comes back as `what`, which is why onHttpSuccessResponse reads the result as
		// WalletInfo only in case 1.
		memberCenter.myWallet(UserInfoManger.getM_id(), 1, this);
	}

	@Override
	protected void initListener() {
		
	}
	@Override
	public void btnClick(View view) {
		super.btnClick(view);
		switch (view.getId()) {
		case R.id.iv_return:// 返回
			finish();
			break;
		case R.id.btn_tixian:// 提现
			startActivityForResult(MyMoneyGoTiXianActivity.class, null, 100);
			break;
		case R.id.btn_my_card:// 我的卡
			startActivity(MyCardActivity.class, null);
			break;
		case R.id.btn_tixian_jilu:// 提现记录
			startActivity(MyTiXianJiLuActivity.class, null);
			break;

		default:
			break;
		}
	}

	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		switch (what) {
		case 1:
			WalletInfo walletInfo = (WalletInfo) info;
			// Only the withdrawable amount gets the currency sign; the total is shown as bare
			// grouped digits.
			tvHavemoney.setText("¥ "+getFormatMoney(walletInfo.getWithdraw_money()));
			tvAllmoney.setText(getFormatMoney(walletInfo.getTotal_money()));
			break;

		default:
			break;
		}
		super.onHttpSuccessResponse(info, what);
	}

	@Override
	public void onHttpFailResponse(Object info, int what) {
		// Assumes every failure carries a ResultMessage; any other type of info would throw
		// ClassCastException here.
		ResultMessage resultMessage=(ResultMessage) info;
		showToast(resultMessage.getMessage());
		super.onHttpFailResponse(info, what);
	}

	// 每三位数字插入一个逗号
	public String getFormatMoney(String num){
		// The string is reversed so groups of three can be cut from the right end, e.g. "1234567"
		// -> "7654321" -> "765,432,1" -> "1,234,567". A decimal part is kept aside and added back
		// as it is, e.g. "1234.50" -> "1,234.50".
		String money = num;
		// Stays empty for whole numbers, so "1234" comes back as "1,234" with nothing appended; a
		// null num fails at contains below.
		String decimal = "";
		if (money.contains(".")) {
			decimal = money.substring(money.indexOf("."));
			money = money.substring(0, money.indexOf("."));
		}
		money=new StringBuilder(money).reverse().toString();
		String grouped = "";
		for(int i = 0;i < money.length();i++){
			// Once fewer than three characters remain, the rest is appended without a comma. For
			// "12345" reversed to "54321", i=0 adds "543," and i=1 adds "21", giving "543,21".
			if (i*3 + 3 > money.length()) {
				grouped += money.substring(i*3,money.length());
				break;
			}
			grouped += money.substring(i*3,i*3+3)+",";
		}
		// When the digit count is a multiple of three the loop ends with a comma. "123456" gives
		// "654,321," and then an empty remainder, so that trailing comma is cut before reversing
		// back to "123,456".
		if(grouped.endsWith(",")){
			grouped = grouped.substring(0,grouped.length()-1);
		}
		return new StringBuilder(grouped).reverse().toString() + decimal;
	}
}
