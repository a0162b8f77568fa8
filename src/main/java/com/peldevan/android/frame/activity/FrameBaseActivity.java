/*
 * Base activity that registers itself with AppManager from onCreate to onDestroy. When the
 * activity pauses, it plays any one-shot transition queued in AnimCommon. On finish it slides back
 * unless hasAnimiation is cleared. Both start helpers build their intent through buildIntent,
 * which adds extras only when they are given.
 */
package com.peldevan.android.frame.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.peldevan.android.frame.utils.AnimCommon;
import com.peldevan.android.frame.utils.AppManager;

/**
 * 框架Activity基类: registers with AppManager, applies the AnimCommon transition when paused and
 * a back transition on finish, and offers view lookup, toasts and starts.
 */
public abstract class FrameBaseActivity extends FragmentActivity {

	protected Context mContext;
	/** finish时是否使用退出动画 */
	protected boolean hasAnimiation = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set to the activity itself before registration, so subclasses can use mContext from
		// their own onCreate on.
		mContext = this;
		AppManager.getInstance().addActivity(this);
	}

	@Override
	protected void onPause() {
		// The queued pair is used only when both ids are set, and AnimCommon.clear() follows so
		// the pair is consumed by this pause.
		if (AnimCommon.in != 0 && AnimCommon.out != 0) {
			super.overridePendingTransition(AnimCommon.in, AnimCommon.out);
			AnimCommon.clear();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unregisters first, matching the registration in onCreate.
		AppManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// overridePendingTransition must come right after finish() to affect the exit. The screen
		// below slides in from the left while this one leaves to the right.
		if (hasAnimiation) {
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T getView(int id) {
		// The cast is unchecked, so the caller's target type decides the view class, and a
		// mismatch fails with ClassCastException at the call site.
		return (T) findViewById(id);
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void startActivity(Class<?> cls, Bundle extras) {
		startActivity(buildIntent(cls, extras));
	}

	public void startActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
		startActivityForResult(buildIntent(cls, extras), requestCode);
	}

	/**
	 * Extras are copied into the intent only when non-null, so passing null means no extras.
	 */
	private Intent buildIntent(Class<?> cls, Bundle extras) {
		Intent intent = new Intent(this, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return intent;
	}
}
