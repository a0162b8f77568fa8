/*
 * Bottom sheet dialog that lets the user pick a year, month, day, hour and minute on five wheels,
 * and reports the choice as zero-padded strings plus a timestamp. The constructor calls init,
 * which inflates the layout and wires the cancel and commit buttons. init then calls getDataPick
 * to fill the wheels before setting the content view. onCreate later only adjusts the window
 * animation and placement. Every wheel shares changedListener, which rebuilds the day list through
 * initDay on each move and forwards the selection to the optional SelectTimeListener. Commit
 * passes the values and a timestamp to the optional OnConfirmTimeLisener, then dismisses.
 */
package com.peldevan.android.frame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.zero.android.common.view.wheel.adapters.WheelViewAdapter;
import cn.zero.android.common.view.wheel.widget.OnWheelChangedListener;
import cn.zero.android.common.view.wheel.widget.WheelView;

import com.peldevan.android.frame.R;
import com.peldevan.android.frame.utils.DateTool;
import com.peldevan.android.frame.utils.LogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 时间选择器
 */
public class FormBotomForTimeDialogBuilder extends Dialog {
	/**
	 * Root view inflated in init; every findViewById in this class goes through it, so it must
	 * exist before getDataPick runs.
	 */
	private View mDialogView;

	private WheelView year;
	private WheelView month;
	private WheelView day;
	private WheelView hour;
	private WheelView min;

	/**
	 * Label lists backing the wheel adapters; a wheel's current item is an index into its list.
	 * Only mDays is replaced later, each time initDay runs.
	 */
	private List<String> mYears;
	private List<String> mMonths;
	private List<String> mDays;
	private List<String> mHours;
	private List<String> mMinutes;

	private TextView tv_title;
	private Button btn_cancel, btn_commit;

	/**
	 * Notified on every wheel change; may be null, as the one-argument constructor passes null.
	 */
	private SelectTimeListener timeListener;
	/**
	 * Notified once on commit; null until onConfirmTimeLisener is called.
	 */
	private OnConfirmTimeLisener confirmTimeLisener;

	private Context mContext;

	public FormBotomForTimeDialogBuilder(Context context) {
		this(context, null, R.style.dialog_untran);
	}

	public FormBotomForTimeDialogBuilder(Context context,
			SelectTimeListener timeListener) {
		this(context, timeListener, R.style.dialog_untran);
	}

	public FormBotomForTimeDialogBuilder(Context context,
			SelectTimeListener timeListener, int theme) {
		super(context, theme);
		mContext = context;
		this.timeListener = timeListener;
		// init runs here rather than in onCreate, so the views exist and setters such as
		// setFB_Title work before the dialog is shown.
		init(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// y is set to the full display height and width to match parent, placing the window as low
		// as the screen allows across its full width.
		wl.y = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(wl);
	}

	private void init(Context context) {
		mDialogView = View.inflate(context,
				R.layout.form_bottom_by_time_dialog, null);
		tv_title = mDialogView
				.findViewById(R.id.tv_yzy_frame_selecteme_title);
		btn_cancel = mDialogView
				.findViewById(R.id.btn_yzy_frame_selecteme_cancel);
		btn_commit = mDialogView
				.findViewById(R.id.btn_yzy_frame_selecteme_commit);

		//取消按钮的事件
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		//提交按钮的事件
		btn_commit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Wheel indices are turned back into values: year index 0 is 1960, month and day
				// indices are one less than the value, and hour and minute indices equal the
				// value.
				int n_year = year.getCurrentItem() + 1960;// 年从1960开始
				int n_month = month.getCurrentItem() + 1;// 月默认开始位置是0
				int n_day = day.getCurrentItem() + 1;// 日默认开始位置是0
				int n_hour = hour.getCurrentItem();
				int n_min = min.getCurrentItem();
				// Assembles a yyyy-MM-dd HH:mm:ss string with seconds fixed at 00; setDecimal pads
				// single digits, so hour 7 becomes "07".
				String time = setDecimal(n_year + "") + "-" + setDecimal(n_month + "")
						+ "-" + setDecimal(n_day + "") + " "
						+ setDecimal(n_hour + "") + ":"
						+ setDecimal(n_min + "") + ":" + "00";
				long timestamp = DateTool.strTimeToTimestamp(time);
				LogUtils.i(timestamp + "");
				// The callback is optional; the dialog closes whether or not one is set.
				if (confirmTimeLisener != null) {
					confirmTimeLisener.onTimeChooser(setDecimal(n_year + ""),
							setDecimal(n_month + ""), setDecimal(n_day + ""),
							setDecimal(n_hour + ""), setDecimal(n_min + ""),
							timestamp);
				}
				dismiss();
			}
		});

		// Fills all five wheels and selects the current year, month and day before the view
		// becomes the dialog's content.
		getDataPick();
		setContentView(mDialogView);
	}

	/**
	 * Builds the label list and adapter for each wheel and attaches the shared change listener. It
	 * then selects the current year, month and day, while hour and minute keep their wheel's
	 * starting position.
	 */
	private void getDataPick() {
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH);// 从0开始
		int curDate = c.get(Calendar.DATE);
		year = mDialogView.findViewById(R.id.year);
		mYears = new ArrayList<String>();

		int i = 0;
		// 年
		for (i = 1960; i < 3001; i++) {
			mYears.add(i + "年");
		}
		// Each adapter inflates a fresh row per call and ignores convertView. The observer methods
		// do nothing, since these lists are not changed after the adapter is set; the day wheel
		// instead gets a whole new adapter.
		year.setViewAdapter(new WheelViewAdapter() {
			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {

			}

			@Override
			public void registerDataSetObserver(DataSetObserver observer) {

			}

			@Override
			public int getItemsCount() {
				return mYears.size();
			}

			@Override
			public View getItem(int index, View convertView, ViewGroup parent) {
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.frame_yzypmj_item_wl, null);
				TextView tv = view.findViewById(R.id.tv_wl);
				tv.setText(mYears.get(index));
				return view;
			}

			@Override
			public View getEmptyItem(View convertView, ViewGroup parent) {
				return null;
			}
		});
		// The year wheel does not wrap, while month, day, hour and minute do.
		year.setCyclic(false);
		year.addChangingListener(changedListener);

		// 月
		month = mDialogView.findViewById(R.id.month);
		mMonths = new ArrayList<String>();
		for (i = 1; i < 13; i++) {
			if (i < 10)
				mMonths.add("0" + i + "月");

			else
				mMonths.add(i + "月");

		}
		month.setViewAdapter(new WheelViewAdapter() {
			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {

			}

			@Override
			public void registerDataSetObserver(DataSetObserver observer) {

			}

			@Override
			public int getItemsCount() {
				return mMonths.size();
			}

			@Override
			public View getItem(int index, View convertView, ViewGroup parent) {
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.frame_yzypmj_item_wl, null);
				TextView tv = view.findViewById(R.id.tv_wl);
				tv.setText(mMonths.get(index));
				return view;
			}

			@Override
			public View getEmptyItem(View convertView, ViewGroup parent) {
				return null;
			}
		});
		month.setCyclic(true);
		month.addChangingListener(changedListener);

		// 日
		day = mDialogView.findViewById(R.id.day);
		// curMonth comes 0-based from Calendar, so 1 is added to match the 1-based month
		// getDaysInMonth expects.
		initDay(curYear, curMonth + 1);
		day.setCyclic(true);
		day.addChangingListener(changedListener);

		// hour
		hour = mDialogView.findViewById(R.id.min);
		mHours = new ArrayList<String>();
		for (i = 0; i <= 23; i++) {
			if (i < 10) {
				mHours.add("0" + i);
			} else {
				mHours.add(i + "");
			}
		}
		hour.setViewAdapter(new WheelViewAdapter() {
			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {

			}

			@Override
			public void registerDataSetObserver(DataSetObserver observer) {

			}

			@Override
			public int getItemsCount() {
				return mHours.size();
			}

			@Override
			public View getItem(int index, View convertView, ViewGroup parent) {
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.frame_yzypmj_item_wl, null);
				TextView tv = view.findViewById(R.id.tv_wl);
				tv.setText(mHours.get(index));
				return view;
			}

			@Override
			public View getEmptyItem(View convertView, ViewGroup parent) {
				return null;
			}
		});
		hour.setCyclic(true);
		hour.addChangingListener(changedListener);

		// min
		min = mDialogView.findViewById(R.id.sec);
		mMinutes = new ArrayList<String>();
		for (i = 0; i < 60; i++) {
			if (i < 10) {
				mMinutes.add("0" + i);
			} else {
				mMinutes.add(i + "");
			}
		}
		min.setViewAdapter(new WheelViewAdapter() {
			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {

			}

			@Override
			public void registerDataSetObserver(DataSetObserver observer) {

			}

			@Override
			public int getItemsCount() {
				return mMinutes.size();
			}

			@Override
			public View getItem(int index, View convertView, ViewGroup parent) {
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.frame_yzypmj_item_wl, null);
				TextView tv = view.findViewById(R.id.tv_wl);
				tv.setText(mMinutes.get(index));
				return view;
			}

			@Override
			public View getEmptyItem(View convertView, ViewGroup parent) {
				return null;
			}
		});
		min.setCyclic(true);
		min.addChangingListener(changedListener);

		year.setVisibleItems(7);
		month.setVisibleItems(7);
		day.setVisibleItems(7);
		hour.setVisibleItems(7);
		min.setVisibleItems(7);

		// Initial selection is applied after all adapters exist; on the 5th of a month, for
		// example, the day wheel goes to index 4.
		year.setCurrentItem(curYear - 1960);
		month.setCurrentItem(curMonth);
		day.setCurrentItem(curDate - 1);
	}

	/**
	 * Shared by all five wheels. It rebuilds the day wheel from the selected year and month, then
	 * reports the selection. The day it reports is read before the reset below, and a year or
	 * month change then moves the day wheel back to the first day.
	 */
	OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			int n_year = year.getCurrentItem() + 1960;// 年
			int n_month = month.getCurrentItem() + 1;// 月
			initDay(n_year, n_month);
			if (timeListener != null) {
				timeListener.onTimeChange(setDecimal(n_year + ""),
						setDecimal(n_month + ""),
						setDecimal((day.getCurrentItem() + 1) + ""),
						setDecimal(hour.getCurrentItem() + ""),
						setDecimal(min.getCurrentItem() + ""));
			}
			if (wheel == month || wheel == year) {
				day.setCurrentItem(0);
			}
		}
	};

	/**
	 * Returns 28 to 31 for a 1-based month. A year divisible by 4 is leap unless it is a century
	 * not divisible by 400, so February 1964 and 2000 give 29, and February 1961 and 2100 give 28.
	 * Month values outside 1 to 12 fall to 30.
	 */
	private int getDaysInMonth(int year, int month) {
		int days = 30;
		boolean leapYear = false;
		switch (year % 4) {
			case 0:
				leapYear = true;
				break;
			default:
				leapYear = false;
				break;
		}
		if (year % 100 == 0 && year % 400 != 0) {
			leapYear = false;
		}
		switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				days = 31;
				break;
			case 2:
				days = leapYear ? 29 : 28;
				break;
			default:
				days = 30;
				break;
		}
		return days;
	}

	/**
	 * Replaces mDays with two-digit labels for each day of the given 1-based month and installs a
	 * new adapter over them; initDay(1961, 2) yields 28 labels, 01日 through 28日.
	 */
	private void initDay(int year, int month) {
		mDays = new ArrayList<String>();
		for (int i = 1; i <= getDaysInMonth(year, month); i++) {
			if (i < 10)
				mDays.add("0" + i + "日");

			else
				mDays.add(i + "日");

		}

		day.setViewAdapter(new WheelViewAdapter() {
			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {

			}

			@Override
			public void registerDataSetObserver(DataSetObserver observer) {

			}

			@Override
			public int getItemsCount() {
				return mDays.size();
			}

			@Override
			public View getItem(int index, View convertView, ViewGroup parent) {
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.frame_yzypmj_item_wl, null);
				TextView tv = view.findViewById(R.id.tv_wl);
				tv.setText(mDays.get(index));
				return view;
			}

			@Override
			public View getEmptyItem(View convertView, ViewGroup parent) {
				return null;
			}
		});

	}

	/**
	 * 设置标题
	 */
	public FormBotomForTimeDialogBuilder setFB_Title(String title) {
		tv_title.setText(title);
		return this;
	}

	/**
	 * 设置提交按钮点击
	 */
	public FormBotomForTimeDialogBuilder setFB_BtnCommitClick(
			View.OnClickListener listener) {
		// Replaces the built-in commit listener, so the confirm callback and automatic dismiss no
		// longer run unless the new listener does them itself.
		btn_commit.setOnClickListener(listener);
		return this;
	}

	/**
	 * Setting a listener replaces any earlier one; passing null turns off the commit callback.
	 */
	public void onConfirmTimeLisener(OnConfirmTimeLisener confirmTimeLisener) {
		this.confirmTimeLisener = confirmTimeLisener;
	}

	/**
	 * Called on every wheel change with the current selection as zero-padded strings.
	 */
	public interface SelectTimeListener {
		public void onTimeChange(String year, String month, String day,
				String hour, String min);
	}

	/**
	 * Parses the string as a number and formats it with at least two integer digits: "5" gives
	 * "05", "12" stays "12" and "1960" stays "1960". Input that is not numeric throws
	 * NumberFormatException.
	 */
	public String setDecimal(String str) {
		double d = Double.parseDouble(String.valueOf(str));
		DecimalFormat df = new DecimalFormat("###00");
		return df.format(d);
	}

	/**
	 * Receives the committed selection; the parameter named sec carries the minute value, and
	 * timestamp is DateTool's result for the built string.
	 */
	public interface OnConfirmTimeLisener {
		void onTimeChooser(String year, String month,
				String day, String hour, String sec, long timestamp);
	}
}
