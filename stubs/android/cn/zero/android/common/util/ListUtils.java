/*
 * Small working replacement of the list helper of the outside UI library cn.zero.android.common,
 * which no package registry serves; only the members the app calls.
 */
package cn.zero.android.common.util;

import java.util.List;

/**
 * 列表工具
 */
public class ListUtils {

	/**
	 * @return the size of the list, 0 when it is null
	 */
	public static <V> int getSize(List<V> sourceList) {
		return sourceList == null ? 0 : sourceList.size();
	}

	/**
	 * @return true when the list is null or holds nothing
	 */
	public static <V> boolean isEmpty(List<V> sourceList) {
		return sourceList == null || sourceList.size() == 0;
	}
}
