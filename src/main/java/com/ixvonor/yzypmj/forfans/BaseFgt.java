/*
 * Fragment counterpart of BaseActivity with the same hook order and loading UI. The difference is
 * that the subclass layout is wrapped in a new FrameLayout, and that frame becomes rootView. The
 * loading layer therefore covers only this fragment's own area, not the whole activity. mContext
 * is taken from the host activity and used for the dialog and its progress bar.
 */
package com.ixvonor.yzypmj.forfans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.peldevan.android.frame.activity.BaseFragment;
import com.peldevan.android.frame.adapter.AdapterCallback;
import com.peldevan.android.frame.http.HttpHelper;
import com.peldevan.android.frame.view.dialog.NiftyDialogBuilder;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;

/**
 * Fragment基类. onCreateView inflates getLayoutResId() and runs initViews, initData,
 * initListener and, when setIsInitRequestData, requestData. Replies end the loading UI as in
 * BaseActivity.
 */
public abstract class BaseFgt extends BaseFragment implements HttpHelper.HttpHelperCallBack,
		AdapterCallback {

	private NiftyDialogBuilder loadingDialog;
	private FrameLayout loadingContent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set first, because the dialog and the subclass hooks that run below use mContext.
		mContext = getActivity();
		FrameLayout frame = new FrameLayout(mContext);
		// Inflated straight into the frame, so the layout keeps its root params and the loading
		// layer added next sits above it.
		inflater.inflate(getLayoutResId(), frame, true);
		loadingContent = (FrameLayout) inflater.inflate(R.layout.base_loading_content, frame, false);
		frame.addView(loadingContent);
		// Set before initViews so the hooks can reach this new frame through rootView.
		rootView = frame;
		setAppThemeSpace(0);
		initViews();
		initData();
		initListener();
		if (setIsInitRequestData()) {
			requestData();
		}
		return frame;
	}

	public abstract int getLayoutResId();

	protected abstract void initViews();

	protected abstract void initData();

	protected abstract void requestData();

	protected abstract void initListener();

	protected boolean setIsInitRequestData() {
		return true;
	}

	/**
	 * 加载层的顶部留白: dimens is a dimen resource, 0 for none.
	 */
	protected void setAppThemeSpace(int dimens) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) loadingContent.getLayoutParams();
		// A resource id of 0 gives no margin. Any other id is read as a dimen in pixels.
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
		// Created lazily with mContext and reused on later shows.
		if (loadingDialog == null) {
			loadingDialog = new NiftyDialogBuilder(mContext);
			loadingDialog.setND_Title("正在加载...").setND_AddCustomView(new ProgressBar(mContext))
					.setND_NoBtn(true).setNd_IsOnTouchOutside(false);
		}
		loadingDialog.show();
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onHttpSuccessResponse(Object info, int what) {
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
		// Only network errors get a toast here. Failure replies just end the loading UI unless a
		// subclass adds more.
		showToast("网络连接失败，请稍后重试");
	}

	@Override
	public void onHttpSuccessHaveExceptionResponse(String response, int what) {
		dismissLoadingDialog();
		dismissLoadingContent();
	}

	@Override
	public boolean setIsJsonObjectFail(String response) {
		// A text check on the raw body. For example, {"flag":"error"} counts as a failure, and
		// {"flag": "error"} with a space does not.
		return response.startsWith("{") && response.endsWith("}")
				&& response.contains("\"flag\":\"error\"");
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> Class<T> setJsonFailClass() {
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
		// Adapter rows start screens through the hosting fragment.
		startActivity(cls, bundle);
	}
}
