/*
 * Small working replacement of the wheel adapter of the outside UI library cn.zero.android.common,
 * which no package registry serves.
 */
package cn.zero.android.common.view.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮适配器
 */
public interface WheelViewAdapter {

	int getItemsCount();

	/** The view of item index (0 to getItemsCount()-1). */
	View getItem(int index, View convertView, ViewGroup parent);

	/** The view of a row past either end of a non-cyclic wheel; null gives a blank row. */
	View getEmptyItem(View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
