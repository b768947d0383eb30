/*
 * Holds one pie slice's count, label and colour value. Only the count can change, and clone makes
 * a field-by-field copy whose count can then be set without touching the original entry.
 */
package com.pelnerex.smartword.widget.answerstatistical;

/**
 * One slice of the answer pie (PieCharView): its count, label and colour value. The pie adjusts
 * the values of clones for drawing, so the shown numbers keep the originals.
 */
public class PieCharEntry implements Cloneable {
    private int value;
    private final String label;
    private final int color;

    /**
     * @param value count of answers in the slice
     * @param label the slice's name, e.g. "正确"
     * @param color colour value of the slice
     */
    public PieCharEntry(int value, String label, int color) {
        this.value = value;
        this.label = label;
        this.color = color;
    }

    public int getValue() {
        return value;
    }

    /**
     * The only mutator; label and color are final and the String label cannot change, so a copy
     * from clone shares nothing that can change.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    @Override
    public PieCharEntry clone() {
        try {
            return (PieCharEntry) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen: the class is Cloneable.
            throw new AssertionError(e);
        }
    }
}
