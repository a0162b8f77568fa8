/*
 * Shows three activity-list fragments in a ViewPager under a RadioGroup tab bar with a sliding
 * underline. The radio listener moves the pager and the underline, and the page listener checks
 * the matching button, so the two stay in step. An ActionEvent whose what is "actionAllActivity"
 * shows a filter panel with an A–Z letter grid and a star list. Adapter callbacks with code 5
 * filter that list by letter, and code 3 hides the panel. initData registers on EventBus and
 * onDestroy unregisters, while two back presses within 3 seconds call AppManager's
 * killAllActivity.
 */
package com.ixvonor.yzypmj.forfans.action;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import cn.zero.android.common.util.ListUtils;

import com.peldevan.android.frame.activity.BaseFragment;
import com.peldevan.android.frame.utils.AppManager;
import com.peldevan.android.frame.view.gridview.GridViewForScrolview;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.adapter.AllActionAdapter;
import com.ixvonor.yzypmj.forfans.adapter.SortMingxingItemAdapter;
import com.ixvonor.yzypmj.forfans.adapter.SortMingxingZimuAdapter;
import com.ixvonor.yzypmj.forfans.domian.ActionInfo;
import com.ixvonor.yzypmj.forfans.domian.SelectMingXingInfo;
import com.ixvonor.yzypmj.forfans.domian.SortZimu;
import com.ixvonor.yzypmj.forfans.event.ActionEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 短期活动
 */

public class ActionAllActivity extends BaseActivity {
	private RadioGroup rg;
	private View mLine_iv;
	private ViewPager viewpager;
	private MyPagerAdapter pagerAdapter;
	/**
	 * List order fixes the page index: 0, 1 and 2 pair with the three radio buttons in both
	 * listeners.
	 */
	private List<BaseFragment> fragments;
	/**
	 * The underline's own LayoutParams object, edited in place and set again to move the line.
	 */
	private FrameLayout.LayoutParams params;
	private ActionEvent event;

	// 筛选栏
	private LinearLayout filtrateLayout;
	private View sortView_mingxing;
	private List<SortZimu> zimulist;
	private FrameLayout filtrateContentView;
	private SortMingxingItemAdapter mingxingItemAdapter;
	private AllActionAdapter adapter;
	private List<ActionInfo> mList;
	/**
	 * Full star list kept from the first event that had stars; letter filtering reads from it.
	 */
	private List<SelectMingXingInfo> mingxingList_tol;
	private List<SelectMingXingInfo> mtemp;
	private ImageView iv_dismiss;
	/**
	 * Time of the last back press that showed the exit tip; starting at 0 makes the first press
	 * show it.
	 */
	private long firstTime;

	@Override
	protected int getLayoutId() {
		return R.layout.action_layout;
	}

	@Override
	protected void initViews() {
		rg = getView(R.id.rg_action);
		mLine_iv = getView(R.id.v_tabline);
		viewpager = getView(R.id.actiong_viewPager);
		filtrateContentView = getView(R.id.framely_context);
		filtrateLayout = getView(R.id.action_filtrate);
		iv_dismiss = getView(R.id.iv_dismiss);
	}

	@Override
	protected void initData() {
		EventBus.getDefault().register(this);
		mingxingList_tol = new ArrayList<SelectMingXingInfo>();
		mtemp = new ArrayList<SelectMingXingInfo>();
		fragments = new ArrayList<BaseFragment>();
		fragments.add(new ActionRenqiFgt());
		fragments.add(new ActionZuixinFgt());
		fragments.add(new ActionMingXingFgt());
		pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
		viewpager.setAdapter(pagerAdapter);
		params = (FrameLayout.LayoutParams) mLine_iv.getLayoutParams();
		// A clickable panel consumes touches, so they do not pass through to the views beneath it.
		filtrateLayout.setClickable(true);

	}

	/**
	 * Refills the given list from mingxingList_tol, so on a later event that event's own stars are
	 * replaced by the stored ones. It then inflates a fresh panel holding a letter grid and a star
	 * list.
	 */
	private void initSortMingxing(List<SelectMingXingInfo> mingxingList) {
		mingxingList.clear();
		mingxingList.addAll(mingxingList_tol);
		sortView_mingxing = getLayoutInflater()
				.inflate(R.layout.good_sort_mingxing_layout, null);
		GridViewForScrolview gridview = sortView_mingxing
				.findViewById(R.id.sort_mingxing_gridview);

		// A-Z 字母索引
		zimulist = new ArrayList<SortZimu>();
		// ASCII codes 65 to 90 give the 26 capitals A to Z.
		for (int i = 65; i <= 90; i++) {
			SortZimu sortZimu = new SortZimu();
			sortZimu.setZimu(((char) i) + "");
			zimulist.add(sortZimu);
		}
		final SortMingxingZimuAdapter adapter = new SortMingxingZimuAdapter(mContext, zimulist,
				R.layout.sort_girditem_mingxxing, this);
		gridview.setAdapter(adapter);

		ListView listView = sortView_mingxing
				.findViewById(R.id.sort_mingxing_listview);
		mingxingItemAdapter = new SortMingxingItemAdapter(mContext,
				mingxingList, R.layout.sort_listitem_mingxing, this,
				"ActionMingXingFgt");
		listView.setAdapter(mingxingItemAdapter);
		// Old content is removed so that repeated events replace the panel instead of stacking
		// views.
		filtrateContentView.removeAllViews();
		filtrateContentView.addView(sortView_mingxing);

	}

	// 适配器回传监听
	@Override
	public void adapterInfotoActiity(Object data, int what) {
		super.adapterInfotoActiity(data, what);
		// Code 5 carries a tapped letter. For example, tapping "B" keeps only stars whose
		// getZimu() equals "B", and with no match the list is emptied. Code 3 hides the panel.
		if (what == 5) {
			SortZimu sortZimu = (SortZimu) data;
			String letter = sortZimu.getZimu();
			mtemp.clear();
			for (int i = 0; i < mingxingList_tol.size(); i++) {
				String starLetter = mingxingList_tol.get(i).getZimu();
				if (letter.equals(starLetter)) {
					mtemp.add(mingxingList_tol.get(i));
				}
			}
			if (mtemp.size() > 0) {
				mingxingItemAdapter.removeAll();
				mingxingItemAdapter.addAll(mtemp);
			} else {
				mingxingItemAdapter.removeAll();
			}
		} else if (what == 3) {
			setMingXingGone();
		}
	}

	public void setMingXingGone() {
		filtrateLayout.setVisibility(View.GONE);
	}

	@Override
	protected void requestData() {
	}

	@Override
	protected void setAppThemeSpace(int dimens) {
		// The given dimension is ignored; y125 is passed up in every case.
		super.setAppThemeSpace(R.dimen.y125);
	}

	// 查询用户明星列表
	public void onEventMainThread(ActionEvent event) {
		if (event.getWhat().equals("actionAllActivity")) {
			this.event = event;
			filtrateLayout.setVisibility(View.VISIBLE);
			// Stored only while empty, so later events add no duplicates.
			if (mingxingList_tol.size() == 0) {
				mingxingList_tol.addAll(event.getMingXingInfos());
			}
			initSortMingxing(event.getMingXingInfos());
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void initListener() {
		rg.setOnCheckedChangeListener(listener);
		// A limit of 3 with 3 pages, together with the empty destroyItem, keeps every fragment
		// alive.
		viewpager.setOffscreenPageLimit(3);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					rg.check(R.id.rb_action_renqi);
					break;
				case 1:
					rg.check(R.id.rb_action_zuixing);
					break;
				case 2:
					rg.check(R.id.rb_action_xianguan);
					break;

				default:
					break;
				}
				// rg.check already runs the radio listener, which sets the margin and re-applies
				// these params.
				mLine_iv.setLayoutParams(params);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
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
		case R.id.iv_dismiss:
			filtrateLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each tab's underline margin comes from a dimension resource. A page change then
			// fires onPageSelected, which checks the same button; RadioGroup.check on the already
			// checked id does nothing, so the two listeners do not loop.
			switch (checkedId) {
			case R.id.rb_action_renqi:
				viewpager.setCurrentItem(0);
				params.leftMargin = (int) getResources().getDimension(
						R.dimen.x20);
				break;
			case R.id.rb_action_zuixing:
				viewpager.setCurrentItem(1);
				params.leftMargin = (int) getResources().getDimension(
						R.dimen.x176);
				break;
			case R.id.rb_action_xianguan:
				viewpager.setCurrentItem(2);
				params.leftMargin = (int) getResources().getDimension(
						R.dimen.x330);
				break;
			default:
				break;
			}
			mLine_iv.setLayoutParams(params);
		}
	};

	private class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the same pre-built fragment for each position; none is created here.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return ListUtils.getSize(fragments);
		}

		// 不销毁页面
		@Override
		public void destroyItem(View container, int position, Object object) {

		}

	}

	@Override
	public void onBackPressed() {
		// For example, a press at time t shows the tip. Another press at t+2000 ms kills the
		// activities, while one at t+4000 ms shows the tip again and restarts the window.
		if ((System.currentTimeMillis() - firstTime) < 3000) {
			hasAnimiation = false;
			AppManager.getInstance().killAllActivity();
		} else {
			firstTime = System.currentTimeMillis();
			showToast(getResources().getString(R.string.exit_app_tip));
		}
	}
}
