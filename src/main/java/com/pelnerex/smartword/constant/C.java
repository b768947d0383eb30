/*
 * Holds app constants grouped in nested static classes, each read through its qualified name such
 * as C.Review.MAX_REVIEW_QUESTION_SIZE.
 */
package com.pelnerex.smartword.constant;

public final class C {

    /**
     * As a static final boolean with a constant value, it is a compile-time constant inlined into
     * every class that reads it, so changing it needs those classes rebuilt.
     */
    public static final boolean IS_DEBUG = false;

    public static final class WordQuestion {

        public static final String MEANING_DIVIDER = ";";
    }

    public static final class Review {
        public static final int MAX_REVIEW_QUESTION_SIZE = 300;
    }

    public static final class LexiconContentProvider {
        /**
         * Ends in a slash, so a path segment can be appended directly.
         */
        public static final String BASE_URI = "content://com.pelnerex.lexicon.lexiconprovider/";
        public static final String GET_AUDIO_FILE_PATH = "getAudioFilePath";
        public static final String GET_LEXICON_VID = "getLexiconVid";
        public static final String WAKEUP = "wakeup";

        public static final String GET_AUDIO_FILE_PATH_KEY_WORD = "GET_AUDIO_FILE_PATH_KEY_WORD";
        public static final String GET_AUDIO_FILE_PATH_KEY_ACCENT = "GET_AUDIO_FILE_PATH_KEY_ACCENT";
    }

    public static final class time {

        public static final int MILLISECOND = 1000;
    }

    public static final class string {
        public static final String EMPTY = "";

    }
}
