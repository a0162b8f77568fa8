/*
 * Grid of picked image files that appends an extra add cell while the count is under a limit (9 by
 * default). The adapter reads the outer mFiles list directly, so display and setMaxImageNum must
 * notify it to redraw. Clicks reach onItemClick only when the caller registers this view as the
 * item click listener. Only the add cell, whose position equals the file count, fires the
 * last-item listener.
 */
package com.peldevan.android.frame.view.gridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加图片的GridView：依次显示已选图片，图片数少于上限时末尾多一个"添加"格，
 * 点击它回调OnLastItemClickLisener。调用方需setOnItemClickListener(本控件)。
 */
public class AddImageGridView extends GridView implements AdapterView.OnItemClickListener {

	/** 已选图片，getFileList()直接返回这个列表 */
	private List<File> mFiles = new ArrayList<File>();
	private int maxImageNum = 9;
	private AddImageAdapter mAdapter;
	private OnLastItemClickLisener lastItemClickLisener;

	public AddImageGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mAdapter = new AddImageAdapter();
		setAdapter(mAdapter);
	}

	/**
	 * 嵌在ScrollView里，展开全部行
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a MeasureSpec.
		// With AT_MOST the grid measures every row instead of scrolling itself.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void setMaxImageNum(int num) {
		maxImageNum = num;
		mAdapter.notifyDataSetChanged();
	}

	public void setOnLastItemClickLisener(OnLastItemClickLisener lisener) {
		lastItemClickLisener = lisener;
	}

	@Override
	public AddImageAdapter getAdapter() {
		return mAdapter;
	}

	public List<File> getFileList() {
		return mFiles;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 只有末尾的"添加"格有动作
		if (position == mFiles.size() && lastItemClickLisener != null) {
			lastItemClickLisener.onLastClickLisener();
		}
	}

	public interface OnLastItemClickLisener {
		void onLastClickLisener();
	}

	/**
	 * 图片适配器，数据就是外层的mFiles
	 */
	public class AddImageAdapter extends BaseAdapter {

		/**
		 * 追加一张图片
		 */
		public void display(File file) {
			mFiles.add(file);
			notifyDataSetChanged();
		}

		/**
		 * 用给定的图片替换全部图片
		 */
		public void display(List<File> files) {
			// When mFiles itself is passed, the copy is skipped, because clearing first would
			// empty the source.
			if (files != mFiles) {
				mFiles.clear();
				mFiles.addAll(files);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// With the limit 9, three files give four cells, and nine files give nine cells with
			// no add cell.
			return mFiles.size() < maxImageNum ? mFiles.size() + 1 : mFiles.size();
		}

		@Override
		public Object getItem(int position) {
			return position < mFiles.size() ? mFiles.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView iv = (ImageView) convertView;
			if (iv == null) {
				iv = new ImageView(getContext());
				// New cells are 80 dp tall, converted to pixels by the screen density.
				int size = (int) (80 * getResources().getDisplayMetrics().density);
				iv.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, size));
			}
			if (position < mFiles.size()) {
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv.setBackgroundColor(Color.TRANSPARENT);
				iv.setImageBitmap(decode(mFiles.get(position)));
			} else {
				iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				iv.setBackgroundColor(0xFFEEEEEE);
				iv.setImageResource(android.R.drawable.ic_input_add);
			}
			return iv;
		}

		/**
		 * 按约200像素缩小解码，避免大图占用内存
		 */
		private Bitmap decode(File file) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
			int sample = 1;
			// Doubles the sample size while both sides stay at least 200 px after the next
			// halving. A 1600x1200 image goes 1 -> 2 -> 4 and stops because 1200/8 = 150, so it
			// decodes at about 400x300.
			while (opts.outWidth / (sample * 2) >= 200 && opts.outHeight / (sample * 2) >= 200) {
				sample *= 2;
			}
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = sample;
			return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		}
	}
}
