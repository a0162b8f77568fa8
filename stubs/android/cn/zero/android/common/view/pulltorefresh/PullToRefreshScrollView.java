/*
 * Small working replacement of the pull-to-refresh scroll view of the outside UI library
 * cn.zero.android.common, which no package registry serves: wraps a real ScrollView, which holds
 * the child written inside it in XML.
 */
package cn.zero.android.common.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		this(context, null);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ScrollView(context, attrs);
		scrollView.setId(NO_ID);
		return scrollView;
	}
}
