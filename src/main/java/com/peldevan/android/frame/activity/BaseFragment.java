/*
 * Fragment base class. It looks views up in the subclass's root view, shows short toasts and
 * starts activities with optional extras.
 */
package com.peldevan.android.frame.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

/**
 * 框架Fragment基类. mContext is the host activity; rootView is the view the subclass built in
 * onCreateView, searched by getView before Fragment.getView is set.
 */
public abstract class BaseFragment extends Fragment {

	protected Context mContext;
	protected View rootView;

	@SuppressWarnings("unchecked")
	protected <T extends View> T getView(int id) {
		// rootView must be set first, or this throws NullPointerException. The cast is unchecked,
		// so a wrong type fails at the caller's assignment.
		return (T) rootView.findViewById(id);
	}

	public void showToast(String msg) {
		// Nothing here assigns mContext, so a subclass must set it before calling this.
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	public void startActivity(Class<?> cls, Bundle extras) {
		Intent intent = new Intent(mContext, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// Calls Fragment.startActivity(Intent), so the start goes through the host activity.
		startActivity(intent);
	}
}
