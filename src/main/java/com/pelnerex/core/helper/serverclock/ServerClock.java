/*
 * Estimates server time from the monotonic elapsedRealtime clock: calibration stores the server
 * offset once, and getTime adds it back, using the device wall clock until then.
 */
package com.pelnerex.core.helper.serverclock;

import android.os.SystemClock;

/**
 * 基于SystemClock.elapsedRealtime()为基准的服务端时间戳
 *
 * 需要每次App拉起时进行校准(连接到服务器，拿到服务器时间)
 *
 */
public class ServerClock {
	private static final String LOG_TAG = "ServerClock";

	/**
	 * server.currentTimeMillis()  - SystemClock.elapsedRealtime();
	 */
	private static long gap = Long.MAX_VALUE;

	private static boolean isGapInit() {
		return gap != Long.MAX_VALUE;
	}

	/**
	 * Only the first call with a positive base takes effect; later calls are ignored.
	 */
	public static void calibration(long base) {
		if (isGapInit()) {
			return;
		}

		if (base <= 0) {
			return;
		}

		gap = base - SystemClock.elapsedRealtime();
	}

	/**
	 * 返回 服务器时间 - 1秒
	 */
	public static long getTime() {
		if (isGapInit()) {
			// Example: base 1,000,000 at elapsed 200 gives gap 999,800; at elapsed 1,200 this
			// returns 1,001,000 minus 1000, so 1,000,000.
			return SystemClock.elapsedRealtime() + gap - 1000;
		} else {
			return System.currentTimeMillis();
		}
	}

}
