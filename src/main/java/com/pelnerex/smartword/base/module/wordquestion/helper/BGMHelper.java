/*
 * Maps answer and progress events to fixed raw sound resources, each static method passing one
 * resource id to GSMediaPlayer.Companion.playRaw; no state is kept, so calls can come in any
 * order.
 */
package com.pelnerex.smartword.base.module.wordquestion.helper;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.util.media.GSMediaPlayer;

public class BGMHelper {
    /**
     * Picks the right-answer cue for true and the wrong-answer cue for false.
     */
    public static void startRightOrWrongBGM(boolean right) {
        if(right) {
            startRightBGM();
        } else {
            startWrongBGM();
        }
    }

    public static void startRightBGM() {
        GSMediaPlayer.Companion.playRaw(R.raw.read_word_right);
    }

    public static void startWrongBGM() {
        GSMediaPlayer.Companion.playRaw(R.raw.link_game_false);
    }

    public static void startCannotInputBGM() {
        GSMediaPlayer.Companion.playRaw(R.raw.cannot_input);
    }

    public static void startCompleteBGM() {
        GSMediaPlayer.Companion.playRaw(R.raw.word_review_finish);
    }

    public static void startStudyFinishBGM() {
        GSMediaPlayer.Companion.playRaw(R.raw.group_study_finish);
    }
}
