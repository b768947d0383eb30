/*
 * Lays out a sentence as stacked rows of read-only text cells and fill-in cells, and acts as the
 * IEditable answer area. Rows are built lazily inside onMeasure, on the first measure that finds
 * no children, because line breaking needs the width given by the parent. While rows are built,
 * each fill-in cell is appended to sentenceCellWidgetList in reading order. That list is the state
 * shared with SentenceInputDispatcher, which handles every input, delete, hint and submit event.
 * The state queries here combine all cells' flags, so a single cell in a state makes the whole
 * sentence report it.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnerex.core.util.UIUtils;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.sentencedivide.SentenceCellUtils;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2.FillInSentenceCell;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2.FlowCell;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.IEditable;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

import java.util.ArrayList;
import java.util.List;

public class SentenceWidget extends LinearLayout implements IEditable{

    public SentenceWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Stores the data and removes all rows and tracked cells. New rows appear only on the next
     * measure, when the child count is zero again.
     */
    public void setSentenceDataAndInit(List<FlowCell> datas){

        orginSentenceData = datas;
        Sniffer.get().debug("", "----------------------------打印原始句子中的原始数据----------------------------");
        for(FlowCell data:datas){
            Sniffer.get().debug("",data.getText());
        }
        reset();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // With no sentence data, this measures as an empty LinearLayout.
        if(orginSentenceData.size() <= 0){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int count = getChildCount();
        if(count <= 0){
            Sniffer.get().debug("","孩子数量为0，开始填充孩子");
            // Lines are built from the measured width on the first pass, then measured again
            addChildView(widthMeasureSpec);
            super.measure(widthMeasureSpec, heightMeasureSpec);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The width is replaced by the spec's size whatever the mode, so the widget takes the
            // full offered width even when its rows are narrower.
            modifyMeasureSpec(widthMeasureSpec);
            Sniffer.get().debug("", "测量Sentence Widget measure dimension, 测量后尺寸为：" + getMeasuredWidth() + "," + getMeasuredHeight());
        }
    }

    private void modifyMeasureSpec(int widthMeasureSpec) {
        setMeasuredDimension(getPreWidth(widthMeasureSpec), getMeasuredHeight());
    }

    /**
     * SentenceCellUtils splits the cells into lines that fit preWidth, using a layout inflated
     * only for measuring. Each line becomes a horizontal LinearLayout row, and row index 0 gets no
     * top margin.
     */
    private void addChildView(int widthMeasureSpec) {
        int preWidth = getPreWidth(widthMeasureSpec);
        int lineIndex = 0;

        View layoutOneLineForMeasure = View.inflate(getContext(), R.layout.layout_sentence_for_measure, null);
        List<List<FlowCell>> lineList = SentenceCellUtils.createOneLineList(layoutOneLineForMeasure, preWidth, orginSentenceData);
        for(List<FlowCell> line:lineList){
            LinearLayout linearLayout = createLineView(line);
            addView(linearLayout, getLayoutParams(lineIndex));
            lineIndex++;
        }
    }

    @NonNull
    private LayoutParams getLayoutParams(int index) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Adds a 3dp gap only between rows, not above the first row.
        if(index > 0){
            params.topMargin = UIUtils.dp2px(getContext(), 3.0);
        }
        return params;
    }

    private int getPreWidth(int widthMeasureSpec) {
        int preWidth = MeasureSpec.getSize(widthMeasureSpec);

        Sniffer.get().d("Sentence Wideget", "mode = "+ MeasureSpec.toString(widthMeasureSpec) + "size =" + preWidth);
        return preWidth;
    }

    private LinearLayout createLineView(List<FlowCell> line){
        LinearLayout linearLayout = new LinearLayout(getContext());

        for(FlowCell cell:line){
            linearLayout.addView(createSentenceCell(cell));
        }
        return linearLayout;
    }

    /**
     * Cells already right keep their answer; every other cell returns to its initial state. Focus
     * then goes to the first cell that is not right.
     */
    public void resetAllSentenceCellWidget(){
        for(SentenceFillInCellWidget sentenceFillInCellWidget: sentenceCellWidgetList){
            if(sentenceFillInCellWidget.isRight())
                continue;

            sentenceFillInCellWidget.initCellStateEvent();
        }

        setDefaultFocusCellWidget();
    }

    /**
     * Gives one entry per fill-in cell, in reading order.
     */
    public List<String> getHaveInput(){
        List<String> list = new ArrayList<>();
        for(SentenceFillInCellWidget sentenceFillInCellWidget: sentenceCellWidgetList){
            list.add(sentenceFillInCellWidget.getHaveInputed());
        }
        return list;
    }

    /**
     * If no cell is active after recovering, focus goes to the first cell that is not right. If
     * all cells are right, nothing gains focus.
     */
    public void recoverNORightToInputState(){
        for(SentenceFillInCellWidget sentenceFillInCellWidget: sentenceCellWidgetList){
            if(!sentenceFillInCellWidget.isRight()){
                sentenceFillInCellWidget.recoverToInputState();
            }
        }

        SentenceFillInCellWidget focusCellWidget = findFocusCellWidget();
        if(focusCellWidget == null){
            focusCellWidget = findFirstWrongCellWidget();
            if(focusCellWidget != null){
                focusCellWidget.triggerFocus();
            }

        }
    }

    @Override
    public void onDelete(){
        sentenceInputDispatcher.deleteEvent();
    }

    @Override
    public void onInput(char ch) {
        sentenceInputDispatcher.input(ch);
    }

    @Override
    public SubmitResult onSubmit() {
        return  sentenceInputDispatcher.submitEvent();
    }

    /**
     * Returns true for an empty cell list.
     */
    public boolean isFillComplete() {
        for(SentenceFillInCellWidget sentenceFillInCellWidget: sentenceCellWidgetList){
            if(!sentenceFillInCellWidget.isFillComplete()){
                return false;
            }
        }
        return true;
    }

    public SentenceFillInCellWidget findFirstWrongCellWidget() {
        for(SentenceFillInCellWidget sentenceFillInCellWidget :sentenceCellWidgetList){
            if(!sentenceFillInCellWidget.isRight()){
                return sentenceFillInCellWidget;
            }
        }
        return null;

    }

    public SentenceFillInCellWidget findFirstUnCompleteCellWidget() {
        for(SentenceFillInCellWidget sentenceFillInCellWidget : sentenceCellWidgetList){
            if(!sentenceFillInCellWidget.isFillComplete()){
                return sentenceFillInCellWidget;
            }
        }
        return null;

    }

    /**
     * Walks backward from the focused cell, including it, and stops at the first cell with text.
     * If none has text, the last cell visited is returned: index 0. If the focus is not in the
     * list, the loop does not run and the result is null.
     */
    private SentenceFillInCellWidget findFillInCellWithTextBeforeFocusWidget(SentenceFillInCellWidget focusFillInCellWidget) {
        int focusCellIndex = sentenceCellWidgetList.indexOf(focusFillInCellWidget);
        SentenceFillInCellWidget nextSentenceCellWidget = null;
        for(int i = focusCellIndex; i >= 0; i--){
            nextSentenceCellWidget = sentenceCellWidgetList.get(i);
            if(nextSentenceCellWidget.hasText()){
                break;
            }
        }
        return nextSentenceCellWidget;
    }

    private void reset(){
        removeAllViews();
        sentenceCellWidgetList.clear();
    }

    public SentenceFillInCellWidget findFocusCellWidget() {
        for(SentenceFillInCellWidget sentenceFillInCellWidget :sentenceCellWidgetList){
            if(sentenceFillInCellWidget.isActive()){
                return sentenceFillInCellWidget;
            }
        }
        return null;
    }

    /**
     * Backspace flows across cells. With text in the focused cell, one character is deleted there.
     * Otherwise focus moves to the nearest earlier cell with text and deletes from it. With no
     * focused cell, nothing happens.
     */
    public void deleteChar() {
        SentenceFillInCellWidget focusSentenceCellWidget = findFocusCellWidget();
        if(focusSentenceCellWidget == null){
            return;
        }

        if(focusSentenceCellWidget.hasText()){
            focusSentenceCellWidget.deleteEvent();
        }else{
            SentenceFillInCellWidget nextSentenceCellWidget = findFillInCellWithTextBeforeFocusWidget(focusSentenceCellWidget);
            if(nextSentenceCellWidget != null){
                nextSentenceCellWidget.triggerFocus();
                nextSentenceCellWidget.deleteEvent();
            }
        }
    }


    @Override
    public void onTips() {
        sentenceInputDispatcher.giveAHintEvent();
    }

    @Override
    public void onLittleTips() {
        sentenceInputDispatcher.giveALittleHintEvent();
    }

    /**
     * When every cell is right, focus is left unchanged.
     */
    public void setDefaultFocusCellWidget() {
        SentenceFillInCellWidget firstWrongCellWidget = findFirstWrongCellWidget();
        if(firstWrongCellWidget != null) {
            firstWrongCellWidget.triggerFocus();
        }
    }

    /**
     * Only fill-in cells are added to sentenceCellWidgetList, so read-only text never takes focus
     * or counts toward completion. If a cell matched both checks, the fill-in view would replace
     * the read-only one.
     */
    private View createSentenceCell(FlowCell flowCell) {
        View view = null;
        if (flowCell instanceof ReadOnlySentenceCell) {
            view = createReadOnlySentenceCellView((ReadOnlySentenceCell) flowCell);
        }
        if (flowCell instanceof FillInSentenceCell) {
            view = createFillInSentenceCellView((FillInSentenceCell) flowCell);
            sentenceCellWidgetList.add((SentenceFillInCellWidget) view);
        }

        return view;
    }

    private View createFillInSentenceCellView(FillInSentenceCell flowCell){

        SentenceFillInCellWidget sentenceFillInCellWidget = new SentenceFillInCellWidget(getContext(), this, flowCell);
        
        return sentenceFillInCellWidget;
    }


    private View createReadOnlySentenceCellView(ReadOnlySentenceCell flowCell) {
        View inflate = View.inflate(getContext(), R.layout.sentence_cell_widget_button, null);
        TextView textView = (TextView) inflate.findViewById(R.id.read_only_cell);
        textView.setText(flowCell.getText());
        return inflate;
    }

    /**
     * True when at least one cell is in hint state. The same any-cell rule holds for
     * isInNormalInputState and isInSubmitWrong below, so several of these can be true at once.
     */
    public boolean isSentenceInHintState(){
        boolean n = false;
        for(SentenceFillInCellWidget sentenceFillInCellWidget: sentenceCellWidgetList){
            if(sentenceFillInCellWidget.isInHintState()){
                n = true;
            }
        }
        return n;
    }

    public boolean isInNormalInputState(){
        boolean n = false;
        for(SentenceFillInCellWidget sentenceFillInCellWidget: sentenceCellWidgetList){
            if(sentenceFillInCellWidget.isInNormalInputState()){
                n = true;
            }
        }
        return n;
    }


    public boolean isInSubmitWrong() {
        boolean n = false;
        for(SentenceFillInCellWidget sentenceFillInCellWidget: sentenceCellWidgetList){
            if(sentenceFillInCellWidget.isInSubmitWrongState()){
                n = true;
            }
        }
        return n;
    }

    /**
     * Package-private so the dispatcher can walk it. It is filled only while rows are built and
     * emptied by reset, so before the first measure every query sees an empty list.
     */
    List<SentenceFillInCellWidget> sentenceCellWidgetList = new ArrayList<>();

    /**
     * Created at field initialization with this widget. It reads the cell list at each call, so it
     * stays valid after rows are rebuilt.
     */
    private SentenceInputDispatcher sentenceInputDispatcher = new SentenceInputDispatcher(this);

    private List<FlowCell> orginSentenceData = new ArrayList<>();
}
