/*
 * Lets an adapter send data back to its screen, with or without a what code, or ask the screen to
 * start an activity.
 */
package com.peldevan.android.frame.adapter;

import android.os.Bundle;

/**
 * Adapter回调到界面
 */
public interface AdapterCallback {

	void adapterInfotoActiity(Object data, int what);

	void adapterInfotoActiity(Object data);

	void adapterstartActivity(Class<?> cls, Bundle bundle);
}
