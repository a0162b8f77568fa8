/*
 * Drives the member screens of the app end to end under Robolectric: profile and avatar, password,
 * bound account, member centre check-in, the three kinds of certification, and feedback. Each test
 * registers a fresh member with newFan, opens screens with open, then clicks or types into views
 * and reads back toasts and texts. Validation rules are checked in the order each screen applies
 * them, so every step fills only the next field and expects the next message. After a submit, the
 * test reads the server's own state (admin/state, baseDataPage, login) to confirm what was stored,
 * not only what the screen shows.
 */
package com.ixvonor.yzypmj.forfans.my;

import static com.ixvonor.yzypmj.forfans.login.AccountJobsTest.startedClass;
import static com.ixvonor.yzypmj.forfans.login.AccountJobsTest.toastOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvonor.yzypmj.forfans.AppTest;
import com.ixvonor.yzypmj.forfans.BasePhotoCropActivity;
import com.ixvonor.yzypmj.forfans.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;

import forfans.server.ForFansServer;

/**
 * Jobs 5-10: profile and avatar, password, bound account, member centre and check-in,
 * certification with pictures, feedback.
 */
public class MemberJobsTest extends AppTest {

	/** A new member, logged in; returns its m_id. */
	private static String shown(Activity activity, int id) {
		// Reads from the decor view rather than the content view, so any view with that id
		// anywhere in the window is found.
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Types the values into the fields, in order. */
	private static void fill(Activity activity, int[] ids, String... values) {
		// The loop runs over ids, so values must hold at least as many entries as ids; extras are
		// ignored and fewer throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < ids.length; i++) {
			type(activity, ids[i], values[i]);
		}
	}

	/**
	 * Sets the agreement box directly; every certification screen refuses to submit until this box
	 * is checked.
	 */
	private static void agree(Activity activity, int id) {
		((CheckBox) activity.findViewById(id)).setChecked(true);
	}

	/** The member as the server holds it. */
	private static JsonObject member(String mId) {
		// Fetches the whole server state again on each call, so the result reflects every request
		// made up to this point.
		for (JsonElement m : server("admin/state").getAsJsonArray("members")) {
			if (mId.equals(m.getAsJsonObject().get("m_id").getAsString())) {
				return m.getAsJsonObject();
			}
		}
		// Null when no member has that m_id; callers chain get on the result, so a missing member
		// ends the test with a NullPointerException.
		return null;
	}

	private static Bitmap preview(Activity activity, int id) {
		// Only works when the ImageView holds a BitmapDrawable, which is what the screens set once
		// a cropped picture comes back.
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
	}

	/** Picks item in the single-choice dialog the click opened and confirms it. */
	private static void choose(Activity activity, int id, int item) {
		click(activity, id);
		// The click in the line above is what opened this dialog, so the latest one is the dialog
		// for this view.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
		// Choosing an item alone is not enough; the positive button applies it, and settle then
		// runs the work that follows.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/**
	 * Gives a picture to the view as a user does: its dialog, 相册, then the gallery and its crop
	 * write the picture where the crop params point and the system hands back RESULT_OK.
	 */
	private static void pickPicture(BasePhotoCropActivity activity, int id) throws IOException {
		// Item 1 of the picture dialog is the 相册 (gallery) entry, which starts the gallery request
		// that the next line checks.
		choose(activity, id, 1);
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(129, request.requestCode);
		// The file must exist at the crop path before the result is delivered, because the
		// activity reads the picture from there.
		FileOutputStream out = new FileOutputStream(activity.getCropParams().uri.getPath());
		// Writes a small 40 by 60 JPEG so that the crop result decodes to a real bitmap for
		// preview to return.
		Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The result carries no data intent, so the activity has to take the picture from its crop
		// params, not from the result.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
	}

	@Test
	public void editsTheProfileAndAvatar() throws IOException {
		String mId = newFan();
		MyActivitry me = open(MyActivitry.class, null);
		click(me, R.id.btn_my_acount_setting);
		assertEquals(MyAcountSettingActivity.class.getName(), startedClass(me));
		MyAcountSettingActivity setting = open(MyAcountSettingActivity.class, null);
		String phone = shown(setting, R.id.account_edit_phone);
		// Keeps the phone that was registered, so it can be typed back after the invalid values
		// are tried.
		assertTrue(phone.startsWith("139"));
		assertEquals("男", shown(setting, R.id.tv_sex));
		// Commit checks, in order: nickname empty, email empty, email format, phone empty, phone
		// format; each message shows only once every earlier field passes.
		assertEquals("昵称不能为空", toastOf(setting, R.id.btn_commit));
		type(setting, R.id.account_edit_name, "小粉丝");
		assertEquals("邮箱号不能为空", toastOf(setting, R.id.btn_commit));
		type(setting, R.id.account_edit_email, "abc");
		assertEquals("邮箱格式不正确", toastOf(setting, R.id.btn_commit));
		// Clears the prefilled phone while fixing the email, so the next commit reaches the
		// empty-phone check.
		fill(setting, new int[] { R.id.account_edit_email, R.id.account_edit_phone }, "xf@example.com", "");
		assertEquals("手机号不能为空", toastOf(setting, R.id.btn_commit));
		type(setting, R.id.account_edit_phone, "12345678901");
		assertEquals("手机号格式不正确", toastOf(setting, R.id.btn_commit));
		type(setting, R.id.account_edit_phone, phone);
		choose(setting, R.id.rl_set_sex, 1);
		assertEquals("女", shown(setting, R.id.tv_sex));
		pickPicture(setting, R.id.rl_change_head);
		assertNotNull(preview(setting, R.id.iv_user_head));
		// A valid form with an avatar saves and closes the screen, which the isFinishing check
		// confirms.
		assertEquals("修改成功", toastOf(setting, R.id.btn_commit));
		assertTrue(setting.isFinishing());
		JsonObject page = server("MemberCenter/baseDataPage", "m_id", mId);
		assertEquals("小粉丝|xf@example.com|" + phone + "|2", page.get("nickname").getAsString() + "|"
				+ page.get("email").getAsString() + "|" + page.get("phone").getAsString() + "|" + page.get("sex").getAsString());
		// The uploaded avatar comes back as a server path that contains /upload/, not as the local
		// crop file.
		assertTrue(page.get("head_pic").getAsString().contains("/upload/"));
		// A new member screen shows the new nickname, so it loads the name from the server rather
		// than from the settings screen.
		assertEquals("小粉丝", shown(open(MyActivitry.class, null), R.id.tv_my_name));
	}

	@Test
	public void changesThePassword() {
		String mId = newFan();
		MyAcountSettingActivity setting = open(MyAcountSettingActivity.class, null);
		click(setting, R.id.rl_change_pwd);
		assertEquals(MyChangePwdActivity.class.getName(), startedClass(setting));
		MyChangePwdActivity change = open(MyChangePwdActivity.class, null);
		// Checks run old password empty, new empty, confirm empty, mismatch; only then is the old
		// password sent, so a wrong one gives 原密码错误.
		assertEquals("旧密码不能为空", toastOf(change, R.id.btn_commit));
		type(change, R.id.edit_old_pwd, "wrong1");
		assertEquals("新密码不能为空", toastOf(change, R.id.btn_commit));
		type(change, R.id.edit_newpwd, "pw5678");
		assertEquals("确认密码不能为空", toastOf(change, R.id.btn_commit));
		type(change, R.id.edit_repwd, "pw5679");
		assertEquals("密码输入不一致，请确认", toastOf(change, R.id.btn_commit));
		type(change, R.id.edit_repwd, "pw5678");
		assertEquals("原密码错误", toastOf(change, R.id.btn_commit));
		type(change, R.id.edit_old_pwd, "123456");
		assertEquals("修改成功", toastOf(change, R.id.btn_commit));
		assertTrue(change.isFinishing());
		// The server record holds the new password exactly as typed.
		assertEquals("pw5678", member(mId).get("password").getAsString());
	}

	@Test
	public void changesTheBoundAccount() {
		String mId = newFan();
		String old = member(mId).get("account").getAsString();
		MyAcountSettingActivity setting = open(MyAcountSettingActivity.class, null);
		click(setting, R.id.rl_change_acount);
		assertEquals(MyChangeAcountActivity.class.getName(), startedClass(setting));
		MyChangeAcountActivity change = open(MyChangeAcountActivity.class, null);
		// Commit with nothing typed asks for the current account before it checks anything else.
		assertEquals("请先填写用户名", toastOf(change, R.id.btn_commit));
		type(change, R.id.edit_old_account, "1380000");
		// The typed old account must equal the registered one; a partial number is rejected here.
		assertEquals("原账号输入不正确,请确认", toastOf(change, R.id.btn_commit));
		// The send-code button checks the new account, which is still empty, so it rejects the
		// request.
		assertEquals("请输入正确的手机号或邮箱号", toastOf(change, R.id.btn_send));
		fill(change, new int[] { R.id.edit_old_account, R.id.edit_new_account }, old, "new@mail");
		// new@mail fails the phone-or-email check, so commit never reaches the code check.
		assertEquals("请输入正确的手机号或邮箱号", toastOf(change, R.id.btn_commit));
		type(change, R.id.edit_new_account, "m" + mId + "@example.com");
		assertEquals("请输入验证码", toastOf(change, R.id.btn_commit));
		assertEquals("验证码已发送", toastOf(change, R.id.btn_send));
		// A successful send turns the button into a 60-second countdown label.
		assertEquals("重新获取(60s)", shown(change, R.id.btn_send));
		String email = "m" + mId + "@example.com";
		type(change, R.id.edit_verify, ForFansServer.verifyCode(old));
		assertEquals("修改成功", toastOf(change, R.id.btn_commit));
		assertTrue(change.isFinishing());
		// Logging in with the new email and the unchanged password returns the same m_id, proving
		// the account was rebound and not recreated.
		assertEquals(mId, server("RegisterLog/login", "account", email, "password", "123456").get("m_id").getAsString());
	}

	@Test
	public void showsTheMemberCentreAndChecksInOnceADay() {
		String mId = newFan();
		MyActivitry me = open(MyActivitry.class, null);
		// A fresh member starts with 0 points, an unsigned check-in label, and no certification
		// badge.
		assertEquals("积分:0", shown(me, R.id.tv_my_jifen));
		assertEquals("每日签到", shown(me, R.id.my_center_sign));
		assertEquals(View.GONE, me.findViewById(R.id.my_center_approve).getVisibility());
		// Clears earlier toasts so that getLatestToast below is the one raised by the check-in.
		ShadowToast.reset();
		click(me, R.id.rl_my_qiandao);
		// The check-in toast uses a custom layout, so its text is read from sign_tv_content inside
		// the toast view.
		assertEquals("签到成功获得5积分", text(ShadowToast.getLatestToast().getView(), R.id.sign_tv_content));
		assertEquals("积分:5", shown(me, R.id.tv_my_jifen));
		assertEquals("已签到", shown(me, R.id.my_center_sign));
		// A second check-in on the same day is refused, and the score is not raised again.
		assertEquals("今日已签到", toastOf(me, R.id.rl_my_qiandao));
		assertEquals("5", member(mId).get("score").getAsString());
		// A newly opened screen still shows 已签到, so the state comes from the server and not only
		// from the screen that did the check-in.
		assertEquals("已签到", shown(open(MyActivitry.class, null), R.id.my_center_sign));
	}

	@Test
	public void certifiesAsAPersonWithPictures() throws IOException {
		String mId = newFan();
		MyActivitry me = open(MyActivitry.class, null);
		click(me, R.id.btn_renzhen);
		assertEquals(MyRenZhenGuanLiActivity.class.getName(), startedClass(me));
		MyRenZhenGuanLiActivity choice = open(MyRenZhenGuanLiActivity.class, null);
		click(choice, R.id.tv_renzhen_geren);
		assertEquals(MyRenZhenGeRenActivity.class.getName(), startedClass(choice));
		MyRenZhenGeRenActivity person = open(MyRenZhenGeRenActivity.class, null);
		// Order of checks: agreement first, then ID number format, then both ID card pictures.
		assertEquals("申请认证需先同意协议", toastOf(person, R.id.btn_commit));
		agree(person, R.id.geren_cbox_xieyi);
		fill(person, new int[] { R.id.geren_edit_name, R.id.geren_edit_number }, "张小粉", "1101051990");
		assertEquals("身份证格式有误，请确认", toastOf(person, R.id.btn_commit));
		type(person, R.id.geren_edit_number, "11010519900307123X");
		assertEquals("请先选择身份证图片", toastOf(person, R.id.btn_commit));
		pickPicture(person, R.id.iv_add_shenfenzhen_z);
		pickPicture(person, R.id.iv_add_shenfenzhen_f);
		assertNotNull(preview(person, R.id.iv_add_shenfenzhen_z));
		assertNotNull(preview(person, R.id.iv_add_shenfenzhen_f));
		assertEquals("提交成功，请等待审核", toastOf(person, R.id.btn_commit));
		assertTrue(person.isFinishing());
		// The submitted application is stored on the member under approve, together with one entry
		// per uploaded picture.
		JsonObject application = member(mId).getAsJsonObject("approve");
		assertEquals("张小粉", application.get("people_name").getAsString());
		assertEquals("11010519900307123X", application.get("people_id_card").getAsString());
		assertEquals(2, application.getAsJsonArray("pictures").size());

		// Approval is granted through the admin endpoint; only after that does the member screen
		// show the personal certification badge.
		server("admin/reviewApprove", "m_id", mId, "pass", "1");
		View badge = open(MyActivitry.class, null).findViewById(R.id.my_center_approve);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals(R.drawable.flag_renzhen_geren, shadowOf(((ImageView) badge).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void certifiesAsACompanyOrATeam() throws IOException {
		String company = newFan();
		MyRenZhenQiYeActivity qiye = open(MyRenZhenQiYeActivity.class, null);
		assertEquals("申请认证需先同意协议", toastOf(qiye, R.id.btn_commit));
		agree(qiye, R.id.renzhen_cbox);
		// The company form checks the agreement, then the company name, then whether both
		// certificate pictures are uploaded.
		assertEquals("请先输入公司名称", toastOf(qiye, R.id.btn_commit));
		fill(qiye, new int[] { R.id.renzhen_edit_name, R.id.renzhen_edit_address, R.id.renzhen_edit_jigouNum,
				R.id.renzhen_edit_zhizhaoNum }, "星光文化有限公司", "北京市朝阳区一号", "MA01234567", "110105000000001");
		assertEquals("请上传相关证件照片", toastOf(qiye, R.id.btn_commit));
		pickPicture(qiye, R.id.iv_yingye_zhizao);
		pickPicture(qiye, R.id.iv_shuiwu_denji);
		assertEquals("提交成功，请等待审核", toastOf(qiye, R.id.btn_commit));
		assertTrue(qiye.isFinishing());
		JsonObject application = member(company).getAsJsonObject("approve");
		assertEquals("3", application.get("approve_type").getAsString());
		assertEquals(2, application.getAsJsonArray("pictures").size());

		// A second fresh member is used, since the first one already has a pending application.
		String team = newFan();
		MyRenZhenTuanTiActivity tuanti = open(MyRenZhenTuanTiActivity.class, null);
		assertEquals("申请认证需先同意协议", toastOf(tuanti, R.id.btn_commit));
		agree(tuanti, R.id.renzhen_cbox);
		assertEquals("请先输入姓名", toastOf(tuanti, R.id.btn_commit));
		fill(tuanti, new int[] { R.id.renzhen_edit_name, R.id.renzhen_edit_shenfennumber, R.id.renzhen_edit_banknumber },
				"李应援", "110105199003071234", "6222020200112233445");
		// The team form needs three pictures: both sides of the ID card and the bank card.
		assertEquals("请先选择图片", toastOf(tuanti, R.id.btn_commit));
		pickPicture(tuanti, R.id.iv_add_shenfenzhen_z);
		pickPicture(tuanti, R.id.iv_add_shenfenzhen_f);
		pickPicture(tuanti, R.id.iv_add_card);
		assertEquals("提交成功，请等待审核", toastOf(tuanti, R.id.btn_commit));
		application = member(team).getAsJsonObject("approve");
		assertEquals("2", application.get("approve_type").getAsString());
		assertEquals("110105199003071234", application.get("fans_id_card").getAsString());
		assertEquals(3, application.getAsJsonArray("pictures").size());
	}

	@Test
	public void sendsFeedbackFromTheSettings() {
		newFan();
		MyActivitry me = open(MyActivitry.class, null);
		click(me, R.id.iv_my_setting);
		assertEquals(MySystemSettingActivity.class.getName(), startedClass(me));
		MySystemSettingActivity settings = open(MySystemSettingActivity.class, null);
		click(settings, R.id.tv_setting_fankui);
		assertEquals(MyYiJianActivity.class.getName(), startedClass(settings));
		MyYiJianActivity yijian = open(MyYiJianActivity.class, null);
		assertEquals("请先输入反馈内容", toastOf(yijian, R.id.btn_commit));
		// The nanoTime suffix makes the content unique, so the search below finds this submission
		// among feedback left by other tests.
		String content = "希望多上架应援周边 " + System.nanoTime();
		// Typing the phone sets both fields in one step; the short number then fails the
		// phone-format check at commit.
		fill(yijian, new int[] { R.id.fankui_edit_content, R.id.fankui_edit_phone }, content, "1380000");
		assertEquals("请输入正确的手机号", toastOf(yijian, R.id.btn_commit));
		type(yijian, R.id.fankui_edit_phone, "13912345678");
		assertEquals("提交成功，感谢您的反馈", toastOf(yijian, R.id.btn_commit));
		assertTrue(yijian.isFinishing());
		JsonObject last = null;
		for (JsonElement s : server("admin/state").getAsJsonArray("suggests")) {
			last = content.equals(s.getAsJsonObject().get("content").getAsString()) ? s.getAsJsonObject() : last;
		}
		assertEquals("13912345678", last.get("phone").getAsString());
	}
}
