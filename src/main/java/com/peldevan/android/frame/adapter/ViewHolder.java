/*
 * Binds the views of one adapter row. get either inflates a new row layout and stores the holder
 * in the row's tag, or returns the holder already tagged on a recycled view. getView finds a child
 * by id once per row and caches it. Every setter goes through getView and returns this, so calls
 * can be chained. setImageByUrl hands loading to the shared ImageUtil.
 */
package com.peldevan.android.frame.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peldevan.android.frame.utils.ImageUtil;

/**
 * 通用ViewHolder: one per row view, kept in its tag; child views are looked up once.
 */
public class ViewHolder {

	/**
	 * Child views of this row keyed by id, filled lazily by getView. An id is searched for in the
	 * hierarchy once; an id that is not found is stored as null and searched for again on the next
	 * call.
	 */
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	private final Context mContext;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mContext = context;
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// Storing the holder in the tag is what lets get recover it from a recycled convertView;
		// without it get would return null for reused rows.
		mConvertView.setTag(this);
	}

	/**
	 * The holder of convertView, or a new row when there is none to reuse.
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		// A recycled convertView must have been made by this class; layoutId is ignored in that
		// case, so mixing layouts in one list needs separate view types.
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast is unchecked. Asking for the wrong type fails with ClassCastException at the
		// caller, for example setText on an id that is an ImageView.
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setButtonText(int viewId, String text) {
		Button view = getView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setRadiobText(int viewId, String text) {
		RadioButton view = getView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setRadioBtnChecked(int viewId, boolean checked) {
		RadioButton view = getView(viewId);
		view.setChecked(checked);
		return this;
	}

	public ViewHolder setCheckBoxChecked(int viewId, boolean checked) {
		CheckBox view = getView(viewId);
		view.setChecked(checked);
		return this;
	}

	public ViewHolder setViewVisibility(int viewId, int visibility) {
		getView(viewId).setVisibility(visibility);
		return this;
	}

	public ViewHolder setOnClick(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int resId) {
		ImageView view = getView(viewId);
		view.setImageResource(resId);
		return this;
	}

	public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
		ImageView view = getView(viewId);
		view.setImageBitmap(bm);
		return this;
	}

	/**
	 * 加载网络图片
	 */
	public ViewHolder setImageByUrl(int viewId, String url) {
		ImageView view = getView(viewId);
		// The shared ImageUtil displays the picture asynchronously into view, so it can appear
		// after this call returns.
		ImageUtil.getImageUtil(mContext).setUrlImage(url, view);
		return this;
	}
}
