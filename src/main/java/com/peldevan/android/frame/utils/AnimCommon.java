/*
 * Holds one pair of animation resource ids in static fields shared by the whole app. set stores a
 * pair and clear resets both to 0.
 */
package com.peldevan.android.frame.utils;

/**
 * 界面切换动画: the transition pair for the next startActivity. The pausing activity applies it
 * with overridePendingTransition and then clears it.
 */
public class AnimCommon {

	public static int in = 0;
	public static int out = 0;

	public static void set(int in, int out) {
		AnimCommon.in = in;
		AnimCommon.out = out;
	}

	public static void clear() {
		in = 0;
		out = 0;
	}
}
