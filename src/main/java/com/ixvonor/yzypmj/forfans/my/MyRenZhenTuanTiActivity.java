/*
 * Collects a name, an ID number, a bank card number and three cropped photos (ID front, ID back
 * and bank card), then submits them through MemberCenter.fansApprove once the agreement box is
 * ticked. Each photo slot sets imgv_type to 1, 2 or 3 and opens one shared camera-or-gallery
 * dialog. Confirming the dialog sets up mCropParams and launches the capture or gallery-crop
 * activity. Both crop callbacks branch on imgv_type to fill the matching view and file, so the
 * slot tapped last decides where a result lands. A success reply tagged 1 shows the server
 * message, clears a cache path and closes the screen.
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
 * 团体认证界面
 */
public class MyRenZhenTuanTiActivity extends BasePhotoCropActivity
{


	private EditText et_name,et_shenfenzhennum,et_banknum;
	private ImageView iv_z,iv_f,iv_card;
	private CheckBox checkBox;
	/**
	 * Each stays null until a crop result arrives for its slot, and all three are required before
	 * submitting.
	 */
	private File  file_z,file_f,file_card;
	private MemberCenter memberCenter;
	private AlertDialog.Builder builder;
	
    /**
     * Shared crop settings; its uri is the camera output target and the location decoded after
     * cropping.
     */
    private CropParams mCropParams = new CropParams();
    
    /**
     * 1 is the ID front, 2 the ID back, and any other value the bank card. It is set in btnClick
     * before the dialog opens.
     */
    private int imgv_type=1;

    @Override
    protected int getLayoutId()
    {
        return R.layout.my_renzhen_tuanti_layout;
    }

    @Override
    protected void initViews()
    {
    	checkBox=getView(R.id.renzhen_cbox);
    	et_name=getView(R.id.renzhen_edit_name);
    	et_shenfenzhennum=getView(R.id.renzhen_edit_shenfennumber);
    	et_banknum=getView(R.id.renzhen_edit_banknumber);
    	iv_z=getView(R.id.iv_add_shenfenzhen_z);
    	iv_f=getView(R.id.iv_add_shenfenzhen_f);
    	iv_card=getView(R.id.iv_add_card);
    }

    @Override
    protected void initData()
    {
    	memberCenter =new MemberCenter(this);
    	builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_DARK);
    	builder.setTitle("请上传您身份证照片");
    	final ChoiceOnClickListener choiceListener = new ChoiceOnClickListener();
        // Item 0, the camera, starts selected. The listener's recorded choice is read when the
        // confirm button is pressed.
        builder.setSingleChoiceItems(
                new String[] { "拍照", "相册"}, 0, choiceListener);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // Reapplied on every confirm: a 2:3 crop whose output size comes from dimension
                // resources, truncated to int.
                mCropParams.enable = true;
                mCropParams.aspectX = 2;
                mCropParams.aspectY = 3;
                mCropParams.outputX =(int) getResources().getDimension(R.dimen.x400);
                mCropParams.outputY =(int) getResources().getDimension(R.dimen.y600);
                
                switch (choiceListener.getWhich())
                {
                    case 0://拍照
                        Intent takePhotoIntent = CropHelper.buildCaptureIntent(mCropParams.uri);
                        startActivityForResult(takePhotoIntent,CropHelper.REQUEST_CAMERA);
                        break;
                    case 1://相册
                        // Clears the cached crop file at the shared uri before the gallery crop
                        // starts.
                        CropHelper.clearCachedCropFile(mCropParams.uri);
                        Intent cropIntent = CropHelper.buildCropFromGalleryIntent(mCropParams);
                        startActivityForResult(cropIntent,CropHelper.REQUEST_GALLERY);
                        break;
                }
            }
        });
        builder.create();
    	
    	builder.create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only delegates; any result handling for the camera or gallery request happens in the
        // superclass.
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
            	if (checkBox.isChecked()) 
            	{
            		String fans_name=et_name.getText().toString();
                	String fans_bank_num=et_banknum.getText().toString();
                	String fans_id_card=et_shenfenzhennum.getText().toString();
                	
                	// The text fields are checked before the photos, in the order name, ID number,
                	// bank number. The first empty one is reported, and break skips submission.
                	if (StringUtils.isEmpty(fans_name)) {
						showToast("请先输入姓名");
						break;
					}else if (StringUtils.isEmpty(fans_id_card)) {
						showToast("请先输入身份证号");
						break;
					}else if (StringUtils.isEmpty(fans_bank_num)) {
						showToast("请先输入银行卡号");
						break;
					}
                	if (file_z!=null&&file_f!=null&&file_card!=null) 
                	{
                		showLoadingDialog();
                		// The ID number is passed before the name. The trailing 1 tags the request
                		// for onHttpSuccessResponse.
                		memberCenter.fansApprove(UserInfoManger.getM_id(),fans_id_card
                				,fans_name,fans_bank_num,file_z,file_f,file_card,1,this);
					} else {
						showToast("请先选择图片");
					}
				}
				else{
					showToast("申请认证需先同意协议");
				}
            	break;
            	
            case R.id.iv_add_shenfenzhen_z:
            	imgv_type=1;
            	builder.setTitle("请上传您身份证正面");
            	builder.show();
            	break;
            case R.id.iv_add_shenfenzhen_f:
            	imgv_type=2;
            	builder.setTitle("请上传您身份证反面");
            	builder.show();
            	break;
            case R.id.iv_add_card:
            	// The bank card slot is value 3, which the crop callbacks reach through their
            	// final else branch.
            	imgv_type=3;
            	builder.setTitle("请上传您银行卡照片");
            	builder.show();
            	break;
            default:
                break;
        }
    };
    
    @Override
    public void onHttpSuccessResponse(Object info, int what)
    {
    	// Only the reply tagged 1 shows a toast, clears the cache path and finishes. The
    	// superclass handler runs in every case.
    	if (what==1) {
			ResultMessage message=(ResultMessage) info;
			showToast(message.getMessage());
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
    	// Decodes mCropParams.uri, not the uri argument. A value of 1 or 2 picks an ID view, and
    	// anything else picks the bank card view.
    	if(imgv_type==1){
    		iv_z.setImageBitmap(CropHelper.decodeUriAsBitmap(this, mCropParams.uri));
    	}else if (imgv_type==2) {
			iv_f.setImageBitmap(CropHelper.decodeUriAsBitmap(this, mCropParams.uri));
		}else{
			iv_card.setImageBitmap(CropHelper.decodeUriAsBitmap(this, mCropParams.uri));
		}
    	
    }

    @Override
    public void onPhotoByFileCropped(File file)
    {
    	// Uses the same imgv_type branching as onPhotoCropped, so the stored file and the shown
    	// image always go to the same slot.
    	if(imgv_type==1){
    		file_z=file;
    	}else if (imgv_type==2) {
			file_f=file;
		}else{
			file_card=file;
		}
    }

    @Override
    public CropParams getCropParams()
    {
        // Returns the same shared instance that the dialog configures.
        return mCropParams;
    }
}
