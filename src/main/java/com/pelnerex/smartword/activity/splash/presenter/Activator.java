/*
 * Starts ActiveTask to activate the app when AppActiveInfo reports that it is not activated yet,
 * and does nothing otherwise.
 */
package com.pelnerex.smartword.activity.splash.presenter;

import android.app.Activity;

import com.pelnerex.smartword.model.AppActiveInfo;
import com.pelnerex.smartword.task.app.active.ActiveTask;

/**
 * 用途: 激活
 */

public class Activator {
    public void active(Activity activity) {
        if (!AppActiveInfo.getInstance().isAppActivated()) {
            ActiveTask activeTask = new ActiveTask(activity);
            activeTask.execute(false);
        }
    }
}
