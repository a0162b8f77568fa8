/*
 * Writes a review for one product of an order: a text, a good, middle or bad grade, an anonymity
 * flag and up to five photos. The product comes in as the "goodInfo" extra, together with
 * "order_id". Photos are taken by the camera or picked from the gallery through CropHelper, using
 * the settings in mCropParams. Each cropped file that reaches onPhotoByFileCropped is added to the
 * grid adapter. The publish button sends everything through Comment.addGoodsComment. Any success
 * sets RESULT_OK and finishes, which lets MyOrderPinJiaActivity mark the product as reviewed.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldevan.android.frame.crop.CropHelper;
import com.peldevan.android.frame.crop.CropParams;
import com.peldevan.android.frame.utils.ImageUtil;
import com.peldevan.android.frame.view.gridview.GridViewForScrolview;
import com.ixvonor.yzypmj.forfans.BasePhotoCropActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.OrderShouHouAddPicAdapter;
import com.ixvonor.yzypmj.forfans.domian.OrderXiangQingInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Comment;
import com.ixvonor.yzypmj.forfans.listener.ChoiceOnClickListener;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyOrderPinJiaOneActivity extends BasePhotoCropActivity {
	private EditText edit_content;
	private ImageView imgv_good;
	private TextView tv_name;
	private List<File> mData;
	private OrderShouHouAddPicAdapter adapter_pic;
	private GridViewForScrolview gv;
	private OrderXiangQingInfo goodsInfo;
	private ImageUtil imageloader;
	private CheckBox cbox_niming;
	private RadioGroup rgGroup;
	private Comment comment;
	/**
	 * Grade code sent with the review; the default "1" matches the rb_haopin button, and the radio
	 * listener switches it among "1", "2" and "3".
	 */
	private String type = "1";
	private String order_id;

	@Override
	protected int getLayoutId() {
		return R.layout.my_order_pinjia_one_layout;
	}

	@Override
	protected void initViews() {
		gv = getView(R.id.gv_add_pic);
		imgv_good = getView(R.id.iv_order_goods);
		tv_name = getView(R.id.tv_good_name);
		edit_content = getView(R.id.edit_content);
		cbox_niming = getView(R.id.cb_niming);
		rgGroup = getView(R.id.rg_pinjia);
	}

	@Override
	protected void initData() {
		comment = new Comment(this);
		goodsInfo = (OrderXiangQingInfo) getIntent().getExtras().getSerializable("goodInfo");
		order_id = getIntent().getExtras().getString("order_id");
		imageloader = ImageUtil.getImageUtil(this);
		mData = new ArrayList<File>();
		
		adapter_pic = new OrderShouHouAddPicAdapter(mContext, mData,R.layout.my_order_shenqing_add_pic_item);
		gv.setAdapter(adapter_pic);
		imageloader.setUrlImage(goodsInfo.getGoods_picture(), imgv_good);
		tv_name.setText(goodsInfo.getGoods_name());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}

	@Override
	protected void requestData() {

	}

	@Override
	protected void initListener() {
		rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id outside the three grade buttons leaves the previous grade in
				// place.
				switch (checkedId) {
				case R.id.rb_haopin:
					type = "1";
					break;
				case R.id.rb_zhongpin:
					type = "2";
					break;
				case R.id.rb_capin:
					type = "3";
					break;

				default:
					break;
				}
				
			}
		});
	}

	@Override
	public void btnClick(View view) {
		super.btnClick(view);
		switch (view.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.iv_photo:
			// The limit is checked before the source dialog opens; at five or more photos a toast
			// is shown and nothing else happens.
			if (mData.size() >= 5) {
				showToast("最多添加五张照片!");
				return;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this,
					AlertDialog.THEME_HOLO_DARK);
			builder.setTitle("上传商品图片");
			// The index chosen here picks the source: 0 captures with the camera and 1 picks from
			// the gallery.
			final String[] values = new String[] { "拍照", "相册" };
			ChoiceOnClickListener choiceListener = new ChoiceOnClickListener();
			builder.setSingleChoiceItems(values, 0, choiceListener);
			builder.setNegativeButton("取消", null);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The crop is square, 1:1, and its output width and height both come from
					// R.dimen.x400, converted to pixels.
					mCropParams.enable = true;
					mCropParams.aspectX = 1;
					mCropParams.aspectY = 1;
					mCropParams.outputX = (int) getResources().getDimension(
							R.dimen.x400);
					mCropParams.outputY = (int) getResources().getDimension(
							R.dimen.x400);
					Intent intent = null;
					switch (choiceListener.getWhich()) {
					case 0:
						intent = CropHelper.buildCaptureIntent(mCropParams.uri);
						startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
						break;
					case 1:
						// Any cached crop file at the shared uri is cleared before the gallery
						// crop starts.
						CropHelper.clearCachedCropFile(mCropParams.uri);
						intent = CropHelper
								.buildCropFromGalleryIntent(mCropParams);
						startActivityForResult(intent, CropHelper.REQUEST_GALLERY);
						break;
					}
				}
			});

			builder.create();
			builder.create();
			builder.show();
			break;
		case R.id.pingjia_btn_fabiao:
			String content = edit_content.getText().toString();
			String status;
			// Anonymity goes out as "1" when the box is checked and as "0" otherwise.
			if(cbox_niming.isChecked()){
				status = "1";
			}else{
				status = "0";
			}
			showLoadingDialog();
			// The request sends the member id, the order id, the goods id, the photo files, the
			// grade, the text and the anonymity flag with request code 1.
			comment.addGoodsComment(UserInfoManger.getM_id(), order_id,goodsInfo.getGoods_id(), mData, type, content, status, 1, this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		// Success is handled the same way for every request code: the message is shown and the
		// result is reported to the caller.
		ResultMessage message = (ResultMessage) info;
		showToast(message.getMessage());
		setResult(RESULT_OK);
		finish();
		super.onHttpSuccessResponse(info, what);
	}

	@Override
	public void onHttpFailResponse(Object info, int what) {
		ResultMessage message = (ResultMessage) info;
		showToast(message.getMessage());
		super.onHttpFailResponse(info, what);
	}

	@Override
	public void onPhotoCropped(Uri croppedImage) {
		
	}

	@Override
	public void onPhotoByFileCropped(File file) {
		// A null crop result is ignored, so no empty slot is added to the photo grid.
		if(file!=null){
			 adapter_pic.addInfo(file);
		}
	}

	/**
	 * The crop settings are created with the activity and shared by the dialog and getCropParams,
	 * so changes made in the dialog apply to the crop that follows.
	 */
	private CropParams mCropParams = new CropParams();

	@Override
	public CropParams getCropParams() {
		return mCropParams;
	}

}
