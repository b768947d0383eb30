/*
 * Routes keyboard, delete, hint and submit events from a SentenceWidget to its fill-in cells. Each
 * public method first checks the sentence's combined state (all filled, any cell in hint state,
 * any cell in submit-wrong state) and picks a path from that. Input writes into the focused cell
 * and then moves focus to the next cell that is not yet full. The dispatcher keeps no cell list of
 * its own; it reads the widget's sentenceCellWidgetList on every call, so the cell order there
 * decides focus order.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.base.module.wordquestion.helper.BGMHelper;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.IEditable;

class SentenceInputDispatcher {

	public SentenceInputDispatcher(SentenceWidget sentenceWidget){
		this.sentenceWidget = sentenceWidget;
	}

	/**
	 * Puts every cell that is not yet right into complete-hint state, then moves focus to the
	 * first cell that is not right.
	 */
	public void giveAHintEvent() {
		for (SentenceFillInCellWidget sentenceFillInCellWidget : sentenceWidget.sentenceCellWidgetList) {
			if (!sentenceFillInCellWidget.isRight()) {
				sentenceFillInCellWidget.completeHintStateEvent();
			}
		}
		sentenceWidget.setDefaultFocusCellWidget();
	}

	/**
	 * Only the active (focused) cell gets the partial hint; the other cells are left as they are.
	 */
	public void giveALittleHintEvent() {
		for (SentenceFillInCellWidget sentenceFillInCellWidget : sentenceWidget.sentenceCellWidgetList) {
			if (sentenceFillInCellWidget.isActive()) {
				sentenceFillInCellWidget.littleHintStateEvent();
			}
		}
	}

	/**
	 * Once every cell is full, typing only plays a warning tone, unless some cell shows a wrong
	 * submit; then typing is allowed so the answer can be corrected. If no cell is in hint,
	 * submit-wrong or normal input state, the character is dropped.
	 */
	public void input(char ch) {
		if ((sentenceWidget.isFillComplete() && !sentenceWidget.isInSubmitWrong())) {
			sendOverInputWarningTone();
			return;
		}

		if (sentenceWidget.isSentenceInHintState() || sentenceWidget.isInSubmitWrong()) {
			inputInHintState(ch);
		} else if (sentenceWidget.isInNormalInputState()) {
			inputInNormalInputState(ch);
		}
	}

	/**
	 * Cells that are not right must leave hint or wrong display before the character is written,
	 * or it would land on a cell still showing the hint or wrong answer.
	 */
	private void inputInHintState(char ch) {
		sentenceWidget.recoverNORightToInputState();
		inputInNormalInputState(ch);
	}

	/**
	 * The character is written into the focused cell through a new FillInCellInputFilter. Then
	 * focus moves on if that cell is now full.
	 */
	private void inputInNormalInputState(char ch) {
		SentenceFillInCellWidget focusCellWidget = sentenceWidget.findFocusCellWidget();
		FillInCellInputFilter fillInCellInputFilter = new FillInCellInputFilter(focusCellWidget);
		fillInCellInputFilter.inputChar(ch);

		autoSwitchCusorToNextFillInCell();
	}

	/**
	 * In hint or submit-wrong state, delete clears every cell that is not right instead of
	 * removing one character.
	 */
	public void deleteEvent() {
		if (sentenceWidget.isSentenceInHintState() || sentenceWidget.isInSubmitWrong()) {
			sentenceWidget.resetAllSentenceCellWidget();
			return;
		}

		sentenceWidget.deleteChar();
	}

	/**
	 * Returns IGNORE until every cell is full. The loop does not stop at the first failure, so
	 * every cell gets its own submitEvent and can mark itself right or wrong. The result is RIGHT
	 * only if all cells return true.
	 */
	public IEditable.SubmitResult submitEvent() {
		if (!sentenceWidget.isFillComplete()) {
			return IEditable.SubmitResult.IGNORE;
		}

		boolean aLLRight = true;
		for (SentenceFillInCellWidget sentenceFillInCellWidget : sentenceWidget.sentenceCellWidgetList) {
			if (!sentenceFillInCellWidget.submitEvent()) {
				aLLRight = false;
			}
		}

		sentenceWidget.setDefaultFocusCellWidget();
		return aLLRight ? IEditable.SubmitResult.RIGHT : IEditable.SubmitResult.WRONG;

	}

	private void sendOverInputWarningTone() {
		LogUtil.d("", "发出强输入警告提示音");
		BGMHelper.startCannotInputBGM();
	}

	private void autoSwitchCusorToNextFillInCell() {
		SentenceFillInCellWidget focusFillInCell = sentenceWidget.findFocusCellWidget();
		if (shouldSwithToNextFillCell(focusFillInCell)) {
			SentenceFillInCellWidget nextFocusCell = findNextCellWidgetShouldFocus(sentenceWidget, focusFillInCell);
			if (nextFocusCell != null) {
				nextFocusCell.triggerFocus();
			}
		}
	}

	/**
	 * The search wraps around. It first looks from just after the focused cell to the end, then
	 * from the start up to just before the focus, and returns the first cell that is not full.
	 * Example: 4 cells with focus at 2, cell 3 full and cell 0 empty gives cell 0. If the focus is
	 * not in the list, indexOf gives -1 and the result is null.
	 */
	public SentenceFillInCellWidget findNextCellWidgetShouldFocus(SentenceWidget sentenceWidget,
			SentenceFillInCellWidget focusWidget) {
		SentenceFillInCellWidget nextSentenceCellWidget = null;
		int fromIndex = sentenceWidget.sentenceCellWidgetList.indexOf(focusWidget);
		if (fromIndex >= 0 && fromIndex < sentenceWidget.sentenceCellWidgetList.size()) {
			nextSentenceCellWidget = findFromHere(fromIndex, sentenceWidget);
			if (nextSentenceCellWidget == null) {
				nextSentenceCellWidget = findToHere(fromIndex, sentenceWidget);
			}
		}
		return nextSentenceCellWidget;
	}

	/**
	 * When fromIndex is 0, the range 0..-1 is empty, so no cell is found.
	 */
	private SentenceFillInCellWidget findToHere(int fromIndex, SentenceWidget sentenceWidget) {
		return findNextFocusWidgetInOrder(0, fromIndex - 1, sentenceWidget);
	}

	private SentenceFillInCellWidget findFromHere(int fromIndex, SentenceWidget sentenceWidget) {
		return findNextFocusWidgetInOrder(fromIndex + 1, sentenceWidget.sentenceCellWidgetList.size() - 1, sentenceWidget);
	}

	/**
	 * Both bounds are inclusive; when start > end, the loop does not run and the result is null.
	 */
	private SentenceFillInCellWidget findNextFocusWidgetInOrder(int start, int end, SentenceWidget sentenceWidget) {
		for (int i = start; i <= end; i++) {
			SentenceFillInCellWidget sentenceFillInCellWidget = sentenceWidget.sentenceCellWidgetList.get(i);
			if (!sentenceFillInCellWidget.isFillComplete()) {
				return sentenceFillInCellWidget;
			}
		}
		return null;
	}

	private boolean shouldSwithToNextFillCell(SentenceFillInCellWidget focusFillInCell) {
		return focusFillInCell != null && focusFillInCell.isFillComplete();
	}

	private final SentenceWidget sentenceWidget;

	private int state;

	public interface State {
		int INT = 1;
	}
}
