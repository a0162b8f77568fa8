/*
 * Edits the member profile: nickname, email, phone, sex and avatar. requestData fetches the
 * current profile with what code 1 and fills the form from it. Submitting checks the fields and
 * sends them, together with any cropped avatar file, with what code 2; on success a message is
 * shown and the screen closes. The avatar is taken by camera or picked from the gallery with the
 * crop parameters held in mCropParams. Crop results arrive through the two onPhoto callbacks,
 * which update the preview and the file that will be uploaded.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zero.android.common.util.StringUtils;
import cn.zero.android.common.view.RoundedImageView;

import com.peldevan.android.frame.crop.CropHelper;
import com.peldevan.android.frame.crop.CropParams;
import com.peldevan.android.frame.utils.AnimCommon;
import com.peldevan.android.frame.utils.ImageUtil;
import com.peldevan.android.frame.utils.MatchString;
import com.ixvonor.yzypmj.forfans.BasePhotoCropActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.BaseDataPage;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.MemberCenter;
import com.ixvonor.yzypmj.forfans.listener.ChoiceOnClickListener;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.io.File;

public class MyAcountSettingActivity extends BasePhotoCropActivity
{

	private EditText			et_phone;
	private EditText			et_email;
	private EditText			et_name;
	private RoundedImageView	iv;
	private ImageUtil			imageLoader;
	private MemberCenter		memberCenter;
	private TextView			tv_sex;
	/**
	 * Shared by the avatar dialog and getCropParams, so camera, gallery and crop results all use
	 * the same uri.
	 */
	private CropParams			mCropParams = new CropParams();

	/**
	 * Set by onPhotoByFileCropped; until a photo is cropped it stays unset and is passed that way
	 * to editBaseData.
	 */
	private File				file;

	@Override
	protected int getLayoutId()
	{
		return R.layout.my_acount_setting_layout;
	}

	@Override
	protected void initViews()
	{
		et_phone = getView(R.id.account_edit_phone);
		et_email = getView(R.id.account_edit_email);
		et_name = getView(R.id.account_edit_name);
		iv = getView(R.id.iv_user_head);
		tv_sex = getView(R.id.tv_sex);
	}

	@Override
	protected void initData()
	{

		imageLoader = ImageUtil.getImageUtil(this);
		memberCenter = new MemberCenter(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected boolean setIsInitRequestData()
	{
		return true;
	}

	@Override
	protected void requestData()
	{
		showLoadingContent();
		// What code 1 sends the reply to the branch that fills the form.
		memberCenter.baseDataPage(UserInfoManger.getM_id(), 1, this);
	}

	@Override
	protected void initListener()
	{

	}

	@Override
	public void btnClick(View v)
	{
		AnimCommon.set(R.anim.slide_right_in, R.anim.slide_left_out);
		switch (v.getId())
		{
			case R.id.iv_return:
				finish();
				break;
			case R.id.btn_commit:
			    String nickname = et_name.getText().toString();
				String email = et_email.getText().toString();
				String phone = et_phone.getText().toString();
				String sex = "";
				// The sex is sent as "1" when the label reads 男 and "2" otherwise, mirroring how
				// onHttpSuccessResponse sets the label.
				if (tv_sex.getText().toString().equals("男"))
				{
					sex = "1";
				}
				else
				{
					sex = "2";
				}
				// Checks run in order, and the first empty or badly formed field shows a toast and
				// stops the submit.
				if (StringUtils.isEmpty(nickname)) {
					showToast("昵称不能为空");
					return;
				}
				
				if (StringUtils.isEmpty(email)) {
					showToast("邮箱号不能为空");
					return;
				}
				
				if (!MatchString.isEmail(email)) {
					showToast("邮箱格式不正确");
					return;
				}
				
				if (StringUtils.isEmpty(phone)) {
					showToast("手机号不能为空");
					return;
				}
				
				if (!MatchString.isMobile(phone)) {
					showToast("手机号格式不正确");
					return;
				}
				
				showLoadingDialog();
				// What code 2 sends the reply to the branch that shows the message and closes the
				// screen.
				memberCenter.editBaseData(UserInfoManger.getM_id(), nickname, sex, email, file, phone, 2, this);
				break;
			case R.id.rl_change_head:
				// 修改头像
				AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
				builder.setTitle("请上传您的头像");
				// Records which item is selected so the OK button can read it later; item 0 is
				// preselected.
				final ChoiceOnClickListener choiceListener = new ChoiceOnClickListener();
				builder.setSingleChoiceItems(new String[] { "拍照", "相册" }, 0, choiceListener);
				builder.setNegativeButton("取消", null);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						mCropParams.enable = true;
						// The crop aspect ratio and output size both come from the x200 and y200
						// dimension resources, converted from dimensions to pixels.
						mCropParams.aspectX = (int) getResources().getDimension(R.dimen.x200);
						mCropParams.aspectY = (int) getResources().getDimension(R.dimen.y200);
						mCropParams.outputX = (int) getResources().getDimension(R.dimen.x200);
						mCropParams.outputY = (int) getResources().getDimension(R.dimen.y200);
						switch (choiceListener.getWhich())
						{
							case 0:
								// Item 0, camera: captures to mCropParams.uri, and the result
								// returns with CropHelper.REQUEST_CAMERA.
								Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
								startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
								break;
							case 1:
								// clear uri when cropping album
								CropHelper.clearCachedCropFile(mCropParams.uri);
								// Item 1, gallery: the result returns with
								// CropHelper.REQUEST_GALLERY.
								startActivityForResult(CropHelper.buildCropFromGalleryIntent(mCropParams), CropHelper.REQUEST_GALLERY);
								break;
							default:
								break;
						}
					}
				});
				builder.create();
				builder.create();
				builder.show();
				
				break;
			case R.id.rl_set_sex:
				// 设置性别
				AlertDialog.Builder builder_sex = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
				builder_sex.setTitle("请选择您的性别");
				final ChoiceOnClickListener choiceListener_sex = new ChoiceOnClickListener();
				// Preselects the item that matches the current label: 0 for 男, 1 for anything
				// else.
				if (tv_sex.getText().toString().equals("男"))
				{
					builder_sex.setSingleChoiceItems(new String[] { "男", "女" }, 0, choiceListener_sex);
				}
				else
				{
					builder_sex.setSingleChoiceItems(new String[] { "男", "女" }, 1, choiceListener_sex);
				}

				builder_sex.setNegativeButton("取消", null);
				builder_sex.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Only the label changes here; the new sex is sent when the form is
						// submitted.
						switch (choiceListener_sex.getWhich())
						{
							case 0:
								tv_sex.setText("男");
								break;
							case 1:
								tv_sex.setText("女");
							default:
								break;
						}
					}
				});
				builder_sex.create();
				builder_sex.create();
				builder_sex.show();
				break;
			case R.id.rl_change_acount:
				startActivity(MyChangeAcountActivity.class, null);
				break;
			case R.id.rl_change_pwd:
				startActivity(MyChangePwdActivity.class, null);
				break;
			default:
				break;
		}
	}

	@Override
	public void onHttpSuccessResponse(Object info, int what)
	{
		if (what == 1)
		{
			BaseDataPage baseDataPage = (BaseDataPage) info;
			imageLoader.setUrlImage(baseDataPage.getHead_pic(), iv);
			et_email.setText(baseDataPage.getEmail());
			et_name.setText(baseDataPage.getNickname());
			et_phone.setText(baseDataPage.getPhone());
			// Only "2" shows 女; any other value from the server shows 男.
			if (baseDataPage.getSex().equals("2"))
			{
				tv_sex.setText("女");
			}
			else
			{
				tv_sex.setText("男");
			}
		}
		else if (what == 2)
		{
			ResultMessage message = (ResultMessage) info;
			showToast(message.getMessage());
			finish();
		}

		super.onHttpSuccessResponse(info, what);
	}

	@Override
	public void onHttpFailResponse(Object info, int what)
	{
		ResultMessage message = (ResultMessage) info;
		showToast(message.getMessage());
		super.onHttpFailResponse(info, what);
	}

	@Override
	public void onPhotoCropped(Uri uri)
	{
		// The preview is decoded from mCropParams.uri rather than from the uri argument.
		iv.setImageBitmap(CropHelper.decodeUriAsBitmap(this, mCropParams.uri));
	}

	@Override
	public void onPhotoByFileCropped(File file)
	{
		// Kept so the next submit uploads this file as the new avatar.
		this.file = file;
	}

	@Override
	public CropParams getCropParams()
	{
		return mCropParams;
	}
}
