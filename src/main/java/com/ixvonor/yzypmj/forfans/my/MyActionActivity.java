/*
 * Shows two fragment pages in a ViewPager with a RadioGroup as tabs, and keeps the two in step in
 * both directions. initViews finds the views, initData builds the two fragments and the pager
 * adapter and keeps the indicator line's layout params, and initListener wires up the tab listener
 * and the page listener. Checking a button selects its page and moves the indicator line by
 * changing its left margin. Swiping to a page checks the matching button, which then runs the same
 * tab listener.
 */
package com.ixvonor.yzypmj.forfans.my;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import cn.zero.android.common.util.ListUtils;

import com.peldevan.android.frame.activity.BaseFragment;
import com.ixvonor.yzypmj.forfans.BaseActivity;
import com.ixvonor.yzypmj.forfans.R;
import com.ixvonor.yzypmj.forfans.action.MyActionCanyuFgt;
import com.ixvonor.yzypmj.forfans.action.MyActionPublishFgt;

import java.util.ArrayList;
import java.util.List;

public class MyActionActivity extends BaseActivity{
	
	private RadioGroup rg;  
	private View mLine_iv;
	private ViewPager viewPager;
	/**
	 * Page order matters: index 0 is the first tab's fragment and index 1 the second, and the
	 * adapter and both listeners rely on this order.
	 */
	private List<BaseFragment> fragments;
	private MyPagerAdapter pagerAdapter;

	private FrameLayout.LayoutParams params;

	@Override
	protected int getLayoutId() {

		return R.layout.my_action_layout;
	}

	@Override
	protected void initViews() {
		rg = getView(R.id.rg_action);
		viewPager=getView(R.id.my_action_viewpager);
		mLine_iv = getView(R.id.v_tabline);
	}

	@Override
	protected void initData() {
		// Kept as a field so the tab listener can change leftMargin on this same object and apply
		// it again.
		params = (FrameLayout.LayoutParams) mLine_iv.getLayoutParams();
		
		fragments=new ArrayList<BaseFragment>();
		fragments.add(new MyActionCanyuFgt());
		fragments.add(new MyActionPublishFgt());

		
		pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

	}

	@Override
	protected void requestData() {

	}

	@Override
	protected void initListener() {

		rg.setOnCheckedChangeListener(listener);
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Position 0 maps to the first button and every other position to the second,
				// which covers both pages.
				if (position == 0) {
					rg.check(R.id.rb_action_have);
				} else {
					rg.check(R.id.rb_action_publish);
				}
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
	public void btnClick(View v) {
		super.btnClick(v);

		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;
		}
	}

	/**
	 * Needs initData to have run first, since it uses params and the pager adapter set up there.
	 */
	RadioGroup.OnCheckedChangeListener listener =  new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			switch (checkedId) {
			case R.id.rb_action_have:
				viewPager.setCurrentItem(0);
				params.leftMargin=(int) getResources().getDimension(
						R.dimen.x40);
				break;

			case R.id.rb_action_publish :
				viewPager.setCurrentItem(1);
				params.leftMargin=(int) getResources().getDimension(
						R.dimen.x280);
				break;
			}
			// Setting the params again is what makes the changed margin take effect on screen.
			mLine_iv.setLayoutParams(params);			
		}
	};
	
	private class MyPagerAdapter extends FragmentPagerAdapter{

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instances built once in initData rather than creating new ones.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return ListUtils.getSize(fragments);
		}
		
	}
	
	
}
