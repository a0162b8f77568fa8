/*
 * Shows a product's comments as five swipeable pages (all, good, middle, bad, with pictures), each
 * a GoodCommentFgt, under a row of tabs with count labels and a sliding indicator view. Tab taps
 * and page swipes both end in setViewInWhere, which recolours the tabs and moves the indicator
 * under the chosen tab using the offset wucha_x measured in onWindowFocusChanged. The counts
 * arrive over EventBus from the fragments, so the registration in onCreate is paired with the
 * unregister in onDestroy.
 */
package com.ixvonor.yzypmj.forfans.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zero.android.common.util.ListUtils;

import com.peldevan.android.frame.activity.BaseFragment;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.domian.CommentAllInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品评论
 *
 */
public class GoodCommentActivity extends BaseActivity{
	
	private ViewPager viewpager;

	private List<BaseFragment> fragments;
	
	private MyPagerAdapter pagerAdapter;

	/*
	 * 标题
	 */
	private TextView tvAll;
	
	/**
	 * Indicator bar under the selected tab; each selection rewrites its width and leftMargin in
	 * its RelativeLayout params.
	 */
	private View juhuangView;
	
	/**
	 * Gap between tvAll's x in the window and its x in its parent, e.g. window 30 and parent 0
	 * give 30; setViewInWhere subtracts it from a tab's screen x to get the indicator's
	 * leftMargin.
	 */
	private int wucha_x;
	
	
	/**
	 * Tab titles, index-aligned with tvIds and with the pager positions.
	 */
	private List<TextView> tvlists;
	
	private List<TextView> tvNumlists;
	
	//全部，好评，中评，差评，有图
	private int[] tvIds = {R.id.good_comment_all,R.id.good_comment_haoping,R.id.good_comment_zhongping,R.id.good_comment_chaping,R.id.good_comment_youtu};
	//全部，好评，中评，差评，有图
	private int[] tvNumIds = {R.id.good_comment_all_num,R.id.good_comment_haoping_num,R.id.good_comment_zhongping_num,R.id.good_comment_chaping_num,R.id.good_comment_youtu_num};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// Dereferences viewpager, so it must already be assigned once super.onCreate returns; a
		// limit of 3 keeps all four other pages alive while the middle of the five is shown, so
		// their lists are not rebuilt.
		viewpager.setOffscreenPageLimit(3);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * 接受 Fragment 发来的评论数据，更新各标签上的数量
	 *
	 * @param commentAllInfo
	 */
	public void onEventMainThread(CommentAllInfo commentAllInfo) {
		
		// Index order matches tvNumIds: all, good, middle, bad, with pictures. Every fragment
		// posts on its first page load, so the labels keep the counts of the last post received.
		tvNumlists.get(0).setText(commentAllInfo.getAll_comment());
		tvNumlists.get(1).setText(commentAllInfo.getGood_comment());
		tvNumlists.get(2).setText(commentAllInfo.getMiddle_comment());
		tvNumlists.get(3).setText(commentAllInfo.getBad_comment());
		tvNumlists.get(4).setText(commentAllInfo.getHave_picture());
		
	}
	
	/**
	 * Widths and positions are only known after layout, so the indicator is first sized and placed
	 * under tvAll here. This runs again on every focus change, and the indicator then goes back
	 * under the tab shown.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		int []location = new int[2];
		tvAll.getLocationInWindow(location);
		int w = tvAll.getWidth();

		float x = tvAll.getX();
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) juhuangView.getLayoutParams();

		params.width = w;
		params.leftMargin = (int) x;
		juhuangView.setLayoutParams(params);
		
		// Window x minus parent x; see wucha_x.
		wucha_x = location[0] - (int) x;
		setViewInWhere(viewpager.getCurrentItem());
	}
	

	@Override
	protected int getLayoutId() {
		return R.layout.good_comment_layout;
	}

	@Override
	protected void initViews() {
	
		viewpager = getView(R.id.good_comment_viewpager);
		tvAll = getView(R.id.good_comment_all);
		juhuangView = getView(R.id.good_comment_juhuaview);
		
		tvlists = new ArrayList<TextView>();
		for (int i = 0; i < tvIds.length; i++) {
			tvlists.add(getView(tvIds[i]));
		}
		
		tvNumlists = new ArrayList<TextView>();
		for (int i = 0; i < tvNumIds.length; i++) {
			tvNumlists.add(getView(tvNumIds[i]));
		}
	}

	@Override
	protected void initData() {
		fragments = new ArrayList<BaseFragment>();
		// Page i, whose tab is tvIds[i], loads comment type i+1 as a string, so page 0 asks for
		// type "1" and page 4 for type "5".
		fragments.add(new GoodCommentFgt("1"));
		fragments.add(new GoodCommentFgt("2"));
		fragments.add(new GoodCommentFgt("3"));
		fragments.add(new GoodCommentFgt("4"));
		fragments.add(new GoodCommentFgt("5"));

		pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
		viewpager.setAdapter(pagerAdapter);
	
	}

	@Override
	protected void requestData() {
	
	}

	@Override
	protected void initListener() {
		//ViewPager滑动监听
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			public void onPageSelected(int position) {
				// Swipes, and setCurrentItem calls that change the page, both land here.
				setViewInWhere(position);
			}
			
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			public void onPageScrollStateChanged(int state) {
			}
		});
		
	}

	@Override
	public void btnClick(View v) {
		super.btnClick(v);
		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;
			
		case R.id.comment_linerly_1:
			// setViewInWhere is also called directly because onPageSelected does not fire when the
			// tapped tab is already the current page.
			setViewInWhere(0);
			viewpager.setCurrentItem(0);
			break;
			
		case R.id.comment_linerly_2:
			viewpager.setCurrentItem(1);
			setViewInWhere(1);
			break;
		case R.id.comment_linerly_3:
			viewpager.setCurrentItem(2);
			setViewInWhere(2);
			break;
		case R.id.comment_linerly_4:
			viewpager.setCurrentItem(3);
			setViewInWhere(3);
			break;
		case R.id.comment_linerly_5:
			viewpager.setCurrentItem(4);
			setViewInWhere(4);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置划过来的
	 * @param i
	 */
	private void setViewInWhere(int i) {
		
		// i must be 0 to 4, a valid index into both tab lists; the chosen tab and its count get
		// the highlight colour, all others the dark one.
		for (int k = 0; k < tvlists.size(); k++) {
			if (k==i) {
				tvlists.get(k).setTextColor(getResources().getColor(R.color.juhuanse_color));
				tvNumlists.get(k).setTextColor(getResources().getColor(R.color.juhuanse_color));
			}else {
				tvNumlists.get(k).setTextColor(getResources().getColor(R.color.shen_hei));
				tvlists.get(k).setTextColor(getResources().getColor(R.color.shen_hei));
			}
		}
		
		
		int w = tvlists.get(i).getWidth();
		float x = tvlists.get(i).getX();
		
		int [] location = new int[2];
		// Screen x minus wucha_x gives the margin; e.g. a tab at screen x 210 with wucha_x 30 puts
		// the indicator at leftMargin 180.
		tvlists.get(i).getLocationOnScreen(location);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) juhuangView.getLayoutParams();

		params.width = w;
		params.leftMargin = location[0] - wucha_x;
		juhuangView.setLayoutParams(params);
		
	}

	/**
	 * ViewPAger 适配器
	 *
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the same instances built in initData, so each page keeps its type argument.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return ListUtils.getSize(fragments);
		}
	}

}
