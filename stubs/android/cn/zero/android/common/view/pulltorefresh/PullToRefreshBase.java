/*
 * Small working replacement of the pull-to-refresh base view of the outside UI library
 * cn.zero.android.common, which no package registry serves. It wraps the real scrolling view
 * (getRefreshableView()) between a start and an end label: a finger pull down at the top or up at
 * the bottom, let go far enough, shows the refreshing label and fires the listener on the main
 * thread; onRefreshComplete() hides it and is safe at any time. pullToRefresh(boolean) does what
 * such a pull does, for code and tests without a finger.
 */
package cn.zero.android.common.view.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Which pulls refresh: BOTH (the default) or none.
	 */
	public static enum Mode {
		DISABLED, BOTH
	}

	public static interface OnRefreshListener<V extends View> {
		/** A pull from either end was let go. */
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public static interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final LoadingLayout header, footer;
	private final int touchSlop, threshold;
	private boolean built;
	private Mode mode = Mode.BOTH;
	private OnRefreshListener<T> listener;
	private OnRefreshListener2<T> listener2;
	/** the end showing its refreshing label, null when not refreshing */
	private LoadingLayout refreshing;
	/** the end a finger is pulling, null when none */
	private LoadingLayout pulling;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (80 * getResources().getDisplayMetrics().density);
		header = new LoadingLayout(context, "下拉刷新", "释放，进行刷新", "正在刷新");
		footer = new LoadingLayout(context, "加载更多", "释放，进行加载", "正在加载");
		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setVisibility(VISIBLE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		built = true;
	}

	/**
	 * @return the inner scrolling view, built from the same XML attributes
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * Views written inside this one in XML go into the inner view.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (built && refreshableView instanceof ViewGroup)
			((ViewGroup) refreshableView).addView(child, index, params);
		else
			super.addView(child, index, params);
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
		listener2 = null;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		listener2 = listener;
		this.listener = null;
	}

	/**
	 * Ends the refresh, if one is showing.
	 */
	public void onRefreshComplete() {
		if (refreshing != null)
			refreshing.show(LoadingLayout.HIDDEN);
		refreshing = null;
	}

	/**
	 * Refreshes from the start, as a pull down does.
	 */
	public void setRefreshing() {
		pullToRefresh(false);
	}

	/**
	 * Does what a pull let go far enough does: down at the top (fromEnd false) or up at the bottom
	 * (fromEnd true). Like a finger pull it does nothing while DISABLED or already refreshing.
	 *
	 * @return whether a refresh started
	 */
	public boolean pullToRefresh(boolean fromEnd) {
		if (mode == Mode.DISABLED || refreshing != null)
			return false;
		refreshing = fromEnd ? footer : header;
		refreshing.show(LoadingLayout.REFRESHING);
		if (listener2 != null) {
			if (fromEnd)
				listener2.onPullUpToRefresh(this);
			else
				listener2.onPullDownToRefresh(this);
		} else if (listener != null) {
			listener.onRefresh(this);
		}
		return true;
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	/**
	 * @return the labels of the start, the end or both
	 */
	public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		final LoadingLayout start = includeStart ? header : null, end = includeEnd ? footer : null;
		return new ILoadingLayout() {
			@Override
			public void setPullLabel(CharSequence label) {
				set(0, label);
			}

			@Override
			public void setReleaseLabel(CharSequence label) {
				set(1, label);
			}

			@Override
			public void setRefreshingLabel(CharSequence label) {
				set(2, label);
			}

			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				set(3, label);
			}

			private void set(int which, CharSequence label) {
				if (start != null)
					start.setLabel(which, label);
				if (end != null)
					end.setLabel(which, label);
			}
		};
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		return true;
	}

	/**
	 * Follows a finger: a pull starts when the inner view cannot scroll further that way, and
	 * refreshes when let go at least threshold away.
	 *
	 * @return whether a pull is under way (this view takes the events)
	 */
	private boolean track(MotionEvent ev) {
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = null;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (pulling == null && mode != Mode.DISABLED && refreshing == null) {
				if (dy > touchSlop && !refreshableView.canScrollVertically(-1))
					pulling = header;
				else if (dy < -touchSlop && !refreshableView.canScrollVertically(1))
					pulling = footer;
			}
			if (pulling != null)
				pulling.show(Math.abs(dy) >= threshold ? LoadingLayout.RELEASE : LoadingLayout.PULL);
			return pulling != null;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			LoadingLayout end = pulling;
			pulling = null;
			if (end == null)
				return false;
			end.show(LoadingLayout.HIDDEN);
			if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= threshold)
				pullToRefresh(end == footer);
			return true;
		}
		return pulling != null;
	}

	/**
	 * One end's label: hidden, or showing its pull, release or refreshing text over the last
	 * updated text.
	 */
	private static class LoadingLayout extends TextView {
		static final int HIDDEN = -1, PULL = 0, RELEASE = 1, REFRESHING = 2;
		/** pull, release, refreshing, last updated */
		private final CharSequence[] labels = new CharSequence[4];
		private int state = HIDDEN;

		LoadingLayout(Context context, String pull, String release, String refreshing) {
			super(context);
			labels[PULL] = pull;
			labels[RELEASE] = release;
			labels[REFRESHING] = refreshing;
			setGravity(Gravity.CENTER);
			int pad = (int) (12 * getResources().getDisplayMetrics().density);
			setPadding(pad, pad, pad, pad);
			setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			setTextColor(Color.GRAY);
			setVisibility(GONE);
		}

		void setLabel(int which, CharSequence label) {
			labels[which] = label;
			show(state);
		}

		void show(int newState) {
			state = newState;
			setVisibility(state == HIDDEN ? GONE : VISIBLE);
			if (state != HIDDEN)
				setText(labels[3] == null ? labels[state] : labels[state] + "\n" + labels[3]);
		}
	}
}
