/*
 * Drives the register, login, QQ-login-and-bind and forgotten-password screens under Robolectric
 * against the test server. Each form's toasts are checked in the order its checks run, then the
 * stored user and the server's answers are checked. Screens are opened one by one with open, so
 * startedClass only checks which screen was asked for; nothing is built from that intent, except
 * the bind screen. The static helpers newPhone, newMember, toastOf and startedClass are public and
 * usable from other tests. The QQ test sets a ShareSDK user and clears it in finally.
 */
package com.ixvonor.yzypmj.forfans.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.ixvonor.yzypmj.forfans.AppTest;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.TabHostActivity;
import com.ixvonor.yzypmj.forfans.db.UserInfo;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import forfans.server.ForFansServer;

/**
 * Jobs 1-4: register, log in (also from the cart and "me" tabs while logged out), log in through
 * a third-party platform and bind an account, reset a forgotten password.
 */
public class AccountJobsTest extends AppTest {

	/**
	 * Source of the random suffixes in phone numbers, email addresses and QQ user ids, which keep
	 * the accounts made by different tests apart.
	 */
	private static final Random RANDOM = new Random();

	/** A mobile number no one has registered yet. */
	public static String newPhone() {
		// Always 11 digits: the random int in 0..99,999,999 is zero-padded to eight, so 42 gives
		// "13900000042".
		return "139" + String.format("%08d", RANDOM.nextInt(100000000));
	}

	/** Registers account on the server (as the register screen does) and returns it. */
	public static String newMember(String account, String password) {
		String type = account.contains("@") ? "2" : "1";
		// A code is requested first; the register call then sends the code
		// ForFansServer.verifyCode reports for this account.
		server("RegisterLog/sendVerify", "account", account, "type", "activate", "account_type", type);
		// The password goes in as both password and re_password, so the server's match check
		// passes.
		server("RegisterLog/register", "account", account, "verify", ForFansServer.verifyCode(account),
				"password", password, "re_password", password, "account_type", type);
		return account;
	}

	/** Clicks and returns the toast the click showed, null if none. */
	public static String toastOf(Activity activity, int id) {
		// Clearing earlier toasts first means a toast left from a previous step cannot be read as
		// this click's.
		ShadowToast.reset();
		click(activity, id);
		return toast();
	}

	/**
	 * Reads getComponent, so it expects an explicit intent, and gives null when nextStarted finds
	 * nothing started.
	 */
	public static String startedClass(Activity activity) {
		Intent next = nextStarted(activity);
		return next == null ? null : next.getComponent().getClassName();
	}

	/**
	 * Walks the register form's checks in order: empty account, malformed account (refused on both
	 * send and commit), an account the server already has, missing code, missing password, missing
	 * confirmation, then mismatched passwords. Only after all of these does a valid submit log in
	 * and start TabHostActivity. After a successful send, the send button shows a 60 s countdown
	 * label.
	 */
	@Test
	public void registersWithPhoneOrEmailAndACode() {
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.btn_regist);
		assertEquals(RegistLoginActivity.class.getName(), startedClass(login));
		RegistLoginActivity regist = open(RegistLoginActivity.class, null);
		assertEquals("请先填写用户名", toastOf(regist, R.id.btn_commit));
		type(regist, R.id.regist_edit_accout, "1390000");
		assertEquals("请输入正确的手机号或邮箱号", toastOf(regist, R.id.btn_send));
		assertEquals("请输入正确的手机号或邮箱号", toastOf(regist, R.id.btn_commit));
		type(regist, R.id.regist_edit_accout, "13800000001");
		assertEquals("该账号已注册", toastOf(regist, R.id.btn_send));
		String phone = newPhone();
		type(regist, R.id.regist_edit_accout, phone);
		assertEquals("请输入验证码", toastOf(regist, R.id.btn_commit));
		assertEquals("验证码已发送", toastOf(regist, R.id.btn_send));
		assertEquals("重新获取(60s)", text(regist.getWindow().getDecorView(), R.id.btn_send));
		type(regist, R.id.regist_edit_verify, ForFansServer.verifyCode(phone));
		assertEquals("请先填写密码", toastOf(regist, R.id.btn_commit));
		type(regist, R.id.et_pwd, "pw1234");
		assertEquals("请输入确认密码", toastOf(regist, R.id.btn_commit));
		type(regist, R.id.et_pwd_r, "pw12345");
		assertEquals("两次密码输入不一致,请确认", toastOf(regist, R.id.btn_commit));
		// The mismatched submit must not log anyone in.
		assertFalse(UserInfoManger.isLogin(regist));
		type(regist, R.id.et_pwd_r, "pw1234");
		click(regist, R.id.btn_commit);
		assertEquals(TabHostActivity.class.getName(), startedClass(regist));
		assertTrue(UserInfoManger.isLogin(regist));
		assertEquals(phone, UserInfoManger.getUesrInfo(UserInfo.class).getAccount());

		// The second pass registers by email. A wrong code is refused, and the stored m_id must
		// equal the one the server's login returns for the same account and password.
		String email = "fan" + RANDOM.nextInt(1000000) + "@example.com";
		regist = open(RegistLoginActivity.class, null);
		type(regist, R.id.regist_edit_accout, email);
		click(regist, R.id.btn_send);
		type(regist, R.id.regist_edit_verify, "000000");
		type(regist, R.id.et_pwd, "pw1234");
		type(regist, R.id.et_pwd_r, "pw1234");
		assertEquals("验证码错误", toastOf(regist, R.id.btn_commit));
		type(regist, R.id.regist_edit_verify, ForFansServer.verifyCode(email));
		click(regist, R.id.btn_commit);
		UserInfo stored = UserInfoManger.getUesrInfo(UserInfo.class);
		assertEquals(email, stored.getAccount());
		assertEquals(stored.getM_id(), server("RegisterLog/login", "account", email, "password", "pw1234")
				.get("m_id").getAsString());
	}

	/**
	 * With no user stored, tapping the cart or the me tab starts LoginActivity and leaves the host
	 * on "tag_1". A wrong password shows its toast, starts nothing and stores no user. The right
	 * one starts the host, finishes the login screen and stores the account, after which the me
	 * tab switches to "tag_5" and starts nothing.
	 */
	@Test
	public void logsInFromTheTabsThatNeedAUser() {
		TabHostActivity host = open(TabHostActivity.class, null);
		for (int tab : new int[] { R.id.tab_rb_cart, R.id.tab_rb_me }) {
			click(host, tab);
			assertEquals(LoginActivity.class.getName(), startedClass(host));
			assertEquals("tag_1", host.getTabHost().getCurrentTabTag());
		}
		LoginActivity login = open(LoginActivity.class, null);
		assertEquals("请先输入账号", toastOf(login, R.id.btn_commit));
		type(login, R.id.et_acount, "fan@example.com");
		assertEquals("请先输入密码", toastOf(login, R.id.btn_commit));
		type(login, R.id.et_pwd, "654321");
		assertEquals("密码错误", toastOf(login, R.id.btn_commit));
		assertNull(nextStarted(login));
		assertFalse(UserInfoManger.isLogin(login));
		type(login, R.id.et_pwd, "123456");
		click(login, R.id.btn_commit);
		assertEquals(TabHostActivity.class.getName(), startedClass(login));
		assertTrue(login.isFinishing());
		assertEquals("fan@example.com", UserInfoManger.getUesrInfo(UserInfo.class).getAccount());
		TabHostActivity again = open(TabHostActivity.class, null);
		click(again, R.id.tab_rb_me);
		assertEquals("tag_5", again.getTabHost().getCurrentTabTag());
		assertNull(nextStarted(again));
	}

	/** Picks QQ in the login screen's bottom sheet. */
	private static LoginActivity loginThroughQQ() {
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.btn_login_other);
		// The latest dialog is the sheet that btn_login_other just opened. settle lets the work
		// the QQ pick posts finish before the caller reads toasts and started screens.
		ShadowDialog.getLatestDialog().findViewById(R.id.share_linerly_qq).performClick();
		settle();
		return login;
	}

	/**
	 * A fresh random QQ user first authorizes, then has to bind a phone. BindByPhoneActivity is
	 * built from the very intent LoginActivity started, so it receives the "userinfo" extra with
	 * the member id. The bind form checks like the register form, and a correct code logs in,
	 * finishes both screens and stores the phone as the account. The m_id read here is compared
	 * after the second sign-in.
	 */
	@Test
	public void logsInThroughQQAndBindsAPhoneOnFirstUse() {
		ShareSDK.setUser(QQ.NAME, "qq" + RANDOM.nextInt(1000000000), "QQ粉丝");
		try {
			LoginActivity login = loginThroughQQ();
			assertEquals("授权成功", toast());
			Intent toBind = nextStarted(login);
			assertEquals(BindByPhoneActivity.class.getName(), toBind.getComponent().getClassName());
			String mId = ((UserInfo) toBind.getSerializableExtra("userinfo")).getM_id();
			BindByPhoneActivity bind = Robolectric.buildActivity(BindByPhoneActivity.class, toBind).setup().get();
			assertEquals("请先填写用户名", toastOf(bind, R.id.btn_commit));
			type(bind, R.id.bind_edit_phone, "abcdefghijk");
			assertEquals("请输入正确的手机号或邮箱号", toastOf(bind, R.id.btn_commit));
			assertEquals("请输入正确的手机号或邮箱号", toastOf(bind, R.id.bind_btn_verify));
			String phone = newPhone();
			type(bind, R.id.bind_edit_phone, phone);
			assertEquals("请输入验证码", toastOf(bind, R.id.btn_commit));
			assertEquals("验证码已发送", toastOf(bind, R.id.bind_btn_verify));
			type(bind, R.id.bind_edit_verify, "000000");
			assertEquals("验证码错误", toastOf(bind, R.id.btn_commit));
			assertFalse(UserInfoManger.isLogin(bind));
			type(bind, R.id.bind_edit_verify, ForFansServer.verifyCode(phone));
			click(bind, R.id.btn_commit);
			assertEquals(TabHostActivity.class.getName(), startedClass(bind));
			assertTrue(bind.isFinishing());
			assertTrue(login.isFinishing());
			assertTrue(UserInfoManger.isLogin(bind));
			assertEquals(phone, UserInfoManger.getUesrInfo(UserInfo.class).getAccount());

			// the next sign-in finds the bound account and goes straight in
			UserInfoManger.updateUesrInfo(new UserInfo());
			LoginActivity next = loginThroughQQ();
			assertEquals(TabHostActivity.class.getName(), startedClass(next));
			assertEquals(mId, UserInfoManger.getM_id());
			assertEquals(phone, UserInfoManger.getUesrInfo(UserInfo.class).getAccount());
		} finally {
			// Runs even when an assertion fails, so no QQ user stays set for later tests.
			ShareSDK.setUser(QQ.NAME, null, null);
		}
	}

	/**
	 * newMember registers through the server with password old123. The forget screen then checks a
	 * malformed account, an unregistered fresh number, a missing code and a missing password
	 * before resetting. Afterwards the server refuses the old password and logs in with the new
	 * one.
	 */
	@Test
	public void resetsAForgottenPassword() {
		String phone = newMember(newPhone(), "old123");
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.btn_forget_pwd);
		assertEquals(ForgetPwdActivity.class.getName(), startedClass(login));
		ForgetPwdActivity forget = open(ForgetPwdActivity.class, null);
		type(forget, R.id.edit_account, "139abc");
		assertEquals("请输入正确的手机号或邮箱号", toastOf(forget, R.id.btn_getverify));
		assertEquals("请输入正确的手机号或邮箱号", toastOf(forget, R.id.btn_commit));
		type(forget, R.id.edit_account, newPhone());
		assertEquals("该账号未注册", toastOf(forget, R.id.btn_getverify));
		type(forget, R.id.edit_account, phone);
		assertEquals("请输入验证码", toastOf(forget, R.id.btn_commit));
		assertEquals("验证码已发送", toastOf(forget, R.id.btn_getverify));
		assertEquals("重新获取(60s)", text(forget.getWindow().getDecorView(), R.id.btn_getverify));
		type(forget, R.id.edit_verify, ForFansServer.verifyCode(phone));
		assertEquals("请输入密码", toastOf(forget, R.id.btn_commit));
		type(forget, R.id.edit_newpwd, "new456");
		assertEquals("密码重置成功", toastOf(forget, R.id.btn_commit));
		assertTrue(forget.isFinishing());
		assertEquals("密码错误", server("RegisterLog/login", "account", phone, "password", "old123").get("message").getAsString());
		assertEquals(phone, server("RegisterLog/login", "account", phone, "password", "new456").get("account").getAsString());
	}
}
