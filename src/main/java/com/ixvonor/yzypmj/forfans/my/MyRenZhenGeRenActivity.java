/*
 * Collects a person's name, an 18-character ID number and two cropped ID card photos, then submits
 * them through MemberCenter.peopleApprove once the agreement box is ticked. Tapping either photo
 * slot stores the slot in imgv_type and shows one shared camera-or-gallery dialog. Confirming that
 * dialog sets up mCropParams and starts the capture or gallery-crop activity. The crop callbacks
 * then read imgv_type, so the slot chosen when the dialog opened decides whether the image fills
 * the front or the back view and file. A success reply tagged 1 shows the server message, clears a
 * cache path and closes the screen.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import cn.zero.android.common.util.StringUtils;

import com.peldevan.android.frame.crop.CropHelper;
import com.peldevan.android.frame.crop.CropParams;
import com.peldevan.android.frame.utils.DataCleanUtil;
import com.ixvonor.yzypmj.forfans.BasePhotoCropActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.MemberCenter;
import com.ixvonor.yzypmj.forfans.listener.ChoiceOnClickListener;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.io.File;

/**
 * 个人认证界面
 */
public class MyRenZhenGeRenActivity extends BasePhotoCropActivity
{
    private EditText et_name,et_number;//姓名 ，身份证号
    private ImageView iv_z,iv_f;
    /**
     * Which photo slot the next crop result belongs to: 1 is the front slot, and any other value
     * is the back slot. btnClick sets it before the dialog is shown, and both crop callbacks read
     * it.
     */
    private int imgv_type=1;
    private MemberCenter memberCenter;
    private CheckBox cbox;
    /**
     * Each stays null until a crop result arrives for its slot, and submission needs both.
     */
    private File  file_z,file_f;
    /**
     * Built once in initData and reused for both photo slots; btnClick only changes its title
     * before each show().
     */
    private AlertDialog.Builder builder;
    
    /**
     * Crop settings shared by the dialog, the crop callbacks and getCropParams. Its uri is both
     * the camera output target and the location decoded after cropping.
     */
    private CropParams mCropParams = new CropParams();
    

    @Override
    protected int getLayoutId()
    {
        return R.layout.my_renzhen_geren_layout;
    }

    @Override
    protected void initViews()
    {
    	cbox= getView(R.id.geren_cbox_xieyi);
    	et_name= getView(R.id.geren_edit_name);
    	et_number=getView(R.id.geren_edit_number);
    	iv_z=getView(R.id.iv_add_shenfenzhen_z);
    	iv_f=getView(R.id.iv_add_shenfenzhen_f);
    	
    }

    @Override
    protected void initData()
    {
    	memberCenter =new MemberCenter(this);
    	builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_DARK);
    	builder.setTitle("请上传您身份证照片");
    	final ChoiceOnClickListener choiceListener = new ChoiceOnClickListener();
        // Item 0, the camera, starts selected. The listener records the choice that is read when
        // the confirm button is pressed.
        builder.setSingleChoiceItems(
                new String[] { "拍照", "相册"}, 0, choiceListener);
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // Reapplied on every confirm: a 2:3 aspect ratio, with the output size read from
                // dimension resources and cut to whole pixels by the int cast.
                mCropParams.enable = true;
                mCropParams.aspectX = 2;
                mCropParams.aspectY = 3;
                mCropParams.outputX =(int) getResources().getDimension(R.dimen.x400);
                mCropParams.outputY =(int) getResources().getDimension(R.dimen.y600);
                
                switch (choiceListener.getWhich())
                {
                    case 0://拍照
                        Intent takePhotoIntent = CropHelper
                                .buildCaptureIntent(mCropParams.uri);
                        startActivityForResult(takePhotoIntent,CropHelper.REQUEST_CAMERA);
                        break;
                    case 1://相册
                        // Clears the cached crop file at the shared uri before the gallery crop
                        // starts.
                        CropHelper.clearCachedCropFile(mCropParams.uri);
                        Intent cropIntent = CropHelper
                                .buildCropFromGalleryIntent(mCropParams);
                        startActivityForResult(cropIntent,CropHelper.REQUEST_GALLERY);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only delegates, so any passing of camera or gallery results to the crop callbacks
        // happens in the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void requestData()
    {

    }

    @Override
    protected void initListener()
    {
    }

    /**
     * 按钮响应
     */
    @Override
    public void btnClick(View view)
    {
        super.btnClick(view);
        switch (view.getId())
        {
            case R.id.iv_return:
                finish();
                break;

            case R.id.btn_commit://提交
            	if (cbox.isChecked())
            	{
            		String people_name=et_name.getText().toString();
                	String people_id_card=et_number.getText().toString();
                	
                	// This check runs before the photo and name checks. An empty ID number has
                	// length 0, not 18, so it gets the format toast here. Each break leaves the
                	// switch without submitting.
                	if (people_id_card.length()!=18) {
						showToast("身份证格式有误，请确认");
						break;
					}
                	if (file_z!=null&&file_f!=null) 
                	{
                		if (StringUtils.isEmpty(people_name)) {
							showToast("请输入姓名");
							break;
						}else if(StringUtils.isEmpty(people_id_card)){
							showToast("请输入身份证号");
							break;
						}
                		// The trailing 1 tags this request; onHttpSuccessResponse acts only when
                		// what == 1.
                		showLoadingDialog();
                		memberCenter.peopleApprove(UserInfoManger.getM_id(),people_name,people_id_card,file_z,file_f,1,this);
					} else {
						showToast("请先选择身份证图片");
					}
				}
				else{
					showToast("申请认证需先同意协议");
				}
                break;
            case R.id.iv_add_shenfenzhen_z:
            	imgv_type=1;
            	builder.setTitle("请上传您身份证照片");
            	builder.show();
            	break;
            case R.id.iv_add_shenfenzhen_f:
            	imgv_type=2;
            	builder.setTitle("请上传您身份证反面");
            	builder.show();
            	break;
            	
            default:
                break;
        }
    };
    
    @Override
    public void onHttpSuccessResponse(Object info, int what)
    {
    	// Only the request tagged 1 in btnClick shows the message, clears the cache and finishes.
    	// The superclass handler still runs afterwards in every case.
    	if (what==1) {
			ResultMessage message=(ResultMessage) info;
			showToast(message.getMessage());
			//清除缓存
			DataCleanUtil.cleanCustomCache("forfans/renzhen/head");
			finish();
		}
    	super.onHttpSuccessResponse(info, what);
    }
    
    @Override
    public void onHttpFailResponse(Object info, int what)
    {
    	// info must be a ResultMessage, or the cast throws.
    	ResultMessage message=(ResultMessage) info;
		showToast(message.getMessage());
    	super.onHttpFailResponse(info, what);
    }

    @Override
    public void onPhotoCropped(Uri uri)
    {
    	if (imgv_type==1) {
    		// The image is decoded from mCropParams.uri, not from the uri argument. The target
    		// view is chosen by imgv_type.
    		iv_z.setImageBitmap(CropHelper.decodeUriAsBitmap(this, mCropParams.uri));
		}else{
			iv_f.setImageBitmap(CropHelper.decodeUriAsBitmap(this, mCropParams.uri));
		}
    }

    @Override
    public void onPhotoByFileCropped(File file)
    {
    	if (imgv_type==1)
    	{
    		file_z=file;
    		
		}else{
			file_f=file;
		}
    }

    @Override
    public CropParams getCropParams()
    {
        return mCropParams;
    }
}
