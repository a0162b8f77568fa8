/*
 * Edits an existing activity listing: it loads the listing from the server, fills the form, lets
 * the user change times, star, address, cover images, cost and collection parameters, then
 * validates and either submits the edit or opens a preview. requestData sends the load tagged what
 * 1, and onHttpSuccessResponse fills the fields, turns second timestamps into milliseconds and
 * starts image downloads whose files come back through handler. Child screens return through
 * onActivityResult with codes 10, 11 and 12, and the address arrives through EventBus as an
 * AddAddressEvent. The publish and preview branches of btnClick both read the shared state: s_id,
 * event, CiJis, FeiYongs, actionInfo and the three long times.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.peldevan.android.frame.utils.ImageUtil;
import com.peldevan.android.frame.view.dialog.NiftyDialogBuilder;
import com.peldevan.android.frame.view.dialog.NiftyDialogTimeBuilder;
import com.peldevan.android.frame.view.gridview.AddImageGridView;
import com.peldevan.android.frame.view.gridview.GridViewForScrolview;
import com.ixvonor.yzypmj.forfans.BasePhotoCropActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.action.ActionDetailsActivity;
import com.ixvonor.yzypmj.forfans.action.ActionEditCiJiXinXiActivity;
import com.ixvonor.yzypmj.forfans.action.ActionEditFeiYongCanSuActivity;
import com.ixvonor.yzypmj.forfans.action.ActionEditYuNanActivity;
import com.ixvonor.yzypmj.forfans.action.ActionSelectMingXingActivity;
import com.ixvonor.yzypmj.forfans.adapter.ActionBiaoQianInfoAdapter;
import com.ixvonor.yzypmj.forfans.db.UserInfo;
import com.ixvonor.yzypmj.forfans.domian.ActionBiaoQianInfo;
import com.ixvonor.yzypmj.forfans.domian.ActionCiJiXinXiInfo;
import com.ixvonor.yzypmj.forfans.domian.ActionFeiYongCanSuInfo;
import com.ixvonor.yzypmj.forfans.domian.ActionInfo;
import com.ixvonor.yzypmj.forfans.domian.Pic;
import com.ixvonor.yzypmj.forfans.event.AddAddressEvent;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;
import com.ixvonor.yzypmj.forfans.https.Activity;
import com.ixvonor.yzypmj.forfans.listener.ChoiceOnClickListener;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyActionEditActivity extends BasePhotoCropActivity implements
		AddImageGridView.OnLastItemClickLisener {

	/**
	 * Crop settings handed to the base class through getCropParams; the same object is filled in
	 * onLastClickLisener just before the camera or gallery is launched.
	 */
	private CropParams mCropParams = new CropParams();
	private AddImageGridView gv_image;
	private EditText et_biaoqian, et_person_number, et_action_address, et_phone,
			et_neirong;
	/**
	 * Milliseconds since the epoch. Going by the validation toasts, action_fabu_time is the
	 * sign-up start and action_over_time the sign-up end, and publishing needs fabu < over <
	 * action_time.
	 */
	private long action_time = 0, action_fabu_time = 0, action_over_time = 0;
	private AddImageGridView.AddImageAdapter imageAdapter;
	/**
	 * Files shown in the cover grid; handler replaces this list when downloaded images arrive, and
	 * both buttons re-read it from gv_image.
	 */
	private List<File> mList_file;
	private GridViewForScrolview gv_caiji, gv_feiyong;
	/**
	 * Adapters are created when the first non-empty list arrives; until then they stay null.
	 */
	private ActionBiaoQianInfoAdapter adapter_caiji, adapter_feiyong;
	/**
	 * Label lists built from CiJis and FeiYongs; the adapters hold these same list objects, so
	 * they are cleared and refilled in place.
	 */
	private List<ActionBiaoQianInfo> mList_caiji, mList_feiyong;
	private String headImageName;
	private TextView tv_mingxing_name, tv_action_time, tv_action_fabu_time,
			tv_action_over_time, tv_action_address;
	/**
	 * Star id, taken from the star selection result (code 10) or from the loaded listing.
	 */
	private String s_id;
	/**
	 * Province, city and county for publishing; it comes from EventBus or is built from the loaded
	 * listing, and publish dereferences it.
	 */
	private AddAddressEvent event;
	/**
	 * Raw lists exchanged with the edit screens and serialized to JSON on publish; null until
	 * loaded or returned.
	 */
	private List<ActionCiJiXinXiInfo> CiJis;
	private List<ActionFeiYongCanSuInfo> FeiYongs;
	/**
	 * Loaded listing; null until the what 1 response arrives, and the preview branch and the save
	 * result both read it.
	 */
	private ActionInfo actionInfo;

	@Override
	protected int getLayoutId() {
		return R.layout.action_edit_layout;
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
		// Placeholders only; the load response overwrites all three with the stored times.
		action_time = System.currentTimeMillis();
		action_fabu_time = System.currentTimeMillis();
		action_over_time = System.currentTimeMillis();
		// The cover grid accepts at most five images.
		gv_image.setMaxImageNum(5);
		gv_image.setOnLastItemClickLisener(this);
		imageAdapter = gv_image.getAdapter();

		mList_caiji = new ArrayList<ActionBiaoQianInfo>();
		mList_feiyong = new ArrayList<ActionBiaoQianInfo>();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Non-OK results are ignored, so a cancelled child screen keeps the previous selection.
		if (resultCode == RESULT_OK) {
			if (requestCode == 10) {
				if (data!= null) {
					String name = data.getStringExtra("name");
					s_id = data.getStringExtra("s_id");
					tv_mingxing_name.setText(name);
				}
			} else if (requestCode == 11) {
				// The returned list replaces the old one outright; each item becomes a label
				// "name:price", for example a cost "Ticket" at 50 shows as "Ticket:50".
				FeiYongs = (List<ActionFeiYongCanSuInfo>) data.getExtras()
						.getSerializable("list");
				Log.i("result", "FeiYongs==" + (FeiYongs == null ? 0 : FeiYongs.size()));
				mList_feiyong.clear();
				if (FeiYongs != null && FeiYongs.size() > 0) {
					for (int i = 0; i < FeiYongs.size(); i++) {
						mList_feiyong.add(new ActionBiaoQianInfo(FeiYongs
								.get(i).getCost_name()
								+ ":" + FeiYongs.get(i).getPrice()));
					}
					gv_feiyong.setVisibility(View.VISIBLE);
					// The adapter wraps mList_feiyong itself, so after the first creation a notify
					// is enough to show the refilled list.
					if (adapter_feiyong == null) {
						adapter_feiyong = new ActionBiaoQianInfoAdapter(this,
								mList_feiyong, R.layout.action_biaoqian_item);
						gv_feiyong.setAdapter(adapter_feiyong);
					} else {
						adapter_feiyong.notifyDataSetChanged();
					}
				} else {
					// An empty or null return hides the grid, while mList_feiyong has already been
					// cleared.
					gv_feiyong.setVisibility(View.GONE);
				}
			} else if (requestCode == 12) {
				CiJis = (List<ActionCiJiXinXiInfo>) data.getExtras()
						.getSerializable("list");
				mList_caiji.clear();
				if (CiJis != null && CiJis.size() > 0) {
					for (int i = 0; i < CiJis.size(); i++) {
						// Only the key of each collection parameter is shown as a label.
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

	/**
	 * 是否初始化请求数据
	 * 
	 * @return
	 */
	@Override
	protected boolean setIsInitRequestData() {
		return true;
	}

	@Override
	protected void requestData() {
		// The act_id extra from the launching intent is required here, and the response is routed
		// back with what 1.
		Activity activity = new Activity(this);
		activity.addParameter("act_id",
				getIntent().getExtras().getString("act_id")).addParameter(
				"m_id", UserInfoManger.getM_id());
		showLoadingContent();
		activity.activityInfo(this, 1);
	}

	@Override
	protected void initListener() {
		gv_image.setOnItemClickListener(gv_image);
		// Registration here is matched by the unregister in onDestroy, so the bus never holds this
		// activity after it is destroyed.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus事件监听
	 * 
	 * @param event
	 */
	public void onEventMainThread(AddAddressEvent event) {
		// Kept so publish can send province, city and county; the label shows only city plus
		// county.
		this.event = event;
		Log.i("result", "onEventMainThread");
		tv_action_address.setText(event.getAddress_shi()
				+ event.getAddress_qu());
	}

	@Override
	public void btnClick(View v) {
		super.btnClick(v);
		// The slide animation is set before the switch, so it applies to whichever screen the
		// chosen branch opens.
		AnimCommon.set(R.anim.slide_right_in, R.anim.slide_left_out);
		Bundle bundle;
		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.rl_action_time:
			// The picker opens at the current action_time; confirming updates both the long and
			// the label, and the label format "MM-dd HH:mm" drops the year.
			NiftyDialogTimeBuilder builder = new NiftyDialogTimeBuilder(this,
					action_time);
			builder.getNiftyDialogBuilder()
					.setND_Title("请选择时间")
					.setND_TitleTextColor(
							this.getResources().getColor(
									R.color.shen_nan_color))
					.setND_TitleFenGeColor(
							this.getResources().getColor(
									R.color.shen_nan_color))
					.setND_BtnComfirmColor(
							this.getResources().getColor(
									R.color.shen_nan_color));
			builder.setComfirmBtnClick(new NiftyDialogTimeBuilder.OnDateTimeSetListener() {

				@Override
				public void OnDateTimeSet(long date) {
					action_time = date;
					Log.i("result", "time==" + DateTool.getYear(date));
					tv_action_time.setText(getStringDate(date));
				}
			});
			builder.show();
			break;
		case R.id.rl_action_minxing:
			// Request code 10 matches the star branch in onActivityResult.
			startActivityForResult(ActionSelectMingXingActivity.class, null,
					10);
			break;
		case R.id.rl_action_address:
			Bundle bundle01 = new Bundle();
			// Started without a request code, so no result reaches onActivityResult; this screen
			// takes addresses only in onEventMainThread.
			bundle01.putString("tag", getClass().getSimpleName());
			startActivity(MyAddressAddShenActivity.class, bundle01);
			break;
		case R.id.rl_action_fabu_time:
			NiftyDialogTimeBuilder builder_fabu = new NiftyDialogTimeBuilder(
					this, action_fabu_time);
			builder_fabu
					.getNiftyDialogBuilder()
					.setND_Title("请选择发布时间")
					.setND_TitleTextColor(
							this.getResources().getColor(
									R.color.shen_nan_color))
					.setND_TitleFenGeColor(
							this.getResources().getColor(
									R.color.shen_nan_color))
					.setND_BtnComfirmColor(
							this.getResources().getColor(
									R.color.shen_nan_color));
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
			builder_over
					.getNiftyDialogBuilder()
					.setND_Title("请选择结束时间")
					.setND_TitleTextColor(
							this.getResources().getColor(
									R.color.shen_nan_color))
					.setND_TitleFenGeColor(
							this.getResources().getColor(
									R.color.shen_nan_color))
					.setND_BtnComfirmColor(
							this.getResources().getColor(
									R.color.shen_nan_color));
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
			bundle = new Bundle();
			// The current list, null before any load or return, is passed so the child screen
			// starts from it; code 11 brings the edited list back.
			bundle.putSerializable("list", (Serializable) FeiYongs);
			startActivityForResult(ActionEditFeiYongCanSuActivity.class,
					bundle, 11);
			break;
		case R.id.rl_action_caiji:
			Bundle bundle_caiji = new Bundle();
			bundle_caiji.putSerializable("list", (Serializable) CiJis);
			startActivityForResult(ActionEditCiJiXinXiActivity.class,
					bundle_caiji, 12);
			break;
		case R.id.btn_fabu:
			// Each check stops at the first failure with a toast, and text fields also take focus;
			// the preview branch repeats the same checks in the same order.
			mList_file = gv_image.getFileList();
			if (mList_file.size() == 0) {
				showToast("请至少上传一张话题封面");
				return;
			}
			if (et_biaoqian.getText().toString().trim().equals("")) {
				showToast("活动标题不能为空");
				et_biaoqian.requestFocus();
				return;
			}
			if (tv_action_time.getText().toString().trim().equals("")) {
				showToast("活动时间不能为空");
				return;
			}
			if (et_person_number.getText().toString().trim().equals("")) {
				showToast("活动人数不能为空");
				et_person_number.requestFocus();
				return;
			}
			int number = Integer.parseInt(et_person_number.getText().toString()
					.trim());
			// Zero and negative counts are rejected, for example "0" parses to 0 and stops here.
			if (number <= 0) {
				showToast("活动人数不能为零");
				et_person_number.requestFocus();
				return;
			}
			if (tv_mingxing_name.getText().toString().trim().equals("")) {
				showToast("活动明星不能为空");
				return;
			}
			if (tv_action_address.getText().toString().trim().equals("")) {
				showToast("活动地址不能为空");
				return;
			}
			if (et_action_address.getText().toString().trim().equals("")) {
				showToast("活动详情地址不能为空");
				et_action_address.requestFocus();
				return;
			}
			if (et_phone.getText().toString().trim().equals("")) {
				showToast("联系电话不能为空");
				et_phone.requestFocus();
				return;
			}
			if (tv_action_fabu_time.getText().toString().trim().equals("")) {
				showToast("报名开始时间不能为空");
				return;
			}
			// Example: sign-up start 10:00, sign-up end 12:00 and activity 14:00 pass all three
			// checks; an end equal to the start fails the <= check.
			if (action_fabu_time >= action_time) {
				showToast("报名开始时间应该在活动时间之前");
				return;
			}
			if (tv_action_over_time.getText().toString().trim().equals("")) {
				showToast("结束时间不能为空");
				return;
			}
			if (action_over_time >= action_time) {
				showToast("报名结束时间应该在活动时间之前");
				return;
			}
			if (action_over_time <= action_fabu_time) {
				showToast("报名结束时间应该在报名开始时间之前");
				return;
			}
			// At least one collection parameter is required, while cost parameters may be empty.
			if (mList_caiji.size() == 0) {
				showToast("至少要有一个采集参数");
				return;
			}
			if (et_neirong.getText().toString().trim().equals("")) {
				showToast("活动内容不能为空");
				et_neirong.requestFocus();
				return;
			}
			Activity activity = new Activity(this);
			// Pictures are sent under indexed names, so three files become act_picture0,
			// act_picture1 and act_picture2.
			activity.addObjectParameter("m_id", UserInfoManger.getM_id());
			for (int i = 0; i < mList_file.size(); i++) {
				activity.addObjectParameter("act_picture" + i,
						mList_file.get(i));
			}
			// Times go out as "yyyy-MM-dd HH:mm:ss" text: start_time from action_fabu_time,
			// release_time from action_time and end_time from action_over_time.
			activity.addObjectParameter("act_id", getIntent().getExtras().getString("act_id")).addObjectParameter("act_title",
					et_biaoqian.getText().toString().trim())
					.addObjectParameter(
							"start_time",
							DateTool.timesToStrTime(
									action_fabu_time + "",
									"yyyy-MM-dd HH:mm:ss"))
					.addObjectParameter("act_people_num",
							et_person_number.getText().toString().trim())
					.addObjectParameter("s_id", s_id)
					.addObjectParameter("province", event.getAddress_shen())
					.addObjectParameter("city", event.getAddress_shi())
					.addObjectParameter("county", event.getAddress_qu())
					.addObjectParameter("address",
							et_action_address.getText().toString().trim())
					.addObjectParameter("phone",
							et_phone.getText().toString().trim())
					.addObjectParameter(
							"release_time",
							DateTool.timesToStrTime(action_time + "",
									"yyyy-MM-dd HH:mm:ss"))
					.addObjectParameter(
							"end_time",
							DateTool.timesToStrTime(action_over_time + "",
									"yyyy-MM-dd HH:mm:ss"))
					.addObjectParameter("content",
							et_neirong.getText().toString().trim());
			Gson gson = new Gson();
			// A non-empty cost list makes this a paid activity. cost_parameters is attached only
			// when is_approve is neither "1" nor "3". "1" offers the verification screen, and "3"
			// shows an in-review message; in both cases nothing is sent.
			if (mList_feiyong.size() > 0) {
				// The break statements below leave the switch before editActivity, so no request
				// is sent for those two states.
				UserInfo userInfo = UserInfoManger.getUesrInfo(UserInfo.class);
				if (userInfo.getIs_approve().equals("1")) {
					NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(
							this);
					dialogBuilder.setND_Message("认证用户才能发布付费活动,是否立即认证?");
					dialogBuilder
							.setND_ConfirmBtnClick(new NiftyDialogBuilder.DialogBtnCallBack() {
								@Override
								public void dialogBtnOnClick() {
									startActivity(MyRenZhenGuanLiActivity.class,
											null);
								}
							});
					dialogBuilder.show();
					break;
				} else if (userInfo.getIs_approve().equals("3")) {
					NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(
							this);
					dialogBuilder.setND_Message("您的信息还在审核中,请等待");
					dialogBuilder.show();
					break;
				} else {
					activity.addObjectParameter("cost_parameters",
							gson.toJson(FeiYongs));
				}
			}
			// Collection parameters are attached in every case, unlike the cost list.
			activity.addObjectParameter("acq_parameters", gson.toJson(CiJis));
			Log.i("result", "acq_parameters==" + gson.toJson(CiJis));
			// The dialog covers the request; the reply comes back with what 2 and takes the else
			// branch of onHttpSuccessResponse.
			showLoadingDialog();
			activity.editActivity(this, 2);
			break;
		case R.id.btn_yunan:
			// Same checks as publish, so the preview is only built from a form that could be
			// submitted.
			mList_file = gv_image.getFileList();
			if (mList_file.size() == 0) {
				showToast("请至少上传一张话题封面");
				return;
			}
			if (et_biaoqian.getText().toString().trim().equals("")) {
				showToast("活动标题不能为空");
				et_biaoqian.requestFocus();
				return;
			}
			if (tv_action_time.getText().toString().trim().equals("")) {
				showToast("活动时间不能为空");
				return;
			}
			if (et_person_number.getText().toString().trim().equals("")) {
				showToast("活动人数不能为空");
				et_person_number.requestFocus();
				return;
			}
			int num = Integer.parseInt(et_person_number.getText().toString()
					.trim());
			if (num <= 0) {
				showToast("活动人数不能为零");
				et_person_number.requestFocus();
				return;
			}
			if (tv_mingxing_name.getText().toString().trim().equals("")) {
				showToast("活动明星不能为空");
				return;
			}
			if (tv_action_address.getText().toString().trim().equals("")) {
				showToast("活动地址不能为空");
				return;
			}
			if (et_action_address.getText().toString().trim().equals("")) {
				showToast("活动详情地址不能为空");
				et_action_address.requestFocus();
				return;
			}
			if (et_phone.getText().toString().trim().equals("")) {
				showToast("联系电话不能为空");
				et_phone.requestFocus();
				return;
			}
			if (tv_action_fabu_time.getText().toString().trim().equals("")) {
				showToast("报名开始时间不能为空");
				return;
			}
			if (action_fabu_time >= action_time) {
				showToast("报名开始时间应该在活动时间之前");
				return;
			}
			if (tv_action_over_time.getText().toString().trim().equals("")) {
				showToast("结束时间不能为空");
				return;
			}
			if (action_over_time >= action_time) {
				showToast("报名结束时间应该在活动时间之前");
				return;
			}
			if (action_over_time <= action_fabu_time) {
				showToast("报名结束时间应该在报名开始时间之前");
				return;
			}
			if (mList_caiji.size() == 0) {
				showToast("至少要有一个采集参数");
				return;
			}
			if (et_neirong.getText().toString().trim().equals("")) {
				showToast("活动内容不能为空");
				et_neirong.requestFocus();
				return;
			}
			// The preview reuses the loaded actionInfo. This branch needs the load response (what
			// 1) to have arrived first.
			actionInfo.setRelease_time(action_time + "");
			// Fields are copied from the form into the loaded object, so anything not set here
			// keeps its loaded value.
			actionInfo.setAct_people_num(et_person_number.getText().toString());
			// City, county and the detail address are joined into one string; the province is left
			// out.
			actionInfo.setAddress(event.getAddress_shi()
					+ event.getAddress_qu()
					+ et_action_address.getText().toString());
			actionInfo.setStar_name(tv_mingxing_name.getText().toString());
			actionInfo.setPhone(et_phone.getText().toString());
			actionInfo.setContent(et_neirong.getText().toString());
			actionInfo.setAct_title(et_biaoqian.getText().toString());
			// The preview gets the local files instead of the remote picture URLs.
			actionInfo.setPicFile(mList_file);
			bundle = new Bundle();
			actionInfo.setAcq_parameters(CiJis);
			actionInfo.setCost_parameters(FeiYongs);
			bundle.putSerializable("activityInfo", actionInfo);
			startActivity(ActionEditYuNanActivity.class, bundle);
			break;

		default:
			break;
		}
	}

	/**
	 * gv_image calls this when its last, add-image cell is tapped, because initData registers this
	 * activity; the dialog offers camera (index 0, preselected) or gallery (index 1).
	 */
	@Override
	public void onLastClickLisener() {
		/**
		 * 点击选择话题封面
		 */
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
		builder.setTitle("上传话题封面");
		ChoiceOnClickListener choiceListener = new ChoiceOnClickListener();
		builder.setSingleChoiceItems(new String[] { "拍照", "相册" }, 0,
				choiceListener);
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The aspect ratio and output size come from the x460 and y200 dimension resources
				// and are set again on every confirm.
				mCropParams.enable = true;
				mCropParams.aspectX = (int) getResources().getDimension(
						R.dimen.x460);
				mCropParams.aspectY = (int) getResources().getDimension(
						R.dimen.y200);
				mCropParams.outputX = (int) getResources().getDimension(
						R.dimen.x460);
				mCropParams.outputY = (int) getResources().getDimension(
						R.dimen.y200);

				Intent intent;
				switch (choiceListener.getWhich()) {
				case 0:// 拍照
					intent = CropHelper.buildCaptureIntent(mCropParams.uri);
					// super.onActivityResult runs first in onActivityResult, so the CropHelper
					// codes reach the base class there, while the local branches only test 10, 11
					// and 12.
					startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
					break;
				case 1:// 相册
					CropHelper.clearCachedCropFile(mCropParams.uri);
					intent = CropHelper.buildCropFromGalleryIntent(mCropParams);
					startActivityForResult(intent, CropHelper.REQUEST_GALLERY);
					break;

				default:
					break;
				}
			}
		});
		builder.create();
		builder.create();
		builder.show();
	}

	/* 时间戳转换成字符窜 */
	public static String getStringDate(Long date) {
		// SimpleDateFormat formats a Number as milliseconds, in the default time zone; a new
		// formatter is made on each call.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
		return dateFormat.format(date);
	}

	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		// what 1 is the load started in requestData. Any other value is treated as the save
		// result from editActivity (what 2).
		if (what == 1) {
			// For what 1 the info is cast to ActionInfo, and all later form state comes from it.
			actionInfo = (ActionInfo) info;

			et_action_address.setText(actionInfo.getAddress());
			tv_action_address.setText(actionInfo.getCity()
					+ actionInfo.getCounty());
			et_phone.setText(actionInfo.getPhone());
			et_biaoqian.setText(actionInfo.getAct_title());
			et_person_number.setText(actionInfo.getAct_people_num());
			et_neirong.setText(actionInfo.getContent());
			tv_mingxing_name.setText(actionInfo.getStar_name());

			tv_action_time.setText(DateTool.timestampToStrTime(
					actionInfo.getRelease_time(), "MM-dd HH:mm"));
			tv_action_fabu_time.setText(DateTool.timestampToStrTime(
					actionInfo.getStart_time(), "MM-dd HH:mm"));
			tv_action_over_time.setText(DateTool.timestampToStrTime(
					actionInfo.getEnd_time(), "MM-dd HH:mm"));
			// The server sends times in seconds, so they are scaled to milliseconds; for example
			// "1700000000" becomes 1700000000000.
			action_time = Long.parseLong(actionInfo.getRelease_time()) * 1000;
			action_fabu_time = Long.parseLong(actionInfo.getStart_time()) * 1000;
			action_over_time = Long.parseLong(actionInfo.getEnd_time()) * 1000;

			s_id = actionInfo.getS_id();
			// Rebuilding the event lets publish succeed without the user reopening the address
			// picker.
			event = new AddAddressEvent();
			event.setAddress_shen(actionInfo.getProvince());
			event.setAddress_shi(actionInfo.getCity());
			event.setAddress_qu(actionInfo.getCounty());
			// 图片
			List<Pic> pic = actionInfo.getAct_picture();
			// One download per picture, each with handler, what 1 and the total count; handler
			// swaps in the List<File> carried by each message.
			for (int i = 0; i < pic.size(); i++) {
				ImageUtil.getImageUtil(this).loadImage(pic.get(i).getPic(),
						"forfans/action/images", handler, 1, pic.size());
			}

			// 初始化费用参数 和 明星采集招募信息
			FeiYongs = actionInfo.getCost_parameters();
			if (FeiYongs != null && FeiYongs.size() > 0) {
				mList_feiyong.clear();
				for (int i = 0; i < FeiYongs.size(); i++) {
					mList_feiyong.add(new ActionBiaoQianInfo(FeiYongs.get(i)
							.getCost_name()
							+ ":" + FeiYongs.get(i).getPrice()));
				}
				gv_feiyong.setVisibility(View.VISIBLE);
				// Here the adapter is always recreated, unlike onActivityResult, which creates it
				// once and then notifies.
				adapter_feiyong = new ActionBiaoQianInfoAdapter(this,
						mList_feiyong, R.layout.action_biaoqian_item);
				gv_feiyong.setAdapter(adapter_feiyong);
			} else {
				gv_feiyong.setVisibility(View.GONE);
			}
			CiJis = actionInfo.getAcq_parameters();
			if (CiJis != null && CiJis.size() > 0) {
				mList_caiji.clear();
				for (int i = 0; i < CiJis.size(); i++) {
					mList_caiji.add(new ActionBiaoQianInfo(CiJis.get(i).getKey()));
				}
				gv_caiji.setVisibility(View.VISIBLE);
				adapter_caiji = new ActionBiaoQianInfoAdapter(this, mList_caiji,
						R.layout.action_biaoqian_item);
				gv_caiji.setAdapter(adapter_caiji);
			} else {
				gv_caiji.setVisibility(View.GONE);
			}
		} else {
			// Any other what is taken as the save reply: the form and state are reset, the image
			// cache is emptied, the details screen opens for the same act_id and this screen
			// finishes.
			ResultMessage message = (ResultMessage) info;
			showToast(message.getMessage());
			// 清空界面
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
			// mList_file is cleared in place and the image adapter is notified so the grid
			// empties.
			mList_file.clear();
			imageAdapter.notifyDataSetChanged();
			mList_caiji.clear();
			mList_feiyong.clear();
			adapter_caiji.notifyDataSetChanged();
			gv_caiji.setVisibility(View.GONE);
			if (adapter_feiyong != null) {
				adapter_feiyong.notifyDataSetChanged();
				gv_feiyong.setVisibility(View.GONE);
			}
			// Clears the same directory the downloads were saved to in the what 1 branch.
			DataCleanUtil.cleanCustomCache("forfans/action/images");

			// 跳转到详情界面
			Bundle bundle = new Bundle();
			// The act_id comes from the loaded actionInfo, which the form reset does not touch.
			bundle.putString("act_id", actionInfo.getAct_id());
			startActivity(ActionDetailsActivity.class, bundle);

			// Clears the inherited hasAnimiation flag before finishing.
			hasAnimiation = false;
			finish();
		}
		// Runs after both branches, so the base class sees every successful reply.
		super.onHttpSuccessResponse(info, what);
	}

	@Override
	public void onHttpFailResponse(Object info, int what) {
		// Failure info is cast to ResultMessage and its text is shown for any what.
		ResultMessage message = (ResultMessage) info;
		showToast(message.getMessage());
		super.onHttpFailResponse(info, what);
	}

	/**
	 * Created as a field, so it is bound to the thread that builds the activity; what 1 carries a
	 * List<File> that replaces mList_file and is shown in the cover grid.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mList_file = (List<File>) msg.obj;
				imageAdapter.display(mList_file);
				break;
			}
		};
	};

	/**
	 * 此参数裁剪使用
	 */
	@Override
	public CropParams getCropParams() {
		// The same instance that onLastClickLisener fills before launching the camera or gallery.
		return mCropParams;
	}

	/**
	 * 裁剪图片方式实现
	 * 
	 * @param uri
	 */
	@Override
	public void onPhotoCropped(Uri uri) {
	}

	/**
	 * 裁剪图片方式实现
	 * 
	 * @param file
	 */
	@Override
	public void onPhotoByFileCropped(File file) {
		// A null file is ignored; otherwise the cropped image is passed to the cover grid adapter.
		if (file != null) {
			imageAdapter.display(file);
		}
	}
}
