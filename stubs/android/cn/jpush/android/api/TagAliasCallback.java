/*
 * Plain stand-in for the JPush push SDK (cn.jpush), which the build does not have and which could
 * not reach its push service here: the answer to setAlias.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	/** responseCode 0 means the alias was set. */
	void gotResult(int responseCode, String alias, Set<String> tags);
}
