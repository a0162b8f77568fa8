/*
 * Wraps one image file picked for an after-sales request; the constructor sets it, and the setter
 * can replace it.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.io.File;

/**
 * 售后处理添加图片实体类
 */
public class OrderShouHouAddPicInfo {
	private File addImage;

	public File getAddImage() {
		return addImage;
	}

	public void setAddImage(File addImage) {
		this.addImage = addImage;
	}

	public OrderShouHouAddPicInfo(File addImage) {
		this.addImage = addImage;
	}

}
