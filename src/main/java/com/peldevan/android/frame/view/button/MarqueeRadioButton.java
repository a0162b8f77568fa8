/*
 * Radio button whose label stays on one line and scrolls as a marquee.
 */
package com.peldevan.android.frame.view.button;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 跑马灯RadioButton：单行，始终视为获得焦点，文字超长时一直滚动
 */
public class MarqueeRadioButton extends RadioButton {

	public MarqueeRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the marquee forever.
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		// The marquee runs only on a focused view, so reporting focus all the time keeps it
		// scrolling.
		return true;
	}
}
