/*
 * Small working replacement of the wheel of the outside UI library cn.zero.android.common, which no
 * package registry serves: a column of the visible rows around the current item; tapping a row
 * makes it the current one and tells the changing listeners.
 */
package cn.zero.android.common.view.wheel.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.zero.android.common.view.wheel.adapters.WheelViewAdapter;

/**
 * 滚轮
 */
public class WheelView extends LinearLayout {
	private WheelViewAdapter adapter;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private boolean cyclic;
	private int visibleItems = 5;
	private int currentItem;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * Shows the adapter's items; the current item is kept within them.
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		adapter = viewAdapter;
		currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
		rebuild();
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		rebuild();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes index current (wrapped round on a cyclic wheel, ignored out of range otherwise) and
	 * tells the changing listeners when it changed.
	 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0)
			return;
		if (cyclic)
			index = (index % count + count) % count;
		else if (index < 0 || index >= count)
			return;
		if (index == currentItem)
			return;
		int old = currentItem;
		currentItem = index;
		rebuild();
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners))
			listener.onChanged(this, old, currentItem);
	}

	private void rebuild() {
		removeAllViews();
		if (adapter == null)
			return;
		int count = adapter.getItemsCount();
		for (int i = -(visibleItems / 2); i <= visibleItems / 2; i++) {
			int index = currentItem + i;
			if (cyclic && count > 0)
				index = (index % count + count) % count;
			View row = index >= 0 && index < count ? adapter.getItem(index, null, this) : adapter.getEmptyItem(null, this);
			if (row == null)
				row = new View(getContext());
			else if (index >= 0 && index < count) {
				final int target = index;
				row.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setCurrentItem(target);
					}
				});
			}
			row.setAlpha(i == 0 ? 1f : 0.4f);
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		}
	}
}
