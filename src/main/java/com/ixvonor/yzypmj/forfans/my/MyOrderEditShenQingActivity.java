/*
 * Lets the user request after-sales service for one item of an order. initData reads the
 * OrderShouHouInfo extra "good" and shows its picture, name, price and count. The user chooses
 * return or repair, a quantity, a description and up to five photos. The add-photo tile opens a
 * dialog that offers the camera or the gallery, and each image comes back as a 1:1 crop through
 * onPhotoByFileCropped into the grid. Commit puts all of this, plus the "order_id" extra, into an
 * Aftermarket request. On success the screen shows the message, opens MyOrderShouHouJinDuActivity
 * and closes itself.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peldevan.android.frame.crop.CropHelper;
import com.peldevan.android.frame.crop.CropParams;
import com.peldevan.android.frame.utils.FormatTool;
import com.peldevan.android.frame.utils.ImageUtil;
import com.peldevan.android.frame.view.button.SelectNumberButton;
import com.peldevan.android.frame.view.gridview.AddImageGridView;
import com.ixvonor.yzypmj.forfans.BasePhotoCropActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.OrderShouHouInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Aftermarket;
import com.ixvonor.yzypmj.forfans.listener.ChoiceOnClickListener;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.io.File;

/**
 * 售后服务申请界面
 */
public class MyOrderEditShenQingActivity extends BasePhotoCropActivity implements
		AddImageGridView.OnLastItemClickLisener {
	private AddImageGridView gv_image;
	private ImageView iv_order_goods;// 商品头像
	private TextView tv_order_name;// 商品名称
	private TextView tv_price_and_number; // 商品单价以及数量
	private RadioButton rb_tuihuo, rb_weixiu; // 退货按钮、维修按钮
	private SelectNumberButton btn_number; // 退货数量
	private EditText et_content; // 问题描述
	/**
	 * Set from the "good" extra in initData. Without that extra, initData and the later commit
	 * fail on null.
	 */
	private OrderShouHouInfo shouHouInfo;
	/**
	 * Taken from the grid in initData; onPhotoByFileCropped adds each cropped file to the grid
	 * through this adapter.
	 */
	private AddImageGridView.AddImageAdapter imageAdapter;
	/**
	   * 裁剪参数
	   */
	  private CropParams mCropParams = new CropParams();
	@Override
	protected int getLayoutId() {
		return R.layout.my_order_shenqing_shouhou_layout;
	}

	@Override
	protected void initViews() {
		gv_image = getView(R.id.gv_add_pic);
		iv_order_goods = getView(R.id.iv_order_goods);
		tv_order_name = getView(R.id.tv_order_name);
		tv_price_and_number = getView(R.id.tv_price_and_number);
		rb_tuihuo = getView(R.id.rb_tuihuo);
		rb_weixiu = getView(R.id.rb_weixiu);
		btn_number = getView(R.id.btn_add_number);
		et_content = getView(R.id.et_content);
		
	}


	@Override
	protected void initData() {
		shouHouInfo = (OrderShouHouInfo) getIntent().getExtras().getSerializable(
				"good");
		ImageUtil.getImageUtil(mContext).setUrlImage(shouHouInfo.getGoods_picture(), iv_order_goods);
	
		tv_order_name.setText(shouHouInfo.getGoods_name());
		tv_price_and_number.setText("¥:"
				+ FormatTool.getFormatMoney(shouHouInfo.getGoods_price())
				+ " 数量:" + shouHouInfo.getGoods_number());
		// Limits the grid to five images; each one becomes a picture field when the request is
		// committed.
		gv_image.setMaxImageNum(5);
		gv_image.setOnLastItemClickLisener(this);
		imageAdapter = gv_image.getAdapter();
		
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
		gv_image.setOnItemClickListener(gv_image);
	}

	@Override
	public void btnClick(View view) {
		super.btnClick(view);
		switch (view.getId()) {
		case R.id.iv_return:// 返回
			finish();
			break;
		case R.id.btn_commit:// 提交申请
			// A description made only of spaces counts as empty, and the trimmed text is what gets
			// sent.
			if (et_content.getText().toString().trim().equals("")) {
				showToast("请填写问题描述");
			} else {
				Aftermarket aftermarket = new Aftermarket(mContext);
				aftermarket.addObjectParameter("m_id",
						UserInfoManger.getM_id())
						.addObjectParameter("goods_id", shouHouInfo.getGoods_id())
						.addObjectParameter("order_id",
								getIntent().getExtras().getString("order_id"));
				// 判断售后类型
				if (rb_weixiu.isChecked()) {
					// Repair is sent as "2". Every other state, including neither button checked,
					// is sent as "1" (return).
					aftermarket.addObjectParameter("type", "2");
				} else {
					aftermarket.addObjectParameter("type", "1");
				}
				// 添加问题描述、售后退货数量
				aftermarket.addObjectParameter("problem",
						et_content.getText().toString().trim());
				aftermarket.addObjectParameter("number", btn_number.getNum());
				// 判断有无图片
				if (gv_image.getFileList() != null
						&& gv_image.getFileList().size() > 0) {
					for (int i = 0; i < gv_image.getFileList().size(); i++) {
						// Keys are numbered from zero, so three photos are sent as picture0,
						// picture1 and picture2.
						aftermarket.addObjectParameter("picture"+i, gv_image.getFileList()
								.get(i));
					}
				}
				showLoadingDialog();
				// onHttpSuccessResponse does not check `what`, so every successful answer is
				// treated as a finished application.
				aftermarket.applicationSale(this, 1);
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onLastClickLisener() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
		builder.setTitle("上传商品图片");
		// Holds the chosen row index. The list starts at 0, so the camera is used unless the user
		// picks the gallery.
		final ChoiceOnClickListener choiceListener = new ChoiceOnClickListener();
		builder.setSingleChoiceItems(
				new String[] { "拍照", "相册" }, 0, choiceListener);
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 开启裁剪
				  mCropParams.enable = true;
				  //设置裁剪框的长宽比
				  mCropParams.aspectX = 1;
				  mCropParams.aspectY = 1;
				  // The output size comes from dimension resources, so the crop size changes with
				  // the screen's dimension set and not with the source photo.
				  mCropParams.outputX = (int) getResources().getDimension(R.dimen.x400);
				  mCropParams.outputY = (int) getResources().getDimension(R.dimen.y400);
				switch (choiceListener.getWhich()) {
				case 0:
					Intent cameraIntent = CropHelper
							.buildCaptureIntent(mCropParams.uri);
					startActivityForResult(cameraIntent, CropHelper.REQUEST_CAMERA);
					break;
				case 1:
					// The cached crop file for this URI is cleared before the gallery is opened.
					CropHelper.clearCachedCropFile(mCropParams.uri);
					Intent albumIntent = CropHelper
							.buildCropFromGalleryIntent(mCropParams);
					startActivityForResult(albumIntent, CropHelper.REQUEST_GALLERY);
					break;
				default:
					break;
				}

			}
		});
	
		builder.create();// 创建Dialog
		builder.create();
		builder.show();

	}


	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		// The success answer is assumed to be a ResultMessage; its message is shown before the
		// screen switches to the progress screen.
		ResultMessage resultMessage = (ResultMessage) info;
		showToast(resultMessage.getMessage());
		startActivity(MyOrderShouHouJinDuActivity.class, null);
		hasAnimiation=false;
		finish();
		super.onHttpSuccessResponse(info, what);
	}

	@Override
	public void onHttpFailResponse(Object info, int what) {
		super.onHttpFailResponse(info, what);
		ResultMessage resultMessage = (ResultMessage) info;
		showToast(resultMessage.getMessage());
	}



	@Override
	public void onPhotoCropped(Uri uri) {
		
	}



	@Override
	public void onPhotoByFileCropped(File file) {
		// A null file means there is no cropped image, so the grid is left unchanged.
		if (file != null) {
		      imageAdapter.display(file);
		    }
	}



	@Override
	public CropParams getCropParams() {
		// Returns the same object the dialog filled in, so the crop settings made there are the
		// ones the base activity uses.
		return mCropParams;
	}
}
