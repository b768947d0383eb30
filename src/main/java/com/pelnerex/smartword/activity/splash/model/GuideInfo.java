/*
 * Keeps the guide page version in shared preferences, reading -1 when none has been stored.
 */
package com.pelnerex.smartword.activity.splash.model;

import com.pelnerex.smartword.util.SharedPreferenceUtil;

/**
 * 用途:闪屏界面保存的引导界面信息
 */

public class GuideInfo {
    public boolean hasNewGuide(){
        // -1 <= v holds for the default -1 and for any higher value, so this returns true only
        // when a value below -1 has been stored.
        return !(-1 <= getGuidancePageVersion());
    }

    public void setGuidancePageVersion(int curVersion){
        SharedPreferenceUtil.put("GUIDANCE_PAGE_VERSION", curVersion);
    }

    private int getGuidancePageVersion(){
        return SharedPreferenceUtil.getInt("GUIDANCE_PAGE_VERSION", -1);
    }
}
