/*
 * Plain stand-in for ShareSDK (cn.sharesdk), which the build does not have and which could not
 * reach the share and sign-in services here: hears how a platform action ended.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onError(Platform platform, int action, Throwable t);

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onCancel(Platform platform, int action);
}
