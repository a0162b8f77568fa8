/*
 * Hosts five child activities in a TabHost and switches between them from a RadioGroup. The
 * checked-change listener maps each button to a tab tag and stores its 1-based position, and
 * onResume re-checks the button for that stored position. initView must run before initData,
 * because initData adds tabs to the TabHost fetched in initView. While a user is logged in, the id
 * from UserInfoManger.getM_id() is set as the JPush alias on create and again on each resume.
 */
package com.ixvonor.yzypmj.forfans;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import cn.jpush.android.api.JPushInterface;

import com.peldevan.android.frame.utils.AnimCommon;
import com.peldevan.android.frame.utils.LogUtils;
import com.ixvonor.yzypmj.forfans.action.ActionAllActivity;
import com.ixvonor.yzypmj.forfans.action.ActionFaBuActivity;
import com.ixvonor.yzypmj.forfans.cart.CartActivity;
import com.ixvonor.yzypmj.forfans.index.IndexActivity;
import com.ixvonor.yzypmj.forfans.login.LoginActivity;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;
import com.ixvonor.yzypmj.forfans.my.MyActivitry;

public class TabHostActivity extends TabActivity {
	TabHost tabHost;
	public static RadioGroup group;
	private RadioButton rb_index, rb_fabu, rb_action, rb_cart, rb_me;
	/**
	 * 1-based tab position matching the tag suffix; starting at 1 makes the first onResume check
	 * the index button.
	 */
	private int position = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_main_layout);
		initView();
		initData();

		JPushInterface.init(this); // 初始化 JPush
		JPushInterface.setDebugMode(false); // 关闭日志
		if (UserInfoManger.isLogin(this)) { // 设置别名
			JPushInterface.setAlias(this, UserInfoManger.getM_id(), null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeated here because onCreate runs only once, so a login made after creation gets its
		// alias on a later resume.
		if (UserInfoManger.isLogin(this)) { // 设置别名
			LogUtils.i("用户id是" + UserInfoManger.getM_id());
			JPushInterface.setAlias(this, UserInfoManger.getM_id(), null);
		}
		// Checking a button that is not yet checked fires the listener, which also switches the
		// TabHost. For example, after a logged-out cart tap went to login, position is still 1, so
		// the index button is checked again and tag_1 is shown.
		switch (position) {
		case 1:
			rb_index.setChecked(true);
			break;
		case 2:
			rb_action.setChecked(true);
			break;
		case 3:
			rb_fabu.setChecked(true);
			break;
		case 4:
			rb_cart.setChecked(true);
			break;
		case 5:
			rb_me.setChecked(true);
			break;

		default:
			break;
		}
	}

	private void initView() {
		tabHost = this.getTabHost();
		group = findViewById(R.id.rg_tabhost);
		group.setOnCheckedChangeListener(listener);
		rb_index = findViewById(R.id.tab_rb_index);
		rb_fabu = findViewById(R.id.tab_rb_fabu);
		rb_action = findViewById(R.id.tab_rb_action);
		rb_cart = findViewById(R.id.tab_rb_cart);
		rb_me = findViewById(R.id.tab_rb_me);
	}

	@Override
	protected void onPause() {
		// The transition is overridden only when both animation resources are non-zero, and
		// AnimCommon.clear() follows right after, before super.onPause().
		if (AnimCommon.in != 0 && AnimCommon.out != 0) {
			super.overridePendingTransition(AnimCommon.in, AnimCommon.out);
			AnimCommon.clear();
		}
		super.onPause();
	}

	/**
	 * Tags tag_1 to tag_5 must match those used in the listener; each tab's content is an Intent,
	 * so the TabHost runs that activity inside the tab.
	 */
	private void initData() {
		tabHost.addTab(tabHost
				.newTabSpec("tag_1")
				.setContent(new Intent(this, IndexActivity.class))
				.setIndicator("首页"));
		tabHost.addTab(tabHost.newTabSpec("tag_2")
				.setContent(new Intent(this, ActionAllActivity.class))
				.setIndicator("活动"));
		tabHost.addTab(tabHost
				.newTabSpec("tag_3")
				.setContent(new Intent(this, ActionFaBuActivity.class))
				.setIndicator("发布"));
		tabHost.addTab(tabHost
				.newTabSpec("tag_4")
				.setContent(new Intent(this, CartActivity.class))
				.setIndicator("购物袋"));
		tabHost.addTab(tabHost.newTabSpec("tag_5")
				.setContent(new Intent(this, MyActivitry.class))
				.setIndicator("设置"));
	}

	RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// 注意如果添加了view那么tab列表下标将对比修改
			if (group.getId() == R.id.rg_tabhost) {
				// The cart and "me" tabs read the stored user: a logged-out user is sent to log in
				// instead, and onResume puts back the tab that was showing.
				if ((checkedId == R.id.tab_rb_cart || checkedId == R.id.tab_rb_me)
						&& !UserInfoManger.isLogin(TabHostActivity.this)) {
					startActivity(new Intent(TabHostActivity.this, LoginActivity.class));
					return;
				}
				// Each case stores position before switching so onResume can restore it; any other
				// id changes neither.
				switch (checkedId) {
				case R.id.tab_rb_index:
					// index
					position = 1;
					tabHost.setCurrentTabByTag("tag_1");
					break;
				case R.id.tab_rb_action:
					// action
					position = 2;
					tabHost.setCurrentTabByTag("tag_2");
					break;
				case R.id.tab_rb_fabu:
					position = 3;
					tabHost.setCurrentTabByTag("tag_3");
					break;

				case R.id.tab_rb_cart:
					position = 4;
					tabHost.setCurrentTabByTag("tag_4");
					break;
				case R.id.tab_rb_me:
					position = 5;
					tabHost.setCurrentTabByTag("tag_5");
					break;

				default:
					break;
				}
			}
		}

	};
}
