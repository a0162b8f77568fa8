/*
 * Small working replacement of the flat button of the outside UI library cn.zero.android.common,
 * which no package registry serves: a plain Button the layouts can name.
 */
package cn.zero.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 扁平按钮
 */
public class FButton extends Button {

	public FButton(Context context) {
		super(context);
	}

	public FButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
