/*
 * Screen for composing and publishing a fan event. It gathers up to five cropped cover images, a
 * title, three pick-from-dialog times, a head count, a star picked on another screen, an address
 * received over EventBus, and fee and collection parameter lists edited on child screens and
 * returned through onActivityResult. btnClick checks every input in a fixed order and then either
 * posts the form through the Activity request helper or builds an ActionInfo and opens a preview.
 * The time fields, the raw parameter lists, s_id and the address event are shared between these
 * paths, and onHttpSuccessResponse resets them all once the server accepts a post.
 */
package com.ixvonor.yzypmj.forfans.action;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.peldevan.android.frame.crop.CropHelper;
import com.peldevan.android.frame.crop.CropParams;
import com.peldevan.android.frame.utils.AnimCommon;
import com.peldevan.android.frame.utils.DataCleanUtil;
import com.peldevan.android.frame.utils.DateTool;
import com.peldevan.android.frame.view.dialog.NiftyDialogBuilder;
import com.peldevan.android.frame.view.dialog.NiftyDialogTimeBuilder;
import com.peldevan.android.frame.view.gridview.AddImageGridView;
import com.peldevan.android.frame.view.gridview.GridViewForScrolview;
import com.ixvonor.yzypmj.forfans.BasePhotoCropActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.ActionBiaoQianInfoAdapter;
import com.ixvonor.yzypmj.forfans.db.UserInfo;
import com.ixvonor.yzypmj.forfans.domian.ActionBiaoQianInfo;
import com.ixvonor.yzypmj.forfans.domian.ActionCiJiXinXiInfo;
import com.ixvonor.yzypmj.forfans.domian.ActionFeiYongCanSuInfo;
import com.ixvonor.yzypmj.forfans.domian.ActionInfo;
import com.ixvonor.yzypmj.forfans.event.AddAddressEvent;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Activity;
import com.ixvonor.yzypmj.forfans.listener.ChoiceOnClickListener;
import com.ixvonor.yzypmj.forfans.login.LoginActivity;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;
import com.ixvonor.yzypmj.forfans.my.MyAddressAddShenActivity;
import com.ixvonor.yzypmj.forfans.my.MyRenZhenGuanLiActivity;

import de.greenrobot.event.EventBus;

import org.litepal.crud.DataSupport;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ActionFaBuActivity extends BasePhotoCropActivity implements AddImageGridView.OnLastItemClickLisener {

	private TextView tv_action_time, tv_action_fabu_time, tv_action_over_time,
			tv_mingxing_name, tv_action_address;
	private EditText et_biaoqian, et_person_number, et_action_address,
			et_phone, et_neirong;
	private GridViewForScrolview gv_caiji, gv_feiyong;
	private AddImageGridView gv_image;
	/**
	 * Epoch milliseconds for the event time, the sign-up start and the sign-up end. Each is set by
	 * its picker dialog and is read by both the submit path and the preview path.
	 */
	private long action_time = 0, action_fabu_time = 0, action_over_time = 0;
	private List<File> mList_file;
	private AddImageGridView.AddImageAdapter imageAdapter;
	/**
	 * Raw collection parameters returned by the editor for request code 12. They are handed back
	 * to that editor so it reopens with them, and serialized to JSON as acq_parameters.
	 */
	private List<ActionCiJiXinXiInfo> CiJis;
	/**
	 * Raw fee entries returned for request code 11. They are only sent to the server when
	 * mList_feiyong is non-empty.
	 */
	private List<ActionFeiYongCanSuInfo> FeiYongs;
	/**
	 * Display labels built from CiJis and FeiYongs for the two tag grids. Their sizes decide
	 * whether parameters exist during validation.
	 */
	private List<ActionBiaoQianInfo> mList_caiji, mList_feiyong;
	private ActionBiaoQianInfoAdapter adapter_caiji, adapter_feiyong;
	/**
	 * Star id returned by the picker for request code 10, sent as s_id.
	 */
	private String s_id;
	/**
	 * Last address received in onEventMainThread. Its province, city and county fields feed both
	 * the request and the preview address.
	 */
	private AddAddressEvent event;
	/**
	 * Crop settings shared with the base crop activity through getCropParams; they are filled in
	 * each time the image source dialog is confirmed.
	 */
	private CropParams mCropParams = new CropParams("fabu");
	private ActionInfo actionInfo;

	@Override
	protected int getLayoutId() {
		return R.layout.action_fabu_layout;
	}

	@Override
	protected void initViews() {
		et_biaoqian = getView(R.id.et_biaoqian);
		et_person_number = getView(R.id.et_person_number);
		et_action_address = getView(R.id.et_action_address);
		et_phone = getView(R.id.et_phone);
		et_neirong = getView(R.id.et_neirong);

		gv_caiji = getView(R.id.gv_add_caiji);
		gv_feiyong = getView(R.id.gv_add_feiyong);
		gv_image = getView(R.id.gv_add_pic);

		tv_mingxing_name = getView(R.id.tv_action_minxing_name);

		tv_action_time = getView(R.id.tv_action_time);
		tv_action_fabu_time = getView(R.id.tv_action_fabu_time);
		tv_action_over_time = getView(R.id.tv_action_over_time);
		tv_action_address = getView(R.id.tv_action_address);

	}

	@Override
	protected void initData() {
		// Starting at now only seeds the pickers. A time equal to or before now still fails the
		// submit checks, and the labels stay empty until a time is picked.
		action_time = System.currentTimeMillis();
		action_fabu_time = System.currentTimeMillis();
		action_over_time = System.currentTimeMillis();
		// Caps the cover grid at five files, so the request carries at most act_picture0 to
		// act_picture4.
		gv_image.setMaxImageNum(5);
		gv_image.setOnLastItemClickLisener(this);
		imageAdapter = gv_image.getAdapter();

		mList_caiji = new ArrayList<ActionBiaoQianInfo>();
		mList_feiyong = new ArrayList<ActionBiaoQianInfo>();

	}

	/**
	 * Routes results by request code: 10 is the star picker, 11 the fee editor and 12 the
	 * collection editor. Only RESULT_OK results are handled.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 10) {
				if (data != null) {
					String name = data.getStringExtra("name");
					// The name is only displayed; s_id is what the submit request carries.
					s_id = data.getStringExtra("s_id");
					tv_mingxing_name.setText(name);
				}
			} else if (requestCode == 11) {
				FeiYongs = (List<ActionFeiYongCanSuInfo>) data.getExtras()
						.getSerializable("list");
				Log.i("result", "FeiYongs==" + FeiYongs.size());
				// The labels are rebuilt from scratch on every return so entries removed in the
				// editor disappear. A fee named Ticket with price 50 becomes the label Ticket:50.
				mList_feiyong.clear();
				if (FeiYongs != null && FeiYongs.size() > 0) {
					for (int i = 0; i < FeiYongs.size(); i++) {
						mList_feiyong
								.add(new ActionBiaoQianInfo(FeiYongs.get(i)
										.getCost_name()+":"+FeiYongs.get(i).getPrice()));
					}
					gv_feiyong.setVisibility(View.VISIBLE);
					// The adapter is created on the first non-empty result and keeps this same
					// list, so later returns only need notifyDataSetChanged.
					if (adapter_feiyong == null) {

						adapter_feiyong = new ActionBiaoQianInfoAdapter(
								this, mList_feiyong, R.layout.action_biaoqian_item);
						gv_feiyong.setAdapter(adapter_feiyong);

					} else {

						adapter_feiyong.notifyDataSetChanged();

					}
				} else {
					// An empty or null result hides the grid. mList_feiyong is already cleared, so
					// no fee parameters are sent.
					gv_feiyong.setVisibility(View.GONE);
				}
			} else if (requestCode == 12) {
				CiJis = (List<ActionCiJiXinXiInfo>) data.getExtras()
						.getSerializable("list");
				mList_caiji.clear();
				// Each collection entry is shown by its key alone.
				if (CiJis != null && CiJis.size() > 0) {

					for (int i = 0; i < CiJis.size(); i++) {
						mList_caiji.add(new ActionBiaoQianInfo(CiJis.get(i)
								.getKey()));
					}
					gv_caiji.setVisibility(View.VISIBLE);
					if (adapter_caiji == null) {

						adapter_caiji = new ActionBiaoQianInfoAdapter(this,
								mList_caiji, R.layout.action_biaoqian_item);

						gv_caiji.setAdapter(adapter_caiji);

					} else {

						adapter_caiji.notifyDataSetChanged();

					}
				} else {
					gv_caiji.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	protected void requestData() {

	}

	@Override
	protected void initListener() {
		gv_image.setOnItemClickListener(gv_image);
		// Registration here is paired with the unregister in onDestroy, so address events only
		// reach a live screen.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops EventBus from holding or calling a destroyed
		// activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Receives the address chosen on the address screen and keeps the whole event for later
	 * submission. The label shows only city plus district, but it is the only place this class
	 * fills tv_action_address, so the non-empty label check at submit also shows that event is
	 * set.
	 */
	public void onEventMainThread(AddAddressEvent event) {
		this.event = event;
		Log.i("result", "onEventMainThread");
		tv_action_address.setText(event.getAddress_shi() + event.getAddress_qu());
	}

	@Override
	public void btnClick(View v) {
		super.btnClick(v);
		// The slide animation pair is set before the switch so it is in place for whichever branch
		// starts or finishes a screen.
		AnimCommon.set(R.anim.slide_right_in, R.anim.slide_left_out);
		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.rl_action_time: //点的活动时间
			// The dialog opens on the current action_time. Confirming stores the new millis and
			// shows them through getStringDate.
			NiftyDialogTimeBuilder builder = new NiftyDialogTimeBuilder(this,
					action_time);
			builder.getNiftyDialogBuilder().setND_Title("请选择时间")
					.setND_TitleTextColor(
							getResources().getColor(R.color.shen_nan_color))
					.setND_TitleFenGeColor(
							getResources().getColor(R.color.shen_nan_color))
					.setND_BtnComfirmColor(
							getResources().getColor(R.color.shen_nan_color));
			builder.setComfirmBtnClick(new NiftyDialogTimeBuilder.OnDateTimeSetListener() {
				@Override
				public void OnDateTimeSet(long date) {
					action_time = date;
					Log.i("result", "time==" + DateTool.getYear(date));
					tv_action_time.setText(getStringDate(date));
				}
			});
			builder.show();
			break;//点击设置时间
		case R.id.rl_action_minxing://选择明星
			// The result comes back in onActivityResult under request code 10.
			startActivityForResult(ActionSelectMingXingActivity.class, null,
					10);

			break;
		case R.id.rl_action_address:
			Bundle bundle01 = new Bundle();
			// Passes this class's simple name as tag to the address screen, which answers with an
			// AddAddressEvent rather than an activity result.
			bundle01.putString("tag", getClass().getSimpleName());
			startActivity(MyAddressAddShenActivity.class, bundle01);
			break;
		case R.id.rl_action_fabu_time:
			NiftyDialogTimeBuilder builder_fabu = new NiftyDialogTimeBuilder(
					this, action_fabu_time);
			builder_fabu.getNiftyDialogBuilder().setND_Title("请选择发布时间")
					.setND_TitleTextColor(
							getResources().getColor(R.color.shen_nan_color))
					.setND_TitleFenGeColor(
							getResources().getColor(R.color.shen_nan_color))
					.setND_BtnComfirmColor(
							getResources().getColor(R.color.shen_nan_color));
			builder_fabu.setComfirmBtnClick(new NiftyDialogTimeBuilder.OnDateTimeSetListener() {
				@Override
				public void OnDateTimeSet(long date) {
					action_fabu_time = date;
					tv_action_fabu_time.setText(getStringDate(date));
				}
			});
			builder_fabu.show();
			break;
		case R.id.rl_action_over_time:
			NiftyDialogTimeBuilder builder_over = new NiftyDialogTimeBuilder(
					this, action_over_time);
			builder_over.getNiftyDialogBuilder().setND_Title("请选择结束时间")
					.setND_TitleTextColor(
							getResources().getColor(R.color.shen_nan_color))
					.setND_TitleFenGeColor(
							getResources().getColor(R.color.shen_nan_color))
					.setND_BtnComfirmColor(
							getResources().getColor(R.color.shen_nan_color));
			builder_over.setComfirmBtnClick(new NiftyDialogTimeBuilder.OnDateTimeSetListener() {
				@Override
				public void OnDateTimeSet(long date) {
					action_over_time = date;
					tv_action_over_time.setText(getStringDate(date));
				}
			});
			builder_over.show();
			break;
		case R.id.rl_action_feiyong:
			Bundle bundle = new Bundle();
			// FeiYongs may still be null the first time, in which case an empty editor opens.
			bundle.putSerializable("list", (Serializable) FeiYongs);
			startActivityForResult(ActionEditFeiYongCanSuActivity.class, bundle,
					11);
			break;
		case R.id.rl_action_caiji:
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("list", (Serializable) CiJis);
			startActivityForResult(ActionEditCiJiXinXiActivity.class, bundle1,
					12);
			break;
		case R.id.btn_fabu:
			// Checks run in a fixed order and stop at the first failure, which shows a toast and,
			// for text inputs, moves focus to the offending field.
			if (!UserInfoManger.isLogin(this)) {
				startActivity(LoginActivity.class, null);
				break;
			}
			mList_file = gv_image.getFileList();
			// The cover images come from the grid, not from a field, so they are read again on
			// every press.
			if (mList_file.size() == 0) {
				showToast("请至少上传一张话题封面");
				break;
			}
			if (et_biaoqian.getText().toString().trim().equals("")) {
				showToast("活动标题不能为空");
				et_biaoqian.requestFocus();
				break;
			}
			if (tv_action_time.getText().toString().trim().equals("")) {
				showToast("活动时间不能为空");
				break;
			} else if (action_time <= System.currentTimeMillis()) {
				showToast("活动时间不能为过去的时间");
				break;
			}

			if (et_person_number.getText().toString().trim().equals("")) {
				showToast("活动人数不能为空");
				et_person_number.requestFocus();
				break;
			}
			// The count is parsed only after the empty check. A value of 0 or less is rejected.
			int number = Integer.parseInt(et_person_number.getText().toString().trim());
			if (number <= 0) {
				showToast("活动人数不能为零");
				et_person_number.requestFocus();
				break;
			}
			if (tv_mingxing_name.getText().toString().trim().equals("")) {
				showToast("活动明星不能为空");
				break;
			}
			// This label is only filled by an address event, so passing this check means event is
			// set when its fields are read below.
			if (tv_action_address.getText().toString().trim().equals("")) {
				showToast("活动地址不能为空");
				break;
			}
			if (et_action_address.getText().toString().trim().equals("")) {
				showToast("活动详情地址不能为空");
				et_action_address.requestFocus();
				break;
			}
			if (et_phone.getText().toString().trim().equals("")) {
				showToast("联系电话不能为空");
				et_phone.requestFocus();
				break;
			}

			// Required order is now < sign-up start < sign-up end < event time. With now 10:00,
			// start 11:00, end 12:00 and event 13:00 every check passes; an end of 13:00 fails
			// because it is not before the event time.
			if (tv_action_fabu_time.getText().toString().trim().equals("")) {
				showToast("报名开始时间不能为空");
				break;
			} else if (action_fabu_time <= System.currentTimeMillis()) {
				showToast("报名开始时间不能为过去的时间");
				break;
			} else if (action_fabu_time >= action_time) {
				showToast("报名开始时间应该在活动时间之前");
				break;
			}

			if (tv_action_over_time.getText().toString().trim().equals("")) {
				showToast("结束时间不能为空");
				break;
			} else if (action_over_time <= System.currentTimeMillis()) {
				showToast("结束时间不能为过去的时间");
				break;
			} else if (action_over_time >= action_time) {
				showToast("报名结束时间应该在活动时间之前");
				break;
			} else if (action_over_time <= action_fabu_time) {
				showToast("报名结束时间应该在报名开始时间之前");
				break;
			}

			// At least one collection parameter is required. Fees are optional.
			if (mList_caiji.size() == 0) {
				showToast("至少要有一个采集参数");
				break;
			}

			if (et_neirong.getText().toString().trim().equals("")) {
				showToast("活动内容不能为空");
				et_neirong.requestFocus();
				break;
			}

			// Builds the multipart request: the member id, then one file per cover image keyed by
			// its index.
			Activity activity = new Activity(this);
			activity.addObjectParameter("m_id", UserInfoManger.getM_id());
			for (int i = 0; i < mList_file.size(); i++) {
				activity.addObjectParameter("act_picture" + i, mList_file.get(i));
			}

			// Key mapping as coded: start_time carries action_fabu_time, release_time carries
			// action_time and end_time carries action_over_time, each formatted as yyyy-MM-dd
			// HH:mm:ss.
			activity.addObjectParameter("act_title", et_biaoqian.getText().toString().trim())
					.addObjectParameter("start_time",DateTool.timesToStrTime(action_fabu_time + "", "yyyy-MM-dd HH:mm:ss"))
					.addObjectParameter("act_people_num", et_person_number.getText().toString().trim())
					.addObjectParameter("s_id", s_id)
					.addObjectParameter("province",event.getAddress_shen())
					.addObjectParameter("city", event.getAddress_shi())
					.addObjectParameter("county",event.getAddress_qu())
					.addObjectParameter("address", et_action_address.getText().toString().trim())
					.addObjectParameter("phone",et_phone.getText().toString().trim())
					.addObjectParameter("release_time",DateTool.timesToStrTime(action_time + "", "yyyy-MM-dd HH:mm:ss"))
					.addObjectParameter("end_time",DateTool.timesToStrTime(action_over_time + "", "yyyy-MM-dd HH:mm:ss"))
					.addObjectParameter("content", et_neirong.getText().toString().trim());

			Gson gson = new Gson();

			// Only a post with fees needs an approved account. An approval value of 1 offers to
			// open the certification screen and 3 reports that review is pending; both stop the
			// post, and any other value lets it continue.
			if (mList_feiyong.size() > 0) {
				UserInfo info = UserInfoManger
						.getUesrInfo(UserInfo.class);
				if (info.getIs_approve().equals("1")) {

					NiftyDialogBuilder builder01 = new NiftyDialogBuilder(this);
					builder01.setND_Message("认证用户才能发布付费活动,是否立即认证?");
					builder01.setND_ConfirmBtnClick(new NiftyDialogBuilder.DialogBtnCallBack() {
						@Override
						public void dialogBtnOnClick() {
							startActivity(MyRenZhenGuanLiActivity.class, null);
						}
					});
					builder01.show();
					break;
				} else if (info.getIs_approve().equals("3")) {
					NiftyDialogBuilder builder01 = new NiftyDialogBuilder(this);

					builder01.setND_Message("您的信息还在审核中,请等待");
					builder01.show();
					break;
				}
				// Fees are added as JSON only after the approval checks pass.
				activity.addObjectParameter("cost_parameters",gson.toJson(FeiYongs));
			}
			// CiJis is non-null here because mList_caiji can only be non-empty after request code
			// 12 returned a non-empty list.
			activity.addObjectParameter("acq_parameters", gson.toJson(CiJis));
			Log.i("result", "acq_parameters==" + gson.toJson(CiJis));

			// The loading dialog is shown only once all checks pass. The reply arrives in
			// onHttpSuccessResponse or onHttpFailResponse with what set to 1.
			showLoadingDialog();
			activity.addActivity(this, 1);
			break;
		case R.id.btn_yunan:
			if (!UserInfoManger.isLogin(this)) {
				startActivity(LoginActivity.class, null);
				break;
			}
			// The preview path repeats the submit checks except the fee approval check, then packs
			// the form into a Serializable ActionInfo instead of sending it.
			actionInfo = new ActionInfo();
			mList_file = gv_image.getFileList();
			if (mList_file.size() == 0) {
				showToast("请至少上传一张话题封面");
				break;
			}
			if (et_biaoqian.getText().toString().trim().equals("")) {
				showToast("活动标题不能为空");
				et_biaoqian.requestFocus();
				break;
			}
			if (tv_action_time.getText().toString().trim().equals("")) {
				showToast("活动时间不能为空");
				break;
			} else if (action_time <= System.currentTimeMillis()) {
				showToast("活动时间不能为过去的时间");
				break;
			}

			if (et_person_number.getText().toString().trim().equals("")) {
				showToast("活动人数不能为空");
				et_person_number.requestFocus();
				break;
			}
			int num = Integer.parseInt(et_person_number.getText().toString().trim());
			if (num <= 0) {
				showToast("活动人数不能为零");
				et_person_number.requestFocus();
				break;
			}
			if (tv_mingxing_name.getText().toString().trim().equals("")) {
				showToast("活动明星不能为空");
				break;
			}
			if (tv_action_address.getText().toString().trim().equals("")) {
				showToast("活动地址不能为空");
				break;
			}
			if (et_action_address.getText().toString().trim().equals("")) {
				showToast("活动详情地址不能为空");
				et_action_address.requestFocus();
				break;
			}
			if (et_phone.getText().toString().trim().equals("")) {
				showToast("联系电话不能为空");
				et_phone.requestFocus();
				break;
			}

			if (tv_action_fabu_time.getText().toString().trim().equals("")) {
				showToast("报名开始时间不能为空");
				break;
			} else if (action_fabu_time <= System.currentTimeMillis()) {
				showToast("报名开始时间不能为过去的时间");
				break;
			} else if (action_fabu_time >= action_time) {
				showToast("报名开始时间应该在活动时间之前");
				break;
			}

			if (tv_action_over_time.getText().toString().trim().equals("")) {
				showToast("结束时间不能为空");
				break;
			} else if (action_over_time <= System.currentTimeMillis()) {
				showToast("结束时间不能为过去的时间");
				break;
			} else if (action_over_time >= action_time) {
				showToast("报名结束时间应该在活动时间之前");
				break;
			} else if (action_over_time <= action_fabu_time) {
				showToast("报名结束时间应该在报名开始时间之前");
				break;
			}

			if (mList_caiji.size() == 0) {
				showToast("至少要有一个采集参数");
				break;
			}

			if (et_neirong.getText().toString().trim().equals("")) {
				showToast("活动内容不能为空");
				et_neirong.requestFocus();
				break;
			}

			// The preview gets the raw event millis and a single address string of city, district
			// and detail address. The province is left out.
			actionInfo.setRelease_time(action_time + "");
			actionInfo.setAct_people_num(et_person_number.getText().toString());
			actionInfo.setAddress(event.getAddress_shi() + event.getAddress_qu()
					+ et_action_address.getText().toString());
			actionInfo.setStar_name(tv_mingxing_name.getText().toString());

			actionInfo.setPhone(et_phone.getText().toString());
			actionInfo.setContent(et_neirong.getText().toString());
			actionInfo.setAct_title(et_biaoqian.getText().toString());
			actionInfo.setPicFile(mList_file);
			Bundle bun = new Bundle();

			actionInfo.setAcq_parameters(CiJis);
			actionInfo.setCost_parameters(FeiYongs);
			bun.putSerializable("activityInfo", actionInfo);
			// The preview's sign-up screen (ActionYuNanBaoMingActivity) reads the fees and the
			// fields from these local tables.
			DataSupport.deleteAll(ActionFeiYongCanSuInfo.class);
			DataSupport.deleteAll(ActionCiJiXinXiInfo.class);
			// The loop is bounded by the label count, so FeiYongs is never read when no fees were
			// entered and it is still null.
			for (int i = 0; i < mList_feiyong.size(); i++) {
				FeiYongs.get(i).save();
			}
			for (int i = 0; i < CiJis.size(); i++) {
				CiJis.get(i).save();
			}
			startActivity(ActionYuNanActivity.class, bun);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLastClickLisener() {
		// Called when the grid's last (add) cell is tapped. It asks for camera or gallery, with
		// camera preselected at index 0.
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_DARK);
		builder.setTitle("上传话题封面");
		final ChoiceOnClickListener choiceListener = new ChoiceOnClickListener();
		builder.setSingleChoiceItems(new String[] { "拍照", "相册" }, 0,
				choiceListener);
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Aspect ratio and output size read the same two dimensions, so the cropped image
				// is produced at exactly that ratio.
				mCropParams.enable = true;
				mCropParams.aspectX = (int) getResources().getDimension(
						R.dimen.x460);
				mCropParams.aspectY = (int) getResources().getDimension(
						R.dimen.y200);// 长宽比
				mCropParams.outputX = (int) getResources().getDimension(
						R.dimen.x460);
				mCropParams.outputY = (int) getResources().getDimension(
						R.dimen.y200);
				// Camera output goes to the crop uri. The gallery branch clears any cached crop
				// file first, and both results are handled by the base class, which reports back
				// through onPhotoByFileCropped.
				switch (choiceListener.getWhich()) {
				case 0:
					Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
					startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
					break;
				case 1:
					CropHelper.clearCachedCropFile(mCropParams.uri);
					startActivityForResult(
							CropHelper.buildCropFromGalleryIntent(mCropParams),
							CropHelper.REQUEST_GALLERY);
					break;
				}
			}
		});
		builder.create();
		builder.create();
		builder.show();
	}

	@SuppressLint("SimpleDateFormat")
	public static String getStringDate(Long date) {
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
		return formatter.format(date);
	}

	@Override
	public void onHttpSuccessResponse(Object mObject, int what) {
		ResultMessage msg = (ResultMessage) mObject;
		showToast(msg.getMessage());
		et_action_address.setText("");
		et_phone.setText("");
		et_biaoqian.setText("");
		et_person_number.setText("");
		et_neirong.setText("");
		tv_mingxing_name.setText("");

		tv_action_time.setText("");
		tv_action_address.setText("");
		tv_action_fabu_time.setText("");
		tv_action_over_time.setText("");
		action_time = System.currentTimeMillis();
		action_fabu_time = System.currentTimeMillis();
		action_over_time = System.currentTimeMillis();
		s_id = "";
		event = null;
		mList_file.clear();
		imageAdapter.notifyDataSetChanged();
		mList_caiji.clear();
		mList_feiyong.clear();
		// adapter_caiji is non-null here because a post needs at least one collection parameter,
		// and the first one creates this adapter. The fee adapter exists only if fees were ever
		// returned, hence the null check below.
		adapter_caiji.notifyDataSetChanged();
		gv_caiji.setVisibility(View.GONE);
		if (adapter_feiyong != null) {
			adapter_feiyong.notifyDataSetChanged();
			gv_feiyong.setVisibility(View.GONE);
		}
		// Deletes the cached cover images under this folder, since the post that used them has
		// been accepted.
		DataCleanUtil.cleanCustomCache("forfans/action/images");

		Bundle bundle = new Bundle();
		bundle.putString("act_id", msg.getAct_id());

		startActivity(ActionDetailsActivity.class, bundle);
		hasAnimiation = false;
		super.onHttpSuccessResponse(mObject, what);
	}

	@Override
	public void onHttpFailResponse(Object mObject, int what) {
		ResultMessage msg = (ResultMessage) mObject;
		showToast(msg.getMessage());
		super.onHttpFailResponse(mObject, what);
	}


	@Override
	public void onPhotoCropped(Uri uri) {

	}

	@Override
	public void onPhotoByFileCropped(File file) {
		if (file != null) {
			imageAdapter.display(file);
		}
	}

	@Override
	public CropParams getCropParams() {
		return mCropParams;
	}

}
