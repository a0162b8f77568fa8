package com.ixvonor.yzypmj.forfans.manger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.ixvonor.yzypmj.forfans.db.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stores users the way the login screen does and reads them back.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoMangerTest {

	@Test
	public void storesUserAndLoginFlag() {
		Context context = RuntimeEnvironment.getApplication();
		assertFalse(UserInfoManger.isLogin(context));

		Gson gson = new Gson();
		UserInfoManger.updateUesrInfo(gson.fromJson("{\"m_id\":\"41\",\"nickname\":\"甲\"}", UserInfo.class));
		UserInfoManger.updateUesrInfo(gson.fromJson("{\"m_id\":\"42\",\"nickname\":\"乙\"}", UserInfo.class));
		UserInfoManger.setIsLogin(context, true);

		assertEquals("42", UserInfoManger.getM_id());
		assertEquals("乙", UserInfoManger.getUesrInfo(UserInfo.class).getNickname());
		assertTrue(UserInfoManger.isLogin(context));
	}
}
