/*
 * Small working replacement of the hexagon image view of the outside UI library
 * cn.zero.android.common, which no package registry serves: an ImageView drawn clipped to a
 * regular hexagon.
 */
package cn.zero.android.common.view.shapeimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 六边形图片
 */
public class HexagonImageView extends ImageView {
	private final Path clip = new Path();

	public HexagonImageView(Context context) {
		super(context);
	}

	public HexagonImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HexagonImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
		clip.reset();
		for (int i = 0; i < 6; i++) {
			double a = Math.PI / 3 * i;
			float x = cx + (float) (r * Math.cos(a)), y = cy + (float) (r * Math.sin(a));
			if (i == 0)
				clip.moveTo(x, y);
			else
				clip.lineTo(x, y);
		}
		clip.close();
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
