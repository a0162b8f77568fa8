/*
 * Changes the login account from the current phone or email to a new one. The send button checks
 * the old account, marks it as phone "1" or email "2", and requests a BIND verification code with
 * code 1. When that succeeds, a 60-second countdown disables the button. Submit validates the old
 * account, new account and code, sets account_type from the new account, and sends resetAccount
 * with code 2. On success it shows the message and closes the screen.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.zero.android.common.util.StringUtils;

import com.peldevan.android.frame.utils.MatchString;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.MemberCenter;
import com.ixvonor.yzypmj.forfans.https.RegisterLog;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

/**
 * 更换账号界面
 * 
 *
 */
public class MyChangeAcountActivity extends BaseActivity {
	private Button btn_send;
	private EditText et_newaccount;
	private EditText et_verify;
	private EditText et_oldaccount;
	private RegisterLog registerlog;
	private MemberCenter memberCenter;
	/**
	 * Both branches of btnClick share this field. Each sets it just before its own request, so it
	 * only describes the account in that request.
	 */
	private String account_type = "";
	private MyCount count;
	
	@Override
	protected int getLayoutId() {
		return R.layout.my_change_acount_layout;
	}

	@Override
	protected void initViews() {
		btn_send = getView(R.id.btn_send);
		et_newaccount =  getView(R.id.edit_new_account);
		et_verify =  getView(R.id.edit_verify);
		et_oldaccount = getView(R.id.edit_old_account);
	}

	@Override
	protected void initData() {
		registerlog = new RegisterLog(this);
		memberCenter =new MemberCenter(this);
	}

	@Override
	protected void requestData() {}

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
			String account = et_oldaccount.getText().toString();
			String new_account = et_newaccount.getText().toString();
			String verify = et_verify.getText().toString();
			if(StringUtils.isEmpty(account)){
				this.showToast("请先填写用户名");
				return;
			}else if(!MatchString.isEmail(account)&&!MatchString.isMobile(account)){
				this.showToast("原账号输入不正确,请确认");
				return;
			}
			else if(!MatchString.isEmail(new_account)&&!MatchString.isMobile(new_account)){
				this.showToast("请输入正确的手机号或邮箱号");
				return;
			}
			else if(StringUtils.isEmpty(verify)){
				this.showToast("请输入验证码");
				return;
			}
			// Here a value is tested as mobile first, while the send branch tests email first.
			if(MatchString.isMobile(new_account)){
				account_type="1";
			}else{
				account_type="2";
			}
			this.showLoadingDialog();
			// 原帐户不能为空，新帐户为邮箱或者手机号；account_type: 1手机号 2邮箱
			memberCenter.resetAccount(UserInfoManger.getM_id(), account, verify, new_account, account_type, 2, this);
			
			break;
		case R.id.btn_send:
			// Only the send branch trims its input; submit uses the raw text.
			String account_send = et_oldaccount.getText().toString().trim();
			if(MatchString.isEmail(account_send)||MatchString.isMobile(account_send)){
				// Email is tested before mobile, so a value matching both gets type "2".
				if(MatchString.isEmail(account_send)){
					account_type="2";
				}else if(MatchString.isMobile(account_send)){
					account_type="1";
				}
				this.showLoadingDialog();
				registerlog.sendVerify(account_send, RegisterLog.BIND, account_type, 1, this);
			}else{
				this.showToast("请输入正确的手机号或邮箱号");
			}
			break;
		default:
			break;
		}
	}
	/**
     * 在请求失败时回掉该方法处理 错误信息
     */
    @Override
    public void onHttpFailResponse(Object info, int what) {
       ResultMessage msg = (ResultMessage) info;
       this.showToast(msg.getMessage());
        super.onHttpFailResponse(info, what);
    }
    
    @Override
    public void onHttpSuccessResponse(Object info, int what) {
    	// Code 1 is the verification-code send and code 2 is the account reset.
    	switch (what) {
		case 1:
			ResultMessage msg = (ResultMessage) info;
			this.showToast(msg.getMessage());
			// 1000 * 60 = 60000 ms, with a tick every 1000 ms. Each successful send starts a new
			// timer; onDestroy cancels it.
			count = new MyCount(1000 * 60, 1000);
			count.start();
			
			break;
		case 2:
			ResultMessage msg_reset = (ResultMessage) info;
			this.showToast(msg_reset.getMessage());
			this.finish();
			break;

		default:
			break;
		}
    	super.onHttpSuccessResponse(info, what);
    }

	@Override
	protected void onDestroy() {
		// count stays null until a code has been sent successfully, hence the check.
		if (count != null) {
			count.cancel();
		}
		super.onDestroy();
	}
    /**
     * Drives the resend button. Each tick shows the whole seconds left and keeps the button
     * disabled; when the countdown finishes, the label is restored and the button enabled.
     */
    private class MyCount extends CountDownTimer{

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Uses integer division, so 59999 ms left shows as 59s.
			btn_send.setText("重新获取("+millisUntilFinished/1000+"s)");
			btn_send.setEnabled(false);
		}

		@Override
		public void onFinish() {
			btn_send.setText("获取验证码");
			btn_send.setEnabled(true);
		}
    	
    }
}
