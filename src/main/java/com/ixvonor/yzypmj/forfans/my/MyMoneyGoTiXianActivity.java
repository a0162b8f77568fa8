/*
 * Collects a withdrawal request made of a bank card and an amount, then submits it. Tapping either
 * card row opens MySelectTiXianCardActivity with request code 100, and its result extras bank_id,
 * bank_name and bank_num fill the card display. Commit checks that a card was chosen and an amount
 * was typed, then calls Withdraw.addWithdraw with request code 1. On success the screen shows the
 * server message, sets RESULT_OK and closes, which tells MyMoneyActivity to reload the wallet.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zero.android.common.util.StringUtils;

import com.peldevan.android.frame.utils.LogUtils;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Withdraw;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

/**
 * 我的_钱包_提现
 *
 */
public class MyMoneyGoTiXianActivity extends BaseActivity {
	private Withdraw withdraw;
	private RelativeLayout rlNoChooseCard;
	private RelativeLayout rlChangeCard;
	/**
	 * bank_id stays null until a card is returned, and btnClick uses that null to block the
	 * commit.
	 */
	private String bank_id,bank_name,bank_num;
	
	private EditText et_money;
	private TextView tvBankname;
	private TextView tvBanknum;
	@Override
	protected int getLayoutId() {
		return R.layout.my_money_tixian_layout;
	}

	
	@Override
	protected void initViews() {
		rlNoChooseCard=getView(R.id.rl_nochoose_card);
		rlChangeCard=getView(R.id.rl_change_card);
		tvBankname=getView(R.id.tv_card_name);
		tvBanknum=getView(R.id.tv_card_number);
		et_money=getView(R.id.tv_money_number);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.i("返回结果如何"+requestCode +"__"+resultCode);
		// Both card rows start the picker with 100, so this single check handles either row; the
		// extras are read only when the picker returns RESULT_OK.
		if(requestCode==100&&resultCode==RESULT_OK){
			rlChangeCard.setVisibility(View.VISIBLE);
			rlNoChooseCard.setVisibility(View.GONE);
			bank_id=data.getStringExtra("bank_id");
			bank_name=data.getStringExtra("bank_name");
			bank_num=data.getStringExtra("bank_num");
			String weihao=bank_num;
			// Only the last four digits are shown, e.g. "6222001234" becomes "尾号1234"; a number of
			// four characters or fewer is shown whole.
			if(bank_num.length()>4){
				weihao=bank_num.substring(bank_num.length()-4,bank_num.length());
			}
			tvBankname.setText(bank_name);
			tvBanknum.setText("尾号"+weihao);
		}
	}

	@Override
	protected void initData() {
		
		withdraw= new Withdraw(this);

	}

	@Override
	protected void requestData() {
		
		
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	public void btnClick(View view) {
		super.btnClick(view);
		switch (view.getId()) {
		case R.id.iv_return: // 返回
			finish();
			break;
		case R.id.btn_commit: // 提现
			String money=et_money.getText().toString();
			// The card is checked before the amount, so an empty form reports the missing card
			// first.
			if(bank_id==null){
				showToast("请先选择转账账户");
				break;
			}
			
			// Only emptiness is checked; the typed text goes to addWithdraw as it is, with no
			// numeric or range check here.
			if(StringUtils.isEmpty(money)){
				showToast("请先输入提现金额");
			}else{//提现金额不为空

				showLoadingDialog();
				withdraw.addWithdraw(UserInfoManger.getM_id(), bank_id, money, 1, this);
			}
			break;
		case R.id.rl_nochoose_card:
			startActivityForResult(MySelectTiXianCardActivity.class, null, 100);
			break;
		case R.id.rl_change_card:
			startActivityForResult(MySelectTiXianCardActivity.class, null, 100);
			break;
		default:
			break;
		}
	}
	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		// Code 1 matches the addWithdraw call. The RESULT_OK set here is what makes
		// MyMoneyActivity request the wallet again.
		if(what==1){
			ResultMessage resultMessage=(ResultMessage) info;
			showToast(resultMessage.getMessage());
			setResult(RESULT_OK);
			finish();
		}
		
		super.onHttpSuccessResponse(info, what);
	}
}
