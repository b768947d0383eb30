/*
 * Shared log tag used by the personal-center model, presenter and statistics view part.
 */
package com.pelnerex.smartword.activity.main.personalcenter;

public class PersonalTAG {
    public static final String TAG = "LS_" + "WORD" + "Person" + "TAG";
}
