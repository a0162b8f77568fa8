package com.ixvonor.yzypmj.forfans.my;

import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 我的_订单列表_全部订单 + 待付款 + 待发货 + 待收货 + 待评价 的订单列表
 * 
 */
public class MyOrderActivity extends BaseActivity {
	private ViewPager viewPager;
	private MyPagerAdapter pagerAdapter;
	private List<BaseFragment> fragments;
	private RadioGroup rg;
	private View mLine_iv;
	private FrameLayout.LayoutParams params;
	private int screen_5_1;
	private int type;// type=1时全部订单，2代付款,3代发货,4代收货,5代评价

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The page is selected once the window has focus; type 1..5 maps to page 0..4, e.g. type 3
		// opens page 2 (待发货). After that type follows the page the user picks.
		if (hasFocus) {
			viewPager.setCurrentItem(type - 1);// 设置当前显示哪个界面，0表示第一个界面(默认显示全部)
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_order_all_layout;
	}

	@Override
	protected void initViews() {
		viewPager = getView(R.id.my_order_viewpager);// ViewPager控件
		rg = getView(R.id.rg_order);// 顶部按钮控制器
		mLine_iv = getView(R.id.v_tabline);// 滚动条


	}

	@Override
	protected void initData() {
		// type must be in the extras; MyOrderFindActivity always passes a value from 1 to 5.
		type = getIntent().getExtras().getInt("type");
		// With five pages, up to three on each side of the current page are kept.
		viewPager.setOffscreenPageLimit(3);// 设置ViewPager的最大缓存页面(左右两边分别缓存的页数)，如果超出则会被回收
		// 把所需页面的Fragment对象添加到列表里
		fragments = new ArrayList<BaseFragment>();
		// The position in this list decides which tab shows which fragment; keep it aligned with
		// rbIds and the page numbers in listener.
		fragments.add(new MyOrderListFgt("4"));
		fragments.add(new MyOrderListFgt("0"));
		fragments.add(new MyOrderListFgt("1"));
		fragments.add(new MyOrderListFgt("2"));
		fragments.add(new MyOrderListFgt("3"));
		// After a restore the pager shows the fragments the system re-created under its tags, so
		// the list takes those, and a tab refreshes the page on screen.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment restored = getSupportFragmentManager().findFragmentByTag(
					"android:switcher:" + R.id.my_order_viewpager + ":" + i);
			if (restored != null) {
				fragments.set(i, (BaseFragment) restored);
			}
		}
		pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);// 为ViewPager设置PagerAdapter用来产生页面
		// params is edited in place and reapplied on every tab change; the cast requires the
		// indicator to sit in a FrameLayout.
		params = (FrameLayout.LayoutParams) mLine_iv.getLayoutParams();
	}

	@Override
	protected void requestData() {
		
	}

	@Override
	protected void initListener() {
		rg.setOnCheckedChangeListener(listener);
		/**
		 * 为ViewPager注册OnPageChangeListener监听器，在ViewPager的页面改变事件中让底部滑动球进行相应的滑动
		 */
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) { // position表示打开的是第几页的界面
				// Keeps the tab row in step with swipes; rbIds[i] must belong to page i. type
				// follows the page, so a regained focus keeps the user's tab.
				rg.check(rbIds[position]);
				type = position + 1;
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
		case R.id.iv_return:// 返回上一级
			finish();
			break;
	
		default:
			break;
		}
	}

	/**
	 * The order must match the fragments list: index i checks page i.
	 */
	private int[] rbIds = { R.id.rb_all, R.id.rb_dafukuan, R.id.rb_dai_fahuo,
			R.id.rb_dai_shouhuo ,R.id.rb_dai_pinjia};

	/**
	 * 滚动的CheckListener
	 */
	RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rb_all: // 全部
				// Each tab moves the indicator to its own left margin (x10, x100, x195, x290,
				// x385).
				params.leftMargin = (int) getResources().getDimension(
						R.dimen.x10);
				viewPager.setCurrentItem(0);// 设置当前显示哪个界面，0表示第一个界面
				// Calling onResume directly makes the selected list refresh whenever its tab is
				// tapped.
				fragments.get(0).onResume();
				break;
			case R.id.rb_dafukuan: // 待付款
				params.leftMargin = (int) getResources().getDimension(
						R.dimen.x100);
				viewPager.setCurrentItem(1);
				fragments.get(1).onResume();
				break;
			case R.id.rb_dai_fahuo: // 待发货
				viewPager.setCurrentItem(2);
				params.leftMargin = (int) getResources().getDimension(
						R.dimen.x195);
				fragments.get(2).onResume();
				break;
			case R.id.rb_dai_shouhuo: // 待收货
				viewPager.setCurrentItem(3);
				params.leftMargin = (int) getResources().getDimension(
						R.dimen.x290);
				fragments.get(3).onResume();
				break;
			case R.id.rb_dai_pinjia: // 待评价
				viewPager.setCurrentItem(4);
				params.leftMargin = (int) getResources().getDimension(
						R.dimen.x385);
				fragments.get(4).onResume();
				break;
			default:
				break;
			}
			// The margin change takes effect only after the params are set again.
			mLine_iv.setLayoutParams(params);
		}
	};

	/**
	 * 内部类继承FragmentPagerAdapter用来给ViewPager产生页面
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * 得到每个Fragment对象
		 */
		@Override
		public Fragment getItem(int position) {
			// Returns the instances built in initData; none are created here.
			return fragments.get(position);
		}

		/**
		 * 返回总共有多少个Fragment
		 */
		@Override
		public int getCount() {
			return ListUtils.getSize(fragments);
		}

	}

}
