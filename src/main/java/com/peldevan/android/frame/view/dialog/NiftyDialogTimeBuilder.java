/*
 * Shows a date and time picker inside a NiftyDialogBuilder dialog and reports the chosen moment as
 * epoch milliseconds. The constructor fills the pickers from a starting time and registers the
 * confirm callback once. That callback reads the pickers only when pressed, so the listener from
 * setComfirmBtnClick can be set any time before confirm.
 */
package com.peldevan.android.frame.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.peldevan.android.frame.R;

import java.util.Calendar;

/**
 * 日期+时间选择框，外观由getNiftyDialogBuilder()设置；确定时回调所选时间（毫秒，秒数为0）
 */
public class NiftyDialogTimeBuilder {

	private NiftyDialogBuilder dialogBuilder;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private OnDateTimeSetListener dateTimeSetListener;

	/**
	 * @param time 初始显示的时间（毫秒）
	 */
	public NiftyDialogTimeBuilder(Context context, long time) {
		// Splits the start time in the device's default time zone. Calendar.MONTH is zero-based,
		// which is what DatePicker.init expects.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		View view = LayoutInflater.from(context).inflate(R.layout.frame_dialog_time, null);
		datePicker = view.findViewById(R.id.frame_dt_date);
		timePicker = view.findViewById(R.id.frame_dt_time);
		datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH), null);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(c.get(Calendar.MINUTE));

		dialogBuilder = new NiftyDialogBuilder(context);
		dialogBuilder.setND_AddCustomView(view);
		dialogBuilder.setND_ConfirmBtnClick(new NiftyDialogBuilder.DialogBtnCallBack() {
			@Override
			public void dialogBtnOnClick() {
				// With no listener set, confirming reads nothing and reports nothing.
				if (dateTimeSetListener != null) {
					dateTimeSetListener.OnDateTimeSet(getTime());
				}
			}
		});
	}

	private long getTime() {
		// 让正在输入的数字生效
		datePicker.clearFocus();
		timePicker.clearFocus();
		Calendar c = Calendar.getInstance();
		// Seconds and milliseconds are zeroed. A dialog opened at 14:37:52.500 and confirmed
		// unchanged returns 14:37:00.000 of the same day.
		c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	public NiftyDialogBuilder getNiftyDialogBuilder() {
		return dialogBuilder;
	}

	public void setComfirmBtnClick(OnDateTimeSetListener listener) {
		dateTimeSetListener = listener;
	}

	public void show() {
		dialogBuilder.show();
	}

	public interface OnDateTimeSetListener {
		void OnDateTimeSet(long date);
	}
}
