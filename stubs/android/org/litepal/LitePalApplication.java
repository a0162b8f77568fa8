/*
 * Small working replacement of the LitePal ORM (org.litepal), which the build does not have: the
 * Application named in the manifest, which hands DataSupport its Context.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
	private static Context sContext;

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = this;
	}

	/**
	 * @return the running application, null before it has been created
	 */
	public static Context getContext() {
		return sContext;
	}
}
