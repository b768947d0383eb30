/*
 * Pairs one CorrectErrorType with its selected flag for the type panel.
 */
package com.pelnerex.smartword.activity.correct;

import com.pelnerex.smartword.model.CorrectErrorType;

class CorrectTypeItem {
    public CorrectErrorType data;
    public boolean isSelected;
}
