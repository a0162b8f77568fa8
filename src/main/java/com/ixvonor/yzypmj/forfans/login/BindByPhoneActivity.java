/*
 * Links a phone number or email to a user who came in through third-party login without an
 * account. The user is read from the "userinfo" extra. The send button requests a verification
 * code with request code 1 and, once that succeeds, a 60-second countdown disables the button. The
 * commit button sends the code, the account and its type to bind with request code 3. After a
 * successful bind, the account is stored on the user, the user is marked logged in, the tab screen
 * opens and the login screen is closed.
 */
package com.ixvonor.yzypmj.forfans.login;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.zero.android.common.util.StringUtils;

import com.peldevan.android.frame.utils.AnimCommon;
import com.peldevan.android.frame.utils.AppManager;
import com.peldevan.android.frame.utils.MatchString;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.TabHostActivity;
import com.ixvonor.yzypmj.forfans.db.UserInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.RegisterLog;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;
import com.ixvonor.yzypmj.forfans.my.MyShowFuWuTiaoKuanActivity;

public class BindByPhoneActivity extends BaseActivity {
	private CheckBox cbox;//是否勾选复选框
	private RegisterLog registerLog;
	private String account;
	private Button btn_send;
	/**
	 * "1" for a mobile number and "2" for an email, chosen by whichever pattern the typed account
	 * matches.
	 */
	private String account_type;
	private String verify;
	private EditText et_phone;//手机号码或邮箱
	private EditText et_verify;//验证码
	private UserInfo userInfo;
	private MyCount count;

	@Override
	protected int getLayoutId() {
		return R.layout.login_bind_login_byphone_layout;
	}

	@Override
	protected void initViews() {
		et_phone=getView(R.id.bind_edit_phone);
		et_verify=getView(R.id.bind_edit_verify);
		cbox=getView(R.id.bind_cbox);
		btn_send=getView(R.id.bind_btn_verify);
	}

	@Override
	protected void initData() {
		registerLog=new RegisterLog(this);
		// The intent must carry extras with a "userinfo" entry, so this screen has to be started
		// with that bundle.
		userInfo=(UserInfo) getIntent().getExtras().getSerializable("userinfo");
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
		case R.id.btn_commit: //确认绑定
			AnimCommon.set(R.anim.slide_right_in, R.anim.slide_left_out);
			account=et_phone.getText().toString();
			verify=et_verify.getText().toString();
			if( StringUtils.isEmpty(account)){
				showToast("请先填写用户名");
			}else if( !MatchString.isEmail(account) && !MatchString.isMobile(account)){
				showToast("请输入正确的手机号或邮箱号");
			}else if(StringUtils.isEmpty(verify)){
				showToast("请输入验证码");
			}else{
				// Email is tested first, so a string matching both patterns is sent as type "2".
				if(MatchString.isEmail(account)){
					account_type = "2";
				}else if(MatchString.isMobile(account)){
					account_type = "1";
				}
				showLoadingDialog();
				registerLog.bindAccount(userInfo.getM_id(), verify, account, account_type, 3, this);	
			}
			break;
		case R.id.bind_btn_verify://发送验证码
			account=et_phone.getText().toString();
			if( !MatchString.isEmail(account) && !MatchString.isMobile(account)){
				showToast("请输入正确的手机号或邮箱号");
			}else{
				if(MatchString.isEmail(account)){
					account_type = "2";
				}else if(MatchString.isMobile(account)){
					account_type = "1";
				}
				showLoadingDialog();
				// Uses purpose RegisterLog.BIND and request code 1; onHttpSuccessResponse answers
				// that code by starting the countdown.
				registerLog.sendVerify(account,RegisterLog.BIND,account_type, 1, this);
			}
			break;
		case R.id.tv_xieyi:
			startActivity(MyShowFuWuTiaoKuanActivity.class, null);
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
			// 60 000 ms counted in 1 000 ms steps, so the label counts down from about 60s before
			// the button is reset.
			count = new MyCount(1000*60,1000);
			count.start();
			break;
		case 3: //绑定
			// account holds the value from the last commit click, which is the account the server
			// has just bound.
			userInfo.setAccount(account);
			UserInfoManger.updateUesrInfo(userInfo);
			UserInfoManger.setIsLogin(this,true);
			startActivity(TabHostActivity.class, null);
			// Closes the login screen underneath, so pressing back after login does not return to
			// it.
			AppManager.getInstance().killActivity(LoginActivity.class);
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
		// count is null until a code has been sent. Cancelling stops the timer from writing to the
		// button after the screen is gone.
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
			// Integer division truncates, so 59 400 ms shows "59s".
			btn_send.setText("重新获取(" + millisUntilFinished / 1000 + "s)");  
			btn_send.setEnabled(false);  
		}  
		@Override  
		public void onFinish() {  
			btn_send.setText("获取验证码");  
			btn_send.setEnabled(true);  
		}  
	}  
}
