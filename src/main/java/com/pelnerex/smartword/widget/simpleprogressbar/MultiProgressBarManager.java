/*
 * Forwards start and stop, in array order, to each CountdownProgressBar passed to the constructor.
 * Calling it with no bars makes both methods do nothing.
 */
package com.pelnerex.smartword.widget.simpleprogressbar;

public class MultiProgressBarManager {

    private CountdownProgressBar[] bars;

    public MultiProgressBarManager(CountdownProgressBar... bars) {
        this.bars = bars;
    }

    public void start(int time) {
        for (CountdownProgressBar bar : bars) {
            bar.start(time);
        }
    }

    public void stop() {
        for (CountdownProgressBar bar : bars) {
            bar.stop();
        }
    }
}
