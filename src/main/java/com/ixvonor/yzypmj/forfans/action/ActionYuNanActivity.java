/*
 * Shows the details of one activity passed in through the "activityInfo" extra. initData stores
 * that ActionInfo, takes its picture files and title, shows the current user's avatar and
 * nickname, works out the price label from the first cost entry, and fills times, address, people
 * count, star, phone and content. onCreate runs after super.onCreate and needs mList_file already
 * set, because it sizes the banner from it and starts autoplay; it also lays out the participant
 * grid. The sign-up button opens ActionYuNanBaoMingActivity with only the activity title.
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
import com.ixvonor.yzypmj.forfans.domian.ActionCanyuUser;
import com.ixvonor.yzypmj.forfans.domian.ActionFeiYongCanSuInfo;
import com.ixvonor.yzypmj.forfans.domian.ActionInfo;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 娱乐活动详情
 */

public class ActionYuNanActivity extends BaseActivity {

	private SliderBanner banner;
	private GridView gridView;

	private MyBannerAdapter bannerAdapter;

	private RoundedImageView action_imgv_head;
	private TextView action_tv_name;
	private TextView tv_action_time01;
	private TextView action_new_price;
	private TextView tv_join_number;
	private TextView tv_dianzan;
	private TextView tv_price_type;
	private TextView tv_action_time02;
	private MarqueeTextView tv_action_address;
	private TextView tv_tol_number;
	private TextView tv_mingxing;
	private TextView tv_phone;
	private TextView tv_neirong;
	private TextView tv_empty;
	private TextView tv_title_mingxing;

	private ActionCanYuAdapter canYuAdapter;
	/**
	 * Local picture files from info.getPicFile(); the banner adapter reads this list for its count
	 * and for every page it builds.
	 */
	private List<File> mList_file;
	private List<ActionCanyuUser> canyuList;

	/**
	 * Kept so btnClick can pass the title on to the sign-up screen.
	 */
	private ActionInfo info;
	private String title;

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
		info = (ActionInfo) getIntent().getExtras().getSerializable("activityInfo");
		mList_file = info.getPicFile();
		title = info.getAct_title();
		tv_title_mingxing.setText(info.getAct_title());
		// The avatar and name come from the signed-in user's stored UserInfo, not from the
		// activity.
		UserInfo userInfo = UserInfoManger.getUesrInfo(UserInfo.class);
		ImageUtil.getImageUtil(this).setUrlImage(userInfo.getHead_pic(), action_imgv_head);
		// A nickname equal to the empty string shows 未设置 instead.
		if (userInfo.getNickname().equals("")) {
			action_tv_name.setText("未设置");
		} else {
			action_tv_name.setText(userInfo.getNickname());
		}
		// The same release_time appears twice, as "MM-dd HH:mm" here and with month and day words
		// further down.
		tv_action_time01.setText(DateTool.timesToStrTime(info.getRelease_time(), "MM-dd HH:mm"));
		List<ActionFeiYongCanSuInfo> mList = info.getCost_parameters();
		// Only the first cost entry counts. Price "12.5" gives "¥12.5" and 付费活动; price "0" gives
		// "¥0" and leaves tv_price_type as the layout set it; no entries give "¥0" and 免费活动. A
		// non-numeric price makes parseDouble throw NumberFormatException.
		if (mList != null && mList.size() > 0) {
			ActionFeiYongCanSuInfo canSuInfo = mList.get(0);
			if (Double.parseDouble(canSuInfo.getPrice()) > 0) {
				action_new_price.setText("¥" + canSuInfo.getPrice());
				tv_price_type.setText("付费活动");
			} else {
				action_new_price.setText("¥0");
			}
		} else {
			action_new_price.setText("¥0");
			tv_price_type.setText("免费活动");
		}
		// The join and like counts are fixed at 0, and remaining equals the activity's full people
		// count.
		tv_join_number.setText("0人参加/剩余" + info.getAct_people_num());
		tv_dianzan.setText("0人点赞");
		tv_action_time02.setText(DateTool.timesToStrTime(info.getRelease_time(), "MM月dd日  HH:mm"));
		tv_action_address.setText(info.getAddress());
		tv_tol_number.setText(info.getAct_people_num() + "人");
		tv_mingxing.setText(info.getStar_name());
		tv_phone.setText(info.getPhone());
		tv_neirong.setText(info.getContent());
		// The participant grid stays hidden and the empty hint shows, since no participant list is
		// loaded here.
		tv_empty.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bannerAdapter = new MyBannerAdapter();
		banner.setAdapter(bannerAdapter);
		// One dot per picture file, matching getCount in the banner adapter.
		banner.setDotNum(mList_file.size());
		banner.beginPlay();

		// The grid width is eight x95 widths and its height one x130; for example, if x95 resolves
		// to 95 px the grid is 760 px wide.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				(int) getResources().getDimension(R.dimen.x95) * 8,
				(int) getResources().getDimension(R.dimen.x130));
		gridView.setLayoutParams(layoutParams);
		gridView.setNumColumns(31);
		gridView.setColumnWidth((int) getResources().getDimension(R.dimen.x95));
		// With NO_STRETCH every column keeps the x95 width set above instead of widening to fill
		// the grid.
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setHorizontalSpacing((int) ScreenUtils.dpToPx(10));
		gridView.setAdapter(canYuAdapter);
	}

	@Override
	protected void requestData() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	public void btnClick(View view) {
		super.btnClick(view);
		switch (view.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.action_btn_baoming:// 报名
			Bundle bundle = new Bundle();
			bundle.putString("title", info.getAct_title());
			// Only the title travels to the sign-up screen; no other ActionInfo field is passed.
			startActivity(ActionYuNanBaoMingActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	private class MyBannerAdapter extends BannerAdapter {
		@Override
		public View getView(LayoutInflater layoutInflater, int position) {
			// Builds an ImageView for every file, decoding each with ImageTools.getBitmap, then
			// returns the one at position; position must stay below the file count that getCount
			// reports.
			List<ImageView> ivs = new ArrayList<ImageView>();
			for (int i = 0; i < mList_file.size(); i++) {
				ImageView view = new ImageView(ActionYuNanActivity.this);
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
