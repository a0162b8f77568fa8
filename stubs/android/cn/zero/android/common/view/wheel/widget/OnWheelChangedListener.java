/*
 * Small working replacement of the wheel listener of the outside UI library cn.zero.android.common,
 * which no package registry serves.
 */
package cn.zero.android.common.view.wheel.widget;

/**
 * 滚轮选中项变化
 */
public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
