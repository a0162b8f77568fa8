/*
 * One activity image address, Serializable for passing between screens.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.io.Serializable;

/**
 * 活动图片
 */
public class Pic implements Serializable {
	private String pic;// 图片地址

	public String getPic() {
		return pic;
	}

}
