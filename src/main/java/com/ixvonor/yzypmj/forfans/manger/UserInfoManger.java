/*
 * Keeps login state as an "isLogin" boolean in the "userConfig" preferences, which defaults to
 * false. User records are stored in the LitePal database, and saving one first deletes every
 * stored UserInfo row.
 */
package com.ixvonor.yzypmj.forfans.manger;

import android.content.Context;

import com.peldevan.android.frame.utils.SPUtils;
import com.ixvonor.yzypmj.forfans.db.UserInfo;

import org.litepal.crud.DataSupport;

/**
 * 用户信息管理类
 */
public abstract class UserInfoManger
{

	/**
	 * 是否登录
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isLogin(Context context)
	{
		SPUtils spUtils = new SPUtils(context, "userConfig");
		return (Boolean) spUtils.get("isLogin", false);
	}

	public static void setIsLogin(Context context, boolean isLogin)
	{
		SPUtils spUtils = new SPUtils(context, "userConfig");
		spUtils.put("isLogin", isLogin);
	}

	public static <T> T getUesrInfo(Class<T> tclass)
	{
		return DataSupport.findLast(tclass);
	}
	
	public static void updateUesrInfo(DataSupport userInfo)
	{
		DataSupport.deleteAll(UserInfo.class);
		userInfo.save();
	}
	
	public static String getM_id(){
		// Reads the most recently stored UserInfo row.
		UserInfo info = DataSupport.findLast(UserInfo.class);
		return info.getM_id();
	}
}
