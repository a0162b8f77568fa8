/*
 * Base adapter that inflates a fresh row on every getView and fills it through a ViewNoHolder, so
 * no view state carries over between rows, at the cost of one inflate per row. mRowView holds the
 * row being built, so convert can also look views up with getView(int). Item ids are positions,
 * and the edit helpers change the list that was passed in, then redraw.
 */
package com.peldevan.android.frame.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter without row recycling: every getView inflates a new row. The list passed in is kept
 * and changed in place.
 */
public abstract class NewBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDatas;
	protected int mItemLayoutId;
	protected AdapterCallback adapterCallback;
	/** The row being built, read by getView(int) inside convert. */
	private View mRowView;

	public NewBaseAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	public NewBaseAdapter(Context context, List<T> mDatas, int itemLayoutId,
			AdapterCallback adapterCallback) {
		this(context, mDatas, itemLayoutId);
		// The callback is set only here; with the other constructor it stays null.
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
		// Ids are positions, so they shift when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored. Inflating with parent and false takes layout params from the
		// parent without attaching the row.
		mRowView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
		// mRowView is set before convert runs, so getView(int) inside convert reads this row.
		// Called outside convert, it reads the last row built, or throws before any row exists.
		convert(new ViewNoHolder(mRowView), getItem(position), position);
		return mRowView;
	}

	public abstract void convert(ViewNoHolder holder, T item, int position);

	/**
	 * A view of the row being built.
	 */
	protected View getView(int viewId) {
		// Returns null when the row has no view with this id.
		return mRowView.findViewById(viewId);
	}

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
		// Only the first equal element is removed; an absent item removes nothing but still
		// redraws.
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

	/**
	 * Setters on one row's views.
	 */
	public class ViewNoHolder {

		/**
		 * Final, so a holder always targets the row it was made for, unlike mRowView, which moves
		 * on with each getView.
		 */
		private final View rowView;

		public ViewNoHolder(View rowView) {
			this.rowView = rowView;
		}

		/**
		 * Each setter looks the view up again and returns this for chaining. A missing id or a
		 * wrong view type throws.
		 */
		public ViewNoHolder setText(int viewId, String text) {
			((TextView) rowView.findViewById(viewId)).setText(text);
			return this;
		}

		public ViewNoHolder setButtonText(int viewId, String text) {
			((Button) rowView.findViewById(viewId)).setText(text);
			return this;
		}

		public ViewNoHolder setOnClick(int viewId, View.OnClickListener listener) {
			rowView.findViewById(viewId).setOnClickListener(listener);
			return this;
		}
	}
}
