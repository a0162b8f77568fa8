/*
 * Small working replacement of the loading-label interface of the outside UI library
 * cn.zero.android.common (pull-to-refresh), which no package registry serves.
 */
package cn.zero.android.common.view.pulltorefresh;

/**
 * 下拉/上拉时显示的文字
 */
public interface ILoadingLayout {

	/** Text shown while pulling, before the pull is far enough. */
	void setPullLabel(CharSequence pullLabel);

	/** Text shown while refreshing. */
	void setRefreshingLabel(CharSequence refreshingLabel);

	/** Text shown once letting go would refresh. */
	void setReleaseLabel(CharSequence releaseLabel);

	/** Second line, under the text above. */
	void setLastUpdatedLabel(CharSequence label);
}
