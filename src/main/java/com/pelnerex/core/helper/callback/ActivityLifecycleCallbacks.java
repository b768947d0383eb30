/*
 * Activity lifecycle hooks that take no Activity argument; only creation and state saving receive
 * a Bundle, and finishing has separate before and after hooks.
 */
package com.pelnerex.core.helper.callback;

import android.os.Bundle;

public interface ActivityLifecycleCallbacks {
	void onActivityCreated(Bundle savedInstanceState);

	void onActivityStarted();

	void onActivityResumed();

	void onActivityPaused();

	void onActivityStopped();

	void onActivitySaveInstanceState(Bundle outState);

	void onActivityFinish();
	void onActivityDestroyed();
	void afterActivityFinish();
}
