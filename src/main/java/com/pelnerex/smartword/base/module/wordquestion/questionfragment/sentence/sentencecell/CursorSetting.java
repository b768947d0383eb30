/*
 * Makes a cursor view blink with an endlessly repeating one-second fade from opaque to
 * transparent, and stops it again. clearAnimation does nothing until setAlphaAnimation has stored
 * an animation.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.sentencecell;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class CursorSetting {

    private AlphaAnimation alphaAnimation;

    public void clearAnimation(View cursor) {
        if (alphaAnimation != null) {
            alphaAnimation.cancel();
            cursor.clearAnimation();
            // Resetting to null makes a repeated clear a no-op.
            alphaAnimation = null;
        }
    }

    public void setAlphaAnimation(View cursor) {
        alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        cursor.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }


}
