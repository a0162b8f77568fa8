/*
 * Resets a password through a verification code sent to a phone number or email. The code button
 * checks the account, requests a code with purpose RegisterLog.RETRIEVE and request code 1, and
 * then starts a 60-second countdown on that button. The commit button checks the account, the code
 * and the new password, then calls forgetPass with request code 2, and the screen closes on
 * success. Both responses and every failure show the server message as a toast.
 */
package com.ixvonor.yzypmj.forfans.login;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.zero.android.common.util.StringUtils;

import com.peldevan.android.frame.utils.MatchString;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.RegisterLog;

public class ForgetPwdActivity extends BaseActivity {
	private EditText et_account;//手机号码或邮箱
	private EditText et_verify;//验证码
	private Button btn_getverify;
	private EditText et_pwd;
	private RegisterLog registerLog;
	private String verify;
	private String password;
	private String account;
	private String account_type;
	private MyCount count;

	@Override
	protected int getLayoutId() {
		return R.layout.login_forget_pwd_layout;
	}

	@Override
	protected void initViews() {
		et_account=getView(R.id.edit_account);
		et_verify=getView(R.id.edit_verify);
		btn_getverify=getView(R.id.btn_getverify);
		et_pwd=getView(R.id.edit_newpwd);
	}

	@Override
	protected void initData() {
		registerLog=new RegisterLog(this);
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
		case R.id.iv_return:
			finish();
			break;
		case R.id.btn_commit:  //重置密码
			account=et_account.getText().toString();
			verify=et_verify.getText().toString();
			password=et_pwd.getText().toString();
			// The account must match the email or the mobile pattern before the code or password
			// are checked.
			if( !MatchString.isEmail(account) && !MatchString.isMobile(account)){
				showToast("请输入正确的手机号或邮箱号");
			}else{
				if(MatchString.isEmail(account)){
					account_type = "2";
				}else if(MatchString.isMobile(account)){
					account_type = "1";
				}
				// The code is checked before the password, so when both are empty only the code
				// prompt appears.
				if( StringUtils.isEmpty(verify)){
					showToast("请输入验证码");
				}else if(StringUtils.isEmpty(password)){
					showToast("请输入密码");
				}else{
					showLoadingDialog();
					// Request code 2 routes the reply to the reset branch of
					// onHttpSuccessResponse.
					registerLog.forgetPass(account, verify, password, 2, this);
				}
			}
			break;
		case R.id.btn_getverify://发送验证码
			account=et_account.getText().toString();
			if( !MatchString.isEmail(account) && !MatchString.isMobile(account)){
				showToast("请输入正确的手机号或邮箱号");
			}else{
				if(MatchString.isEmail(account)){
					account_type = "2";
				}else if(MatchString.isMobile(account)){
					account_type = "1";
				}
				showLoadingDialog();
				registerLog.sendVerify(account,RegisterLog.RETRIEVE,account_type, 1, this);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		switch (what) {
		case 1: //发送
			ResultMessage message=(ResultMessage) info;
			showToast(message.getMessage());
			// The countdown starts only after the server accepts the send, so a failed send leaves
			// the button enabled.
			count = new MyCount(1000*60,1000);
			count.start();
			break;
		case 2: //重置密码
			ResultMessage message1=(ResultMessage) info;
			showToast(message1.getMessage());
			// The screen closes only after a successful reset; on failure the typed input stays
			// for another try.
			finish();
			break;

		default:
			break;
		}
		super.onHttpSuccessResponse(info, what);
	}
	@Override
	public void onHttpFailResponse(Object info, int what) {
		ResultMessage message=(ResultMessage) info;
		showToast(message.getMessage());
		super.onHttpFailResponse(info, what);
	}
	@Override
	protected void onDestroy() {
		// count stays null until a code has been sent, which is why it is checked before
		// cancelling.
		if (count != null) {
			count.cancel();
		}
		super.onDestroy();
	}
	private class MyCount extends CountDownTimer {  
		public MyCount(long millisInFuture, long countDownInterval) {  
			super(millisInFuture, countDownInterval);  
		}  
		@Override  
		public void onTick(long millisUntilFinished) {  
			// Shows whole seconds left and disables the button on every tick; for example, 30 000
			// ms shows "30s".
			btn_getverify.setText("重新获取(" + millisUntilFinished / 1000 + "s)");  
			btn_getverify.setEnabled(false);  
		}  
		@Override  
		public void onFinish() {  
			btn_getverify.setText("获取验证码");  
			btn_getverify.setEnabled(true);  
		}  
	}
}
