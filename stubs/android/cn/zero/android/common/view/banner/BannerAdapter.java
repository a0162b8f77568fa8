/*
 * Small working replacement of the banner adapter of the outside UI library cn.zero.android.common,
 * which no package registry serves: SliderBanner asks it for one fresh page view per position.
 */
package cn.zero.android.common.view.banner;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 轮播图适配器
 */
public abstract class BannerAdapter {

	/**
	 * @param position 0 to getCount()-1
	 * @return a new view for that page
	 */
	public abstract View getView(LayoutInflater layoutInflater, int position);

	public abstract int getCount();
}
