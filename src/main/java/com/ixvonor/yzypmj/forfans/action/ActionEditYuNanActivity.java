/*
 * Shows the details of one event passed in the launching intent. initData fills the header with
 * the current user's avatar and name, then the price, sign-up counts, time, address and content,
 * and builds the participant grid. onCreate attaches the image banner, which reads its pictures
 * from the file list taken from the event, so that list must be set before the banner adapter is
 * used. The sign-up button hands the same event object to the sign-up page under the key that page
 * reads.
 */
package com.ixvonor.yzypmj.forfans.action;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zero.android.common.view.RoundedImageView;
import cn.zero.android.common.view.banner.BannerAdapter;
import cn.zero.android.common.view.banner.SliderBanner;

import com.peldevan.android.frame.utils.DateTool;
import com.peldevan.android.frame.utils.ImageTools;
import com.peldevan.android.frame.utils.ImageUtil;
import com.peldevan.android.frame.utils.ScreenUtils;
import com.peldevan.android.frame.view.textview.MarqueeTextView;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.ActionCanYuAdapter;
import com.ixvonor.yzypmj.forfans.db.UserInfo;
import com.ixvonor.yzypmj.forfans.domian.ActionFeiYongCanSuInfo;
import com.ixvonor.yzypmj.forfans.domian.ActionInfo;
import com.ixvonor.yzypmj.forfans.domian.Sign;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动报名活动详情页
 */
public class ActionEditYuNanActivity extends BaseActivity
{

	private SliderBanner banner;

	/**
	 * Image files of the event, set in initData; both the banner's page count and its dot count
	 * come from this list's size.
	 */
	private List<File> mList_file;

	private MyBannerAdapter bannerAdapter;

	private GridView gridView;

	private RoundedImageView action_imgv_head;// 用户头像
	private TextView action_tv_name;// 用户名
	private TextView tv_action_time01;// 发布时间
	private TextView action_new_price;// 活动价格
	private TextView tv_join_number;// 已经参加的人数
	private TextView tv_dianzan;// 点赞人数
	private TextView tv_price_type;
	private TextView tv_action_time02;// 活动时间

	private MarqueeTextView tv_action_address;// 活动地址
	private TextView tv_tol_number;// 活动总人数
	private TextView tv_mingxing;// 明星
	private TextView tv_phone;// 电话

	private TextView tv_neirong;// 活动内容
	private TextView tv_title_mingxing;

	private TextView tv_empty;

	/**
	 * Users who have signed up; an empty list hides the grid and shows the empty-state view
	 * instead.
	 */
	private List<Sign> canyuList;

	/**
	 * Stays null when there are no sign-ups, because it is only created in the non-empty branch of
	 * initData.
	 */
	private ActionCanYuAdapter canYuAdapter;

	private ActionInfo info;

	private String title;



	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The banner, the file list and the grid adapter are assigned only in initViews and
		// initData, so these calls need both to have run by the time super.onCreate returns.
		bannerAdapter = new MyBannerAdapter();
		banner.setAdapter(bannerAdapter);
		banner.setDotNum(mList_file.size());
		banner.beginPlay();
		
		// The box is eight column widths wide (8 × x95) and x130 high, while the grid is given 31
		// fixed-width columns with no stretching.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources()
				.getDimension(R.dimen.x95) * 8, (int) getResources().getDimension(R.dimen.x130));
		gridView.setLayoutParams(layoutParams);
		gridView.setNumColumns(31);
		gridView.setColumnWidth((int) getResources().getDimension(R.dimen.x95));
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setHorizontalSpacing((int) ScreenUtils.dpToPx(10));
		gridView.setAdapter(canYuAdapter);
		
	}


	@Override
	protected int getLayoutId() {
		return R.layout.action_details_layout;
	}

	@Override
	protected void initViews() {
		banner = getView(R.id.action_banner);
		gridView = getView(R.id.action_canyu_gridview);

		action_imgv_head = getView(R.id.action_imgv_head);
		action_tv_name = getView(R.id.action_tv_name);
		tv_action_time01 = getView(R.id.tv_action_time01);
		action_new_price = getView(R.id.action_new_price);
		tv_join_number = getView(R.id.tv_join_number);
		tv_dianzan = getView(R.id.tv_dianzan);
		tv_price_type = getView(R.id.tv_price_type);
		tv_action_time02 = getView(R.id.tv_action_time02);

		tv_action_address = getView(R.id.tv_action_address);
		tv_tol_number = getView(R.id.tv_tol_number);
		tv_mingxing = getView(R.id.tv_mingxing);
		tv_phone = getView(R.id.tv_phone);
		tv_neirong = getView(R.id.tv_neirong);

		tv_empty = getView(R.id.tv_empty);

		tv_title_mingxing = getView(R.id.tv_title_mingxing);
	}

	@Override
	protected void initData() {

		// Reads the event under the key activityInfo; getExtras returns null when the intent
		// carries no extras.
		info = (ActionInfo) getIntent().getExtras().getSerializable("activityInfo");

		mList_file = info.getPicFile();

		title = info.getAct_title();
		tv_title_mingxing.setText(info.getAct_title());

		UserInfo userInfo = UserInfoManger.getUesrInfo(UserInfo.class);

		ImageUtil.getImageUtil(this).setUrlImage(userInfo.getHead_pic(), action_imgv_head);// 设置头像
		// Only an exact empty string gets the placeholder text; any other nickname is shown as it
		// is.
		if (userInfo.getNickname().equals("")) {
			action_tv_name.setText("未设置");
		} else {
			action_tv_name.setText(userInfo.getNickname());
		}
		// 活动发布时间
		tv_action_time01.setText(DateTool.timesToStrTime(info.getRelease_time(), "MM-dd HH:mm"));
		List<ActionFeiYongCanSuInfo> mList = info.getCost_parameters();

		// Only the first cost option decides the price. A price of "25.5" gives "¥25.5" and the
		// paid label. A price of "0" gives "¥0" and leaves the type label as the layout set it. No
		// options gives "¥0" and the free label. A price that is not a number makes parseDouble
		// throw.
		if (mList != null && mList.size() > 0) {// 判断是否为付费活动
			ActionFeiYongCanSuInfo canSuInfo = mList.get(0);
			if (Double.parseDouble(canSuInfo.getPrice()) > 0) {
				action_new_price.setText("¥" + canSuInfo.getPrice());
				tv_price_type.setText("付费活动");
			} else {
				action_new_price.setText("¥" + "0");
			}

		} else {
			action_new_price.setText("¥" + "0");
			tv_price_type.setText("免费活动");
		}
		// 活动剩余人数
		int number = Integer.parseInt(info.getAct_people_num()) - Integer.parseInt(info.getSign_up_num());
		// Remaining places are the total minus those signed up, so 50 and 12 give "12人参加/剩余38".
		// Both counts must be integer strings or parseInt throws.
		tv_join_number.setText(info.getSign_up_num() + "人参加/" + "剩余" + number);// 参加/剩余

		// 点赞人数
		tv_dianzan.setText(info.getPraise_num() + "人点赞");// 点赞人数

		// Uses the same release timestamp as the header, only with a longer month-and-day pattern.
		tv_action_time02.setText(DateTool.timesToStrTime(info.getRelease_time(), "MM月dd日  HH:mm"));// 活动时间

		tv_action_address.setText(info.getAddress());// 活动地址
		tv_tol_number.setText(info.getAct_people_num() + "人");// 活动总人数
		tv_mingxing.setText(info.getStar_name());// 一起参与明星
		tv_phone.setText(info.getPhone());// 联系电话
		tv_neirong.setText(info.getContent());// 活动内容

		canyuList = info.getSign_list();
		if (canyuList.size() == 0) {

			tv_empty.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);

		} else {

			tv_empty.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);

			// 设置GridView
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources()
					.getDimension(R.dimen.x95) * 8, (int) getResources().getDimension(R.dimen.x130));
			// The grid is set up here as well, because this is the only place the adapter is
			// created.
			canYuAdapter = new ActionCanYuAdapter(ActionEditYuNanActivity.this, canyuList,
					R.layout.action_griditem_canyuuser, this);
			gridView.setLayoutParams(layoutParams);
			gridView.setNumColumns(31);
			gridView.setColumnWidth((int) getResources().getDimension(R.dimen.x95));
			gridView.setStretchMode(GridView.NO_STRETCH);
			gridView.setHorizontalSpacing((int) ScreenUtils.dpToPx(10));
			gridView.setAdapter(canYuAdapter);
		}

	}

	@Override
	protected void requestData() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	public void btnClick(View v) {
		super.btnClick(v);
		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.action_btn_baoming:
			
			Bundle bundle = new Bundle();
			// Passes the whole event under the key actionInfo, which is the key
			// ActionEditYuNanBaoMingActivity reads.
			bundle.putSerializable("actionInfo", info);
			startActivity(ActionEditYuNanBaoMingActivity.class, bundle);
			
			break;

		default:
			break;
		}

	}

	/**
	 * Supplies banner pages from mList_file; position runs from 0 to getCount minus one.
	 */
	private class MyBannerAdapter extends BannerAdapter {

		@Override
		public View getView(LayoutInflater inflater, int position) {
			// Each call decodes every file into a new ImageView and returns only the one at
			// position.
			List<ImageView> ivs = new ArrayList<ImageView>();
			for (int i = 0; i < mList_file.size(); i++) {
				ImageView view = new ImageView(ActionEditYuNanActivity.this);
				view.setImageBitmap(ImageTools.getBitmap(mList_file.get(i)));
				ivs.add(view);
			}
			return ivs.get(position);
		}

		@Override
		public int getCount() {

			return mList_file.size();
		}

	}

}
