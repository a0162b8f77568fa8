/*
 * Base list adapter that reuses rows. getView obtains a ViewHolder for the convert view, lets the
 * subclass fill it in convert and returns the holder's view. Item ids are positions, and every
 * edit helper ends by calling notifyDataSetChanged so the list redraws.
 */
package com.peldevan.android.frame.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用Adapter: rows are recycled through ViewHolder. The list passed in is kept and changed in
 * place by addAll, removeAll, addInfo and removeInfo.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDatas;
	protected int mItemLayoutId;
	protected AdapterCallback adapterCallback;

	public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId,
			AdapterCallback adapterCallback) {
		this(context, mDatas, itemLayoutId);
		// The callback is set only by this constructor; with the other constructor it stays null.
		this.adapterCallback = adapterCallback;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but the edit helpers need a non-null list.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when items are added or removed and do not identify an
		// item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView and the layout id go to ViewHolder.get, and the returned row view comes from
		// that holder.
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
		// A reused row may still show another item's data, so convert must set every view it uses.
		convert(holder, getItem(position), position);
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder holder, T item, int position);

	public void addAll(List<T> list) {
		if (list != null) {
			// A null list is ignored; anything else is appended at the end.
			mDatas.addAll(list);
			notifyDataSetChanged();
		}
	}

	public void removeAll() {
		mDatas.clear();
		notifyDataSetChanged();
	}

	public void addInfo(T item) {
		mDatas.add(item);
		notifyDataSetChanged();
	}

	public void removeInfo(T item) {
		// remove(Object) drops only the first equal element. Nothing is removed if the item is
		// absent, yet the list still redraws.
		mDatas.remove(item);
		notifyDataSetChanged();
	}

	protected void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(mContext, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		mContext.startActivity(intent);
	}
}
