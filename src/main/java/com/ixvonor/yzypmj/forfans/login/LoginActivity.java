/*
 * Signs users in with an account and password, or through Weibo, WeChat or QQ via ShareSDK.
 * Password login uses request code 1. Third-party login obtains the platform user id and sends it
 * with request code 3. The id comes either directly, when the platform is already authorised, or
 * through a broadcast sent from the platform callback and caught by the receiver registered here.
 * A code-3 response whose user has no account leads to the bind-by-phone screen. Otherwise, as
 * with code 1, the user is stored, marked logged in, and the tab screen replaces this one.
 */
package com.ixvonor.yzypmj.forfans.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.zero.android.common.util.StringUtils;

import com.peldevan.android.frame.utils.AnimCommon;
import com.peldevan.android.frame.utils.LogUtils;
import com.peldevan.android.frame.view.dialog.FormBotomForAllViewDialogBuilder;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.Config;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.TabHostActivity;
import com.ixvonor.yzypmj.forfans.db.UserInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.RegisterLog;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {

	private EditText et_account;
	private EditText et_pwd;
	/**
	 * True while the password is hidden; each tap on the show icon flips both this flag and the
	 * input type.
	 */
	private boolean isShowPwd = true;
	private RegisterLog registerLog;
	private View otherlogin;
	private FormBotomForAllViewDialogBuilder	builder;
	private MyThreedReceiver receiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);//注册--shareSDK
		// The receiver is registered with Config.BROADCAST_PERMISSION, so only senders holding
		// that permission reach it. It is unregistered again in onDestroy.
		receiver = new MyThreedReceiver();
		IntentFilter filter = new IntentFilter("BROADCAST_ACTION_SOCIALIZE_LOGIN");
		this.registerReceiver(receiver,filter,Config.BROADCAST_PERMISSION,null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(receiver);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.login_layout;
	}

	@Override
	protected void initViews() {
		et_account=getView(R.id.et_acount);
		et_pwd=getView(R.id.et_pwd);
		// The third-party choice panel is inflated once and shown as a bottom dialog on demand.
		// Its three entries share the click listener defined at the end of the class.
		otherlogin=LayoutInflater.from(mContext).inflate(R.layout.window_login_layout,null);
		builder = new FormBotomForAllViewDialogBuilder(mContext);
		builder.setFB_AddCustomView(otherlogin);
		//微博
		otherlogin.findViewById(R.id.share_linerly_weibo)
		.setOnClickListener(listener);
		//微信
		otherlogin.findViewById(R.id.share_linerly_weixin)
		.setOnClickListener(listener);
		//QQ
		otherlogin.findViewById(R.id.share_linerly_qq)
		.setOnClickListener(listener);
		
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
		case R.id.btn_commit:
			// Both fields are trimmed, so surrounding spaces are neither sent nor counted as
			// input.
			String account=et_account.getText().toString().trim();
			String password=et_pwd.getText().toString().trim();
			if(StringUtils.isEmpty(account)){
				showToast("请先输入账号");
			}else if(StringUtils.isEmpty(password)){
				showToast("请先输入密码");
			}else{
				LogUtils.i(account);
				showLoadingDialog();
				//进入TabHostActivity
				registerLog.login(account, password, 1, this);
			}
			break;
		case R.id.iv_show_pwd:
			if (isShowPwd) {
				et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				isShowPwd = false;
			} else {
				et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				isShowPwd = true;
			}
			// Changing the input type can move the cursor, so the selection is put back at the end
			// of the text.
			Editable etable = et_pwd.getText();
			Selection.setSelection(etable, etable.length()); 
			break;
		case R.id.btn_forget_pwd:
			startActivity(ForgetPwdActivity.class, null);
			break;
		case R.id.btn_regist: //注册
			startActivity(RegistLoginActivity.class, null);
			break;
		case R.id.btn_login_other:  //第三方登陆
			builder.show();
			break;
		case R.id.share_btn_dissmis:
			builder.dismiss();
			break;
		default:
			break;
		}

	}
	/**
	 * Set once an already authorised platform yields a user id. It keeps the callback below from
	 * broadcasting a second login for the same attempt.
	 */
	private boolean isValid = false;//已授权
	private void authorize(Platform plat) {
		if (plat != null) {
				// An authorised platform with a stored user id logs in immediately with request
				// code 3.
				if	(plat.isValid()) {
					String userId = plat.getDb().getUserId();
					String nickname=  plat.getDb().getUserName();
				System.out.println("============  " + userId+"     "+nickname);
					if (userId != null) {
						isValid = true;
						System.out.println("============  " + userId+"     "+nickname);
						showToast("授权成功");
						showLoadingDialog();
						registerLog.threeLogin(userId,3, this);
					}
				}
			plat.setPlatformActionListener(new PlatformActionListener() {
				@Override
				public void onError(Platform platform, int action, Throwable t) {
					return;
				}
				@Override
				public void onComplete(Platform platform, int action,HashMap<String, Object> res) {
					System.out.println("==============  " + platform.getDb().getUserId());
					// When the direct path did not fire, the id and name reach the receiver
					// through a broadcast, which then makes the same code-3 request.
					if (!isValid) {
						Intent intent = new Intent(
								"BROADCAST_ACTION_SOCIALIZE_LOGIN");
						intent.putExtra("platformName", platform.getDb().getPlatformNname());
						intent.putExtra("open_id", platform.getDb().getUserId());
						intent.putExtra("user_name",  platform.getDb().getUserName());
						sendBroadcast(intent);
					}
				}
				@Override
				public void onCancel(Platform platform, int action) {
					return;
				}
			});
			// SSO is switched off before showUser starts authorisation, whose result arrives in
			// the listener above.
			plat.SSOSetting(false); 
			plat.showUser(null);
		}
	}




	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		if (what==1) {
			UserInfo userInfo=(UserInfo) info;
			//存入数据库
			UserInfoManger.updateUesrInfo(userInfo);
			AnimCommon.set(R.anim.slide_right_in, R.anim.slide_left_out);
			UserInfoManger.setIsLogin(this,true);
			startActivity(TabHostActivity.class, null);
			finish();
		}else if (what == 3) {
			UserInfo userInfo=(UserInfo) info;
			// A third-party user with an empty account has no phone or email yet, so the whole
			// user object goes to the bind screen. This screen stays open, and BindByPhoneActivity
			// closes it after a successful bind.
			if(StringUtils.isEmpty(userInfo.getAccount())){
				Bundle bundle=new Bundle();
				bundle.putSerializable("userinfo", userInfo);
				startActivity(BindByPhoneActivity.class, bundle);
			}else{
				UserInfoManger.updateUesrInfo(userInfo);
				AnimCommon.set(R.anim.slide_right_in, R.anim.slide_left_out);
				UserInfoManger.setIsLogin(this,true);
				startActivity(TabHostActivity.class, null);
				finish();
			}
		}
		super.onHttpSuccessResponse(info, what);
	}
	@Override
	public void onHttpFailResponse(Object info, int what) {
		ResultMessage message=(ResultMessage) info;
		showToast(message.getMessage());
		super.onHttpFailResponse(info, what);
	}
	private class MyThreedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("BROADCAST_ACTION_SOCIALIZE_LOGIN"))
			{
				showLoadingDialog();
				// The broadcast carries the open id and name under the same keys the platform
				// callback puts them in.
				String userId = intent.getStringExtra("open_id"); 
				String nickname=  intent.getStringExtra("user_name"); 
				System.out.println("============  " + userId+"     "+nickname);
				if (userId != null) {
					System.out.println("============  " + userId+"     "+nickname);
					showToast("授权成功");
					showLoadingDialog();
					registerLog.threeLogin(userId,3, LoginActivity.this);
				}
			}

		}
	}
	View.OnClickListener listener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.share_linerly_weibo:
				// Each entry closes the dialog first, then looks up its ShareSDK platform by name
				// and starts authorisation.
				builder.dismiss();
				Platform platWeibo = ShareSDK.getPlatform(LoginActivity.this,SinaWeibo.NAME);
				authorize(platWeibo);
				break;
			case R.id.share_linerly_weixin:
				builder.dismiss();
				Platform platWeChat = ShareSDK.getPlatform(LoginActivity.this,Wechat.NAME);
				authorize(platWeChat);
				
				
				break;

			case R.id.share_linerly_qq:
				builder.dismiss();
				Platform platQQ = ShareSDK.getPlatform(LoginActivity.this,QQ.NAME);
				authorize(platQQ);
				break;

			default:
				break;
			}
		}
	}; 
	

}
