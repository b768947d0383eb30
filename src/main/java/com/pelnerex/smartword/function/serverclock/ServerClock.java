/*
 * Returns the server time from the core clock, adding the developer mock offset only when dev
 * features are allowed and that offset is nonzero.
 */
package com.pelnerex.smartword.function.serverclock;

import com.pelnerex.smartword.base.module.devfeature.DevFeatureManager;

public class ServerClock {
    public static long getTime() {
        if (DevFeatureManager.isAllowDevFeature()) {
            long mockServerTime = DevFeatureManager.getMockServerTime();
            if (mockServerTime != 0l) {
                return com.pelnerex.core.helper.serverclock.ServerClock.getTime() + mockServerTime;
            }
        }
        return com.pelnerex.core.helper.serverclock.ServerClock.getTime();
    }
}
