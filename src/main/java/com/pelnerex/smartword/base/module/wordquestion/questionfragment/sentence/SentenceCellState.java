/*
 * A mutable status holder for one fill-in cell. state takes one of the State constants and starts
 * at INIT, and activeState marks whether the cell is focused with its cursor shown. The widget
 * mutates these public fields directly.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence;

public class SentenceCellState {
    public int state = State.INIT;
    public boolean activeState;

    @Override
    public String toString() {
        return "SentenceCellState{" +
                "state=" + state +
                ", activeState=" + activeState +
                '}';
    }

    public interface State {
        int INIT = 1;
        int NORMAL_INPUT = 2;
        int COMPLETE = 3;
        int HINT = 4;
        int SUBMIT_RIGHT = 5;
        int SUBMIT_WRONG = 6;
    }
}
