/*
 * Dialog that sits at the bottom of the screen, fills its width and shows the view given to
 * setFB_AddCustomView.
 */
package com.peldevan.android.frame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.peldevan.android.frame.R;

/**
 * 底部弹出、撑满宽度的对话框，内容为任意View。
 * View按原样使用，保留它自己的Context，其中的android:onClick仍由创建它的Activity处理。
 */
public class FormBotomForAllViewDialogBuilder extends Dialog {

	public FormBotomForAllViewDialogBuilder(Context context) {
		super(context, R.style.dialog_untran);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// Window settings are applied in onCreate, which runs on the first show after the window
		// exists.
		window.setWindowAnimations(R.style.main_menu_animstyle);
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Applies the edited attributes so the full width and the wrapped height take effect.
		onWindowAttributesChanged(wl);
	}

	/**
	 * 设置对话框内容
	 */
	public FormBotomForAllViewDialogBuilder setFB_AddCustomView(View view) {
		// The view must not already have a parent.
		setContentView(view);
		return this;
	}
}
