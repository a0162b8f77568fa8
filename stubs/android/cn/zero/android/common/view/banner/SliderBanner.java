/*
 * Small working replacement of the slider banner of the outside UI library cn.zero.android.common,
 * which no package registry serves: a ViewPager of the adapter's pages with a row of dots, turning
 * to the next page every few seconds once beginPlay() is called (stops while detached).
 */
package cn.zero.android.common.view.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 轮播图
 */
public class SliderBanner extends FrameLayout {
	private static final long INTERVAL = 3000;
	private final ViewPager pager;
	private final LinearLayout dots;
	private BannerAdapter adapter;
	private boolean playing;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			int count = adapter == null ? 0 : adapter.getCount();
			if (count > 1)
				pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
			postDelayed(this, INTERVAL);
		}
	};

	public SliderBanner(Context context) {
		this(context, null);
	}

	public SliderBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dots = new LinearLayout(context);
		dots.setGravity(Gravity.CENTER);
		int pad = dp(6);
		dots.setPadding(0, pad, 0, pad);
		addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
	}

	/**
	 * Shows the adapter's pages from the first one, replacing any earlier adapter.
	 */
	public void setAdapter(final BannerAdapter bannerAdapter) {
		adapter = bannerAdapter;
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return bannerAdapter.getCount();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = bannerAdapter.getView(LayoutInflater.from(getContext()), position);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		showDot(pager.getCurrentItem());
	}

	/**
	 * Draws num dots, one per page.
	 */
	public void setDotNum(int num) {
		dots.removeAllViews();
		int size = dp(7), margin = dp(3);
		for (int i = 0; i < num; i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(margin, 0, margin, 0);
			dots.addView(dot, lp);
		}
		showDot(pager.getCurrentItem());
	}

	/**
	 * Starts (or restarts) turning the pages; a single timer runs however often it is called.
	 */
	public void beginPlay() {
		playing = true;
		removeCallbacks(next);
		postDelayed(next, INTERVAL);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (playing) {
			removeCallbacks(next);
			postDelayed(next, INTERVAL);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}

	private void showDot(int position) {
		int count = dots.getChildCount();
		for (int i = 0; i < count; i++) {
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			d.setColor(i == position % count ? 0xFFFFFFFF : 0x80FFFFFF);
			dots.getChildAt(i).setBackgroundDrawable(d);
		}
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
