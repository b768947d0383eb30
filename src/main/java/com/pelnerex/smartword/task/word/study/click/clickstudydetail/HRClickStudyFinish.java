/*
 * Result of finishing a click-study unit. Every getter returns a neutral default (0 or false) when
 * data is missing.
 */
package com.pelnerex.smartword.task.word.study.click.clickstudydetail;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;

public class HRClickStudyFinish extends HttpResult
{
	static class HRData
	{
		String coin;
		String duration;
		public String is_last_unit;
	}

	HRData data;

	public int getVirtualScore()
	{
		if (data == null) return 0;
		return DS.toInt(data.coin);
	}

	/**
	 * Multiplies the server value by 1000, so a duration of "90" gives 90000. This matches the
	 * millisecond times that the submit body divides by 1000.
	 */
	public long getStudyDuration()
	{
		if (data == null) return 0;
		return DS.toLong(data.duration)*1000;
	}

	/**
	 * Only the exact string "1" counts as the last unit; null or any other value gives false.
	 */
	public boolean isLastUnit() {
		if (data == null) return false;
		return "1".equals(data.is_last_unit);
	}
}
