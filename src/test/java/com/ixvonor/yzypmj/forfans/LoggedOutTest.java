/*
 * Walks the app without logging in: the home screen, an activity's details and sign-up, a product,
 * and the publish form. Each action that needs a user must start LoginActivity instead. asksLogin
 * and next both take the next started intent off Robolectric's queue, so each check reads only
 * what its own click started.
 */
package com.ixvonor.yzypmj.forfans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixvonor.yzypmj.forfans.action.ActionBaoMingActivity;
import com.ixvonor.yzypmj.forfans.action.ActionDetailsActivity;
import com.ixvonor.yzypmj.forfans.action.ActionFaBuActivity;
import com.ixvonor.yzypmj.forfans.index.GoodDetailsLActivity;
import com.ixvonor.yzypmj.forfans.index.IndexActivity;
import com.ixvonor.yzypmj.forfans.login.LoginActivity;
import com.ixvonor.yzypmj.forfans.manger.UserInfoManger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A user who has not logged in browses from the home and publish tabs: the screens open and show
 * their data, and what needs a user (my activities, my orders, follow, like, sign up, add to
 * cart, preview) sends to the login screen.
 */
public class LoggedOutTest extends AppTest {

	static void asksLogin(Activity a, int id) {
		click(a, id);
		Intent next = nextStarted(a);
		// A click that starts nothing yields null, so the assert fails with a message rather than
		// a NullPointerException.
		assertEquals(LoginActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent i = nextStarted(from);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		// Robolectric only records the start, so the intent is built into a real activity here.
		T a = (T) Robolectric.buildActivity(cls, i).setup().get();
		settle();
		return a;
	}

	@Test
	public void browsesAndIsAskedToLogInForWhatNeedsAUser() {
		// Login state is stored on the device and outlives a test, so the run first requires that
		// no user is stored.
		assertFalse(UserInfoManger.isLogin(RuntimeEnvironment.getApplication()));
		IndexActivity home = open(IndexActivity.class, null);
		asksLogin(home, R.id.index_btn_myaction);
		asksLogin(home, R.id.index_my_order);

		ListView acts = (ListView) home.findViewById(R.id.index_listview);
		for (int i = 0; i < acts.getCount(); i++) {
			// Rows are built fresh from the adapter, with no recycled view. Clicking the apply
			// button on the matching row starts the details screen that next picks up below.
			View row = acts.getAdapter().getView(i, null, acts);
			if (text(row, R.id.action_tv_title).equals("月白新歌试听会")) {
				row.findViewById(R.id.action_tv_apply).performClick();
			}
		}
		ActionDetailsActivity d = next(home, ActionDetailsActivity.class);
		assertEquals("月白新歌试听会", text(d.getWindow().getDecorView(), R.id.tv_title_mingxing));
		assertEquals("免费活动", text(d.getWindow().getDecorView(), R.id.tv_price_type));
		asksLogin(d, R.id.btn_guanzhu);
		asksLogin(d, R.id.tv_dianzan);
		click(d, R.id.action_btn_baoming);
		asksLogin(next(d, ActionBaoMingActivity.class), R.id.action_btn_apply);

		click(home, R.id.imgv_1);
		GoodDetailsLActivity g = next(home, GoodDetailsLActivity.class);
		// Only checks that a product name was filled in, not which product it is.
		assertFalse(text(g.getWindow().getDecorView(), R.id.good_tv_name).isEmpty());
		asksLogin(g, R.id.good_addcart_one);

		asksLogin(open(ActionFaBuActivity.class, null), R.id.btn_yunan);
	}
}
