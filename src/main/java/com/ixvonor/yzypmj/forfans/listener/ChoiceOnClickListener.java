/*
 * Records the index of the last item chosen in a single-choice dialog.
 */
package com.ixvonor.yzypmj.forfans.listener;

import android.content.DialogInterface;

/**
 * 单选对话框的选择: remembers the last item picked, 0 until one is.
 */
public class ChoiceOnClickListener implements DialogInterface.OnClickListener {

	/**
	 * Starts at 0, so reading it before any click gives the first item.
	 */
	private int which = 0;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.which = which;
	}

	public int getWhich() {
		return which;
	}
}
