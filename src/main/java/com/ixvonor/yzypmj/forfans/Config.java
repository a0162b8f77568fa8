/*
 * App-wide constants held as static finals that are fixed when the class loads. Setting the system
 * properties after that has no effect on values already read.
 */
package com.ixvonor.yzypmj.forfans;

/**
 * 配置: the addresses are read from system properties when this class is loaded.
 */
public class Config {

	/** 接口地址, ends with "/" (property forfans.base_url) */
	public static final String BASE_URL = System.getProperty("forfans.base_url",
			"http://127.0.0.1:8080/");
	/** 快递查询地址 (property forfans.kuaidi100_url) */
	public static final String KUAIDI100_URL = System.getProperty("forfans.kuaidi100_url",
			"http://api.kuaidi100.com/api");
	/** 微信支付: no real key is kept here */
	public static final String APP_ID = "";
	public static final String MCH_ID = "";
	public static final String API_KEY = "";
	/**
	 * 应用内广播 (pay result, third-party login) are received only from holders of this permission,
	 * which AndroidManifest.xml declares at signature level: this app, not other apps on the device.
	 */
	public static final String BROADCAST_PERMISSION = "com.ixvonor.yzypmj.forfans.permission.BROADCAST";
}
