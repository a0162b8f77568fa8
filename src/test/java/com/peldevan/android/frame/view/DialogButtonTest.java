/*
 * Under Robolectric, shows a ForItemDIalogBuilder dialog with a styled title and reads the title
 * view back from the latest dialog, then checks that a SelectNumberButton built in code returns
 * the number set on it.
 */
package com.peldevan.android.frame.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.peldevan.android.frame.R;
import com.peldevan.android.frame.view.button.SelectNumberButton;
import com.peldevan.android.frame.view.dialog.ForItemDIalogBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The item dialog's title size and colour, and the number button made in code.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogButtonTest {

	@Test
	public void titleSizeAndNumberButtonInCode() {
		Activity a = Robolectric.setupActivity(Activity.class);
		ForItemDIalogBuilder items = new ForItemDIalogBuilder(a, Arrays.asList("拍照", "相册"),
				(ForItemDIalogBuilder.OnDialogitemClickLisener) null);
		items.setTitle("上传").setTitleColor(Color.RED).setTitleSize(20);
		items.show();
		TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.frame_nd_title);
		assertEquals(Color.RED, title.getCurrentTextColor());
		// getTextSize gives pixels, so the size 20 is taken as sp: at a scaledDensity of 1.5 the
		// title must measure 30 px, give or take 0.01.
		assertEquals(20 * a.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01);

		SelectNumberButton number = new SelectNumberButton(a);
		number.setNum("3");
		assertEquals("3", number.getNum());
	}
}
