/*
 * Persists the review prompt's last-shown tag in shared preferences under one key, with an empty
 * string as the default when none is stored.
 */
package com.pelnerex.smartword.purejava.activity.main.homefragment.topheader.reviewpopupwindowfragment;

import com.pelnerex.smartword.purejava.constant.SharedPrefKeys;
import com.pelnerex.smartword.util.SharedPreferenceUtil;

public class ReviewPopupWindowStorage
{
	public String getShowTag()
	{
		return SharedPreferenceUtil.getString(SharedPrefKeys.KEY_ReviewPopupWindowStorage_SHOW_TAG, "");
	}

	public void setShowTag(String showTag)
	{
		SharedPreferenceUtil.put(SharedPrefKeys.KEY_ReviewPopupWindowStorage_SHOW_TAG, showTag);
	}
}
