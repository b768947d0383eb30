package com.pelnerex.smartword.activity.guidance;

/**
 * Log tag for the guidance activity's login-result messages.
 */
class GuidanceTAG {
    public static final String TAG = "LS_WORDGuidanceTAG";
}
