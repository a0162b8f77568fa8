/*
 * Prompt dialog whose whole view tree is built in the constructor. The setND_ setters can
 * therefore be chained before show, and they only change the text, colors and visibility of views
 * already in place. Any part whose setter is never called keeps what the layout file defines.
 */
package com.peldevan.android.frame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peldevan.android.frame.R;

/**
 * 通用提示框：标题、分割线、内容文字或自定义View、取消/确定按钮。
 * 两个按钮都会关闭对话框，确定按钮在关闭前回调DialogBtnCallBack（点击时才读取）。
 * 自定义View按原样加入，保留它自己的Context，其中的android:onClick仍由创建它的Activity处理。
 */
public class NiftyDialogBuilder extends Dialog {

	private TextView tv_title;
	private View v_fenge;
	private TextView tv_message;
	private FrameLayout fl_custom;
	private View ll_btns;
	private Button btn_cancel;
	private Button btn_confirm;

	/**
	 * When null, the confirm button only dismisses.
	 */
	private DialogBtnCallBack confirmCallBack;

	public NiftyDialogBuilder(Context context) {
		super(context, R.style.dialog_untran);
		// init runs from the constructor before a subclass's own fields are initialised, so an
		// override must not depend on them.
		init(context);
	}

	public NiftyDialogBuilder(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	/**
	 * 构造器里调用，建好全部View；子类可覆盖后再添加自己的内容
	 */
	protected void init(Context context) {
		// Must come before setContentView, because Android rejects window feature requests made
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Inflated with a null parent, so the layout_ attributes of the root in the layout file
		// are not applied.
		View root = LayoutInflater.from(getContext()).inflate(
				R.layout.frame_dialog_nifty, null);
		tv_title = root.findViewById(R.id.frame_nd_title);
		v_fenge = root.findViewById(R.id.frame_nd_fenge);
		tv_message = root.findViewById(R.id.frame_nd_message);
		fl_custom = root.findViewById(R.id.frame_nd_custom);
		ll_btns = root.findViewById(R.id.frame_nd_btns);
		btn_cancel = root.findViewById(R.id.frame_nd_cancel);
		btn_confirm = root.findViewById(R.id.frame_nd_confirm);

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback runs before dismiss, so it can still read the views of the dialog.
				if (confirmCallBack != null) {
					confirmCallBack.dialogBtnOnClick();
				}
				dismiss();
			}
		});
		setContentView(root);
	}

	/**
	 * 设置标题，null隐藏标题和分割线
	 */
	public NiftyDialogBuilder setND_Title(String title) {
		// Title and divider share one visibility, so they show or hide together; setText with null
		// shows empty text.
		int visibility = title == null ? View.GONE : View.VISIBLE;
		tv_title.setText(title);
		tv_title.setVisibility(visibility);
		v_fenge.setVisibility(visibility);
		return this;
	}

	public NiftyDialogBuilder setND_Message(String message) {
		tv_message.setText(message);
		tv_message.setVisibility(message == null ? View.GONE : View.VISIBLE);
		return this;
	}

	public NiftyDialogBuilder setND_TitleTextColor(int color) {
		tv_title.setTextColor(color);
		return this;
	}

	/**
	 * 标题下分割线颜色
	 */
	public NiftyDialogBuilder setND_TitleFenGeColor(int color) {
		v_fenge.setBackgroundColor(color);
		return this;
	}

	public NiftyDialogBuilder setND_BtnComfirmColor(int color) {
		btn_confirm.setTextColor(color);
		return this;
	}

	public NiftyDialogBuilder setND_BtnComfirmText(String text) {
		btn_confirm.setText(text);
		return this;
	}

	public NiftyDialogBuilder setND_ConfirmBtnClick(DialogBtnCallBack callBack) {
		confirmCallBack = callBack;
		return this;
	}

	/**
	 * 加入自定义View（原样加入，不重新inflate）
	 */
	public NiftyDialogBuilder setND_AddCustomView(View view) {
		// Replaces any earlier custom view, so only the last one added is shown. The view must not
		// already have a parent.
		fl_custom.removeAllViews();
		fl_custom.addView(view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The frame is shown only once something is added; until then it keeps its visibility from
		// the layout.
		fl_custom.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * true：不显示按钮
	 */
	public NiftyDialogBuilder setND_NoBtn(boolean noBtn) {
		// Hides the whole button row; setND_IsOneBtn hides only the cancel button inside it.
		ll_btns.setVisibility(noBtn ? View.GONE : View.VISIBLE);
		return this;
	}

	/**
	 * true：只显示确定按钮
	 */
	public NiftyDialogBuilder setND_IsOneBtn(boolean oneBtn) {
		btn_cancel.setVisibility(oneBtn ? View.GONE : View.VISIBLE);
		return this;
	}

	public NiftyDialogBuilder setNd_IsOnTouchOutside(boolean cancel) {
		// Only covers touches outside the window; back-key cancelling is set separately with
		// setCancelable.
		setCanceledOnTouchOutside(cancel);
		return this;
	}

	public interface DialogBtnCallBack {
		void dialogBtnOnClick();
	}
}
