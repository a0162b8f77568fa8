/*
 * Collects a company's name, address, organization code and business licence number plus two
 * cropped photos, the business licence and the tax registration certificate, then sends them
 * through MemberCenter.companyApprove once the agreement box is ticked. Tapping a photo slot
 * stores it in imgv_type and opens one shared camera-or-gallery dialog. Confirming that dialog
 * sets up mCropParams and starts the capture or gallery-crop activity. The crop callbacks later
 * use imgv_type to choose which view and file receive the result, so the slot tapped last decides
 * where an image lands. A success reply tagged 1 shows the server message and closes the screen.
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
import com.ixvonor.yzypmj.forfans.BasePhotoCropActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.MemberCenter;
import com.ixvonor.yzypmj.forfans.listener.ChoiceOnClickListener;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.io.File;

/**
 * 企业认证界面
 */
public class MyRenZhenQiYeActivity extends BasePhotoCropActivity
{
	private MemberCenter memberCenter;
	private EditText et_name,et_address,et_jigounum ,et_zhizhaonum;
	private ImageView  iv_z,iv_f;
	private CheckBox cbox;
	private AlertDialog.Builder builder;
	
    /**
     * Shared crop settings; its uri is the camera output target and the location decoded in
     * onPhotoCropped.
     */
    private CropParams mCropParams = new CropParams();

    
	/**
	 * file_z holds the business licence image and file_f the tax registration image. Both stay
	 * null until a crop result fills them.
	 */
	File file_z,file_f;
	
	/**
	 * 1 selects the business licence slot and any other value the tax registration slot. It is set
	 * before the dialog opens and read in both crop callbacks.
	 */
	private int imgv_type=1;

    @Override
    protected int getLayoutId()
    {
        return R.layout.my_renzhen_qiye_layout;
    }

    @Override
    protected void initViews()
    {
    	et_name=getView(R.id.renzhen_edit_name);
    	et_address=getView(R.id.renzhen_edit_address);
    	et_jigounum=getView(R.id.renzhen_edit_jigouNum);
    	et_zhizhaonum=getView(R.id.renzhen_edit_zhizhaoNum);
    	cbox=getView(R.id.renzhen_cbox);
    	iv_z=getView(R.id.iv_yingye_zhizao);
    	iv_f=getView(R.id.iv_shuiwu_denji);
    }

    @Override
    protected void initData()
    {
    	memberCenter =new MemberCenter(this);
    	
    	builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_DARK);
    	// Item 0, the camera, starts selected. The listener's recorded choice picks the branch
    	// when the dialog is confirmed.
    	final ChoiceOnClickListener choiceListener = new ChoiceOnClickListener();
	    builder.setSingleChoiceItems(
	            new String[] { "拍照", "相册"}, 0, choiceListener);
	    builder.setNegativeButton("取消", null);
	    builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
	    {
	        public void onClick(DialogInterface dialog, int which)
	        {
	            // Reapplied on every confirm: a 2:3 crop whose output size comes from dimension
	            // resources, truncated by the int cast.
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
            	if (cbox.isChecked()) 
            	{
            		// All four fields are trimmed first, so surrounding spaces are not checked or
            		// sent.
            		String company_name=et_name.getText().toString().trim();
                	String company_address=et_address.getText().toString().trim();
                	String company_organ=et_jigounum.getText().toString().trim();
                	String company_business=et_zhizhaonum.getText().toString().trim();
                	
                	// The fields are checked in screen order and only the first missing one is
                	// reported. break ends the switch without submitting.
                	if (StringUtils.isEmpty(company_name)) {
						showToast("请先输入公司名称");
						break;
					}else if (StringUtils.isEmpty(company_address)) {
						showToast("请先输入公司地址");
						break;
					}else if (StringUtils.isEmpty(company_organ)) {
						showToast("请先输入组织机构代码证");
						break;
					}else if (StringUtils.isEmpty(company_business)) {
						showToast("请先输入营业执照注册号");
						break;
					}
                	if (file_z!=null&&file_f!=null) 
                	{
                		showLoadingDialog();
                		// The trailing 1 tags the request so that onHttpSuccessResponse can
                		// recognise its reply.
                		memberCenter.companyApprove(UserInfoManger.getM_id(),company_name
                				,company_address,company_organ,company_business,file_z,file_f,1,this);
					} else {
						showToast("请上传相关证件照片");
					}
				}
				else{
					showToast("申请认证需先同意协议");
				}
                break;
            case R.id.iv_yingye_zhizao://营业执照
            	imgv_type=1;
				builder.setTitle("上传您的营业执照");
				builder.show();
				break;
            case R.id.iv_shuiwu_denji://税务登记照
            	imgv_type=2;
				builder.setTitle("上传您的税务登记照");
				builder.show();
				break;
            	
            default:
                break;
        }
    };
    
    @Override
    public void onHttpSuccessResponse(Object info, int what)
    {
    	// Only the reply to the request tagged 1 shows a toast and finishes. The superclass
    	// handler still runs after finish().
    	if (what==1) {
			ResultMessage message=(ResultMessage) info;
			showToast(message.getMessage());
			finish();
		}
    	super.onHttpSuccessResponse(info, what);
    }
    
    @Override
    public void onHttpFailResponse(Object info, int what)
    {
    	// Assumes info is a ResultMessage; any other type makes the cast throw.
    	ResultMessage message=(ResultMessage) info;
		showToast(message.getMessage());
    	super.onHttpFailResponse(info, what);
    }
    
    @Override
    public void onPhotoCropped(Uri uri)
    {
    	if (imgv_type==1) {
    		// Decodes mCropParams.uri rather than the uri argument, into the view chosen by
    		// imgv_type.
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
