/*
 * Checks push registration, the update offer and leaving the app. Each case works against static
 * state that the test sets up and resets itself. Push is read back through JPushInterface. The
 * update check is steered by the system property keyed by
 * UmengUpdateAgent.LATEST_VERSION_PROPERTY. Leaving is checked through the finishing state of
 * every open screen.
 */
package com.ixvonor.yzypmj.forfans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import cn.jpush.android.api.JPushInterface;

import com.ixvonor.yzypmj.forfans.action.ActionAllActivity;
import com.ixvonor.yzypmj.forfans.cart.CartActivity;
import com.ixvonor.yzypmj.forfans.db.UserInfo;
import com.ixvonor.yzypmj.forfans.index.IndexActivity;
import com.ixvonor.yzypmj.forfans.login.AccountJobsTest;
import com.ixvonor.yzypmj.forfans.my.MyActivitry;
import com.ixvonor.yzypmj.forfans.my.MySystemSettingActivity;
import com.umeng.update.UmengUpdateAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 48-50: push registration, the update check, leaving the app.
 */
public class SystemJobsTest extends AppTest {

	@Test
	public void registersForPushUnderTheMemberId() {
		UserInfo fan = loginAs("fan@example.com", "123456");
		ActivityController<TabHostActivity> host = Robolectric.buildActivity(TabHostActivity.class).setup();
		assertTrue(JPushInterface.isInit());
		// The push alias is the logged-in member's m_id.
		assertEquals(fan.getM_id(), JPushInterface.getAlias());
		// a login made on another screen reaches push when the tabs come back
		UserInfo publisher = loginAs("13800000001", "123456");
		// Pausing and resuming the tab host plays the return to the tabs, which must pick up the
		// newly stored user's m_id.
		host.pause().resume();
		assertEquals(publisher.getM_id(), JPushInterface.getAlias());
	}

	private static String title(AlertDialog dialog) {
		return ((ShadowAlertDialog) shadowOf(dialog)).getTitle().toString();
	}

	@Test
	public void offersANewerVersionOnStartAndFromTheSettings() {
		// Answering 2 makes the check offer an update. The 1 set further down counts as current.
		System.setProperty(UmengUpdateAgent.LATEST_VERSION_PROPERTY, "2");
		try {
			open(IndexActivity.class, null);
			AlertDialog onStart = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(onStart.isShowing());
			assertEquals("发现新版本", title(onStart));

			MySystemSettingActivity settings = open(MySystemSettingActivity.class, null);
			click(settings, R.id.tv_setting_update);
			AlertDialog manual = ShadowAlertDialog.getLatestAlertDialog();
			assertNotSame(onStart, manual);
			assertEquals("发现新版本", title(manual));
			System.setProperty(UmengUpdateAgent.LATEST_VERSION_PROPERTY, "1");
			assertEquals("当前是最新版本", AccountJobsTest.toastOf(settings, R.id.tv_setting_update));
			// When already current, no new dialog appears: the latest is still the manual one.
			assertEquals(manual, ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			// The property, the agent's listener and its auto-popup are all static, so finally
			// resets all three for later tests.
			System.clearProperty(UmengUpdateAgent.LATEST_VERSION_PROPERTY);
			UmengUpdateAgent.setUpdateListener(null);
			UmengUpdateAgent.setUpdateAutoPopup(true);
		}
	}

	@Test
	public void leavesTheAppWithTwoPressesOfBackOnEachTab() {
		loginAs("fan@example.com", "123456");
		Class<?>[] tabs = { IndexActivity.class, ActionAllActivity.class, CartActivity.class, MyActivitry.class };
		for (Class<?> tab : tabs) {
			// A second screen is opened first, to check that the second back press finishes it
			// too, not only the tab.
			Activity other = open(MySystemSettingActivity.class, null);
			Activity screen = open(tab.asSubclass(Activity.class), null);
			// Reset so the toast read below can only come from the first back press.
			ShadowToast.reset();
			screen.onBackPressed();
			assertEquals("再按一次退出程序", toast());
			assertFalse(screen.isFinishing());
			screen.onBackPressed();
			assertTrue(screen.isFinishing());
			assertTrue(other.isFinishing());
		}
	}
}
