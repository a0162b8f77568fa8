/*
 * Gives every screen the same start-up order and a shared loading UI. onCreate sets the subclass
 * layout, lays a loading layer over android.R.id.content, then runs the subclass hooks and, by
 * default, the first request. Subclasses call showLoadingDialog or showLoadingContent before
 * sending a request, and every HttpHelper callback hides both again. setIsJsonObjectFail and
 * setJsonFailClass answer HttpHelper: which reply bodies count as failures, and which class they
 * are parsed into.
 */
package com.ixvonor.yzypmj.forfans;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.peldevan.android.frame.activity.FrameBaseActivity;
import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.http.HttpHelper;
import com.peldevan.android.frame.view.dialog.NiftyDialogBuilder;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;

/**
 * 界面基类. onCreate runs setContentView(getLayoutId()), initViews, initData, initListener and,
 * when setIsInitRequestData, requestData. Every reply of a request ends the loading dialog and
 * the loading layer; failures are toasted by the subclasses.
 */
public abstract class BaseActivity extends FrameBaseActivity implements
		HttpHelper.HttpHelperCallBack, AdapterCallback {

	/**
	 * Null until the first showLoadingDialog. After that the same dialog is shown each time, so
	 * dismissLoadingDialog does nothing before a first show.
	 */
	private NiftyDialogBuilder loadingDialog;
	/** 加载层 over the content, below the top offset set by setAppThemeSpace */
	private FrameLayout loadingContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		ViewGroup content = findViewById(android.R.id.content);
		// The content view is passed as parent only to produce FrameLayout.LayoutParams, which
		// setAppThemeSpace casts; attach is false. Because it is added after setContentView, the
		// layer draws above the subclass layout.
		loadingContent = (FrameLayout) getLayoutInflater().inflate(R.layout.base_loading_content,
				content, false);
		content.addView(loadingContent);
		// This needs loadingContent to exist already. A subclass may call it again from its hooks
		// with its own dimen to leave room at the top.
		setAppThemeSpace(0);
		initViews();
		initData();
		initListener();
		// A subclass overrides setIsInitRequestData to return false when its first request has to
		// wait for something else.
		if (setIsInitRequestData()) {
			requestData();
		}
	}

	protected abstract int getLayoutId();

	protected abstract void initViews();

	protected abstract void initData();

	protected abstract void requestData();

	protected abstract void initListener();

	/**
	 * 是否在onCreate中请求数据
	 */
	protected boolean setIsInitRequestData() {
		return true;
	}

	/**
	 * Reached from the layouts' android:onClick="btnClick".
	 */
	public void btnClick(View v) {
	}

	/**
	 * 加载层的顶部留白: dimens is a dimen resource, 0 for none.
	 */
	protected void setAppThemeSpace(int dimens) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) loadingContent.getLayoutParams();
		// A resource id of 0 means no margin, since 0 is never a valid resource id. Otherwise, for
		// example, a 48dp dimen on a 3x-density screen gives a margin of 144 px.
		params.topMargin = dimens == 0 ? 0 : getResources().getDimensionPixelSize(dimens);
		loadingContent.setLayoutParams(params);
	}

	public void showLoadingContent() {
		loadingContent.setVisibility(View.VISIBLE);
	}

	public void dismissLoadingContent() {
		loadingContent.setVisibility(View.GONE);
	}

	public void showLoadingDialog() {
		// Built once and then reused, so repeated loads don't create a new dialog each time.
		if (loadingDialog == null) {
			loadingDialog = new NiftyDialogBuilder(this);
			loadingDialog.setND_Title("正在加载...").setND_AddCustomView(new ProgressBar(this))
					.setND_NoBtn(true).setNd_IsOnTouchOutside(false);
		}
		loadingDialog.show();
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 提示对话框 with one button
	 */
	public void showDialog(String content) {
		// A new dialog is built on every call, so two quick calls show two dialogs.
		NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(this);
		dialogBuilder.setND_Title(content).setND_IsOneBtn(true);
		dialogBuilder.show();
	}

	@Override
	public void onHttpSuccessResponse(Object info, int what) {
		// Hiding both is harmless when only one, or neither, was shown.
		dismissLoadingDialog();
		dismissLoadingContent();
	}

	@Override
	public void onHttpFailResponse(Object info, int what) {
		dismissLoadingDialog();
		dismissLoadingContent();
	}

	@Override
	public void onHttpErrorResponse(VolleyError error, int what) {
		dismissLoadingDialog();
		dismissLoadingContent();
		// Only transport errors are toasted here. Subclasses that override the other callbacks
		// report server failures themselves.
		showToast("网络连接失败，请稍后重试");
	}

	@Override
	public void onHttpSuccessHaveExceptionResponse(String response, int what) {
		dismissLoadingDialog();
		dismissLoadingContent();
	}

	@Override
	public boolean setIsJsonObjectFail(String response) {
		// This is a plain text test, not a parse. For example, {"flag":"error","msg":"x"} matches,
		// but a space after the colon or a top-level array does not.
		return response.startsWith("{") && response.endsWith("}")
				&& response.contains("\"flag\":\"error\"");
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> Class<T> setJsonFailClass() {
		// The cast is unchecked, so the T the caller expects must be ResultMessage or one of its
		// supertypes.
		return (Class<T>) ResultMessage.class;
	}

	@Override
	public void adapterInfotoActiity(Object data, int what) {
	}

	@Override
	public void adapterInfotoActiity(Object data) {
	}

	@Override
	public void adapterstartActivity(Class<?> cls, Bundle bundle) {
		// Lets adapter rows start screens through their host.
		startActivity(cls, bundle);
	}
}
