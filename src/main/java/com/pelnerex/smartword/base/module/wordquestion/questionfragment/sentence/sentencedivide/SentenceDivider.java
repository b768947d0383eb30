/*
 * Packs a word-level list of read-only and input cells into lines no wider than maxLineWidth.
 * Widths are measured by filling the child views of measureView and measuring it, so every width
 * query overwrites those children. Consecutive read-only words are collected in a buffer and
 * emitted as one merged read-only cell at a line break, before an input, or at the last cell.
 * Input cells are placed one by one. A cell wider than a whole line gets a line of its own, so the
 * loop always advances.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.sentencedivide;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.ReadOnlySentenceCell;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.SentenceFillInCellWidget;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2.FillInSentenceCell;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2.FlowCell;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

import java.util.ArrayList;
import java.util.List;

public class SentenceDivider {

    // 句子宽度用最大行宽表示
    private final int maxLineWidth;
    //获取单元宽度的View
    private final View measureView;

    /**
     * @param lineWidth 句子的最大行宽
     */
    public SentenceDivider(int lineWidth, View measureView) {
        this.maxLineWidth = lineWidth;
        this.measureView = measureView;
    }

    /**
     * 创建按行分割节点列表
     */
    public List<List<FlowCell>> createOneLineList(List<FlowCell> originData) {

        List<List<FlowCell>> onLineList = new ArrayList<>();// 句子单位

        // If even the smallest input does not fit, an empty list is returned instead of any
        // layout.
        if (!checkMaxLineWidth()) return onLineList;

        StringBuffer onlyReadStringBuff = new StringBuffer();

        List<FlowCell> line = null;//行单位

        boolean newLine = true;//是否需要另起一行

        int currentIndex = 0;//当前遍历的位置
        // currentIndex advances only when a cell is placed or buffered. A cell that does not fit
        // is tried again at the start of a fresh line.
        while (currentIndex < originData.size()) {
            FlowCell cellTag = originData.get(currentIndex);

            if (newLine) {
                //新建一行
                line = new ArrayList<>();
                onLineList.add(line);
                newLine = false;
            }

            if (cellTag instanceof ReadOnlySentenceCell) {

                if (isFit(line, onlyReadStringBuff, (ReadOnlySentenceCell) cellTag)) {
                    //试探性地加入只读单元
                    onlyReadStringBuff.append(cellTag.getText());

                    // Buffered words are otherwise flushed only at a break or before an input, so
                    // the final word must flush them here or they would be lost.
                    boolean isLast = currentIndex == (originData.size() - 1);
                    if (isLast) {
                        //是最后一个只读单元的话，需要添加到list中
                        addReadOnlySentenceCell(line, onlyReadStringBuff);
                    }

                    currentIndex++;//下一个

                } else {
                    //已经不能再加入只读单元了；下一次必须新起一行
                    newLine = true;
                    // With words buffered, they become the line's text cell and the rejected word
                    // is retried on the next line. With an empty buffer on a non-empty line, for
                    // example right after an input, nothing is added and the word just moves down.
                    if (onlyReadStringBuff.length() > 0) {
                        addReadOnlySentenceCell(line, onlyReadStringBuff);
                    } else if (line.isEmpty()) {
                        // A word wider than the whole line is placed alone on its own line.
                        onlyReadStringBuff.append(cellTag.getText());
                        addReadOnlySentenceCell(line, onlyReadStringBuff);
                        currentIndex++;
                    }
                }
            }
            if (cellTag instanceof FillInSentenceCell) {
                // Flushing first keeps sentence order. It also counts those words in the width
                // check below, since they are now in the line.
                if (onlyReadStringBuff.length() > 0) {
                    addReadOnlySentenceCell(line, onlyReadStringBuff);
                }
                // For example, with maxLineWidth 300, a line already 220 wide and an input
                // measuring 100, the total 320 exceeds the limit and the input starts the next
                // line.
                if (isFit(line, (FillInSentenceCell) cellTag)) {
                    line.add(cellTag);
                    currentIndex++;
                } else {
                    if (line.isEmpty()) {
                        // An input wider than the whole line is placed alone on its own line.
                        line.add(cellTag);
                        currentIndex++;
                    }
                    newLine = true;
                }
            }

        }

        //删除每行最前面以及最后面的空格
        for (List<FlowCell> oneline : onLineList) {
            // Only a cell whose whole text is one space is dropped, at most one at each end.
            // Spaces inside longer read-only cells stay, except a leading one already removed by
            // addReadOnlySentenceCell.
            if (oneline.size() > 0 && " ".equals(oneline.get(0).getText())) {
                oneline.remove(0);
            }
            if (oneline.size() > 0 && " ".equals(oneline.get(oneline.size() - 1).getText())) {
                oneline.remove(oneline.size() - 1);
            }
        }


        return onLineList;
    }

    //判断最大行宽是否过小
    private boolean checkMaxLineWidth() {
        // An input sized for a ten-character answer is the smallest width worth laying out, and
        // the line must be strictly wider.
        String[] answer = new String[1];
        answer[0] = "0123456789";
        FillInSentenceCell cell = new FillInSentenceCell(answer);
        int minCellWidth = widthFillInCell(cell);
        boolean isLegal = this.maxLineWidth > minCellWidth;
        if (!isLegal) {
            Sniffer.get().e("", "SentenceWidget的最小宽度太小了:" + maxLineWidth +","+ minCellWidth);
        }
        return isLegal;
    }

    /**
     * 将当前累积的只读单元字符添加到完整句子结构中
     */
    @NonNull
    private StringBuffer addReadOnlySentenceCell(List<FlowCell> line, StringBuffer onlyReadStringBuff) {
        // 该只读单元是一个新的行的第一个字符需要去除空格
        if (line.isEmpty() && onlyReadStringBuff.length() > 0 && onlyReadStringBuff.charAt(0) == ' ') {
            // Only one space is stripped: " cat " starting a line becomes "cat ".
            onlyReadStringBuff.deleteCharAt(0);
        }
        line.add(new ReadOnlySentenceCell(onlyReadStringBuff.toString()));
        // Clearing the shared buffer starts the next run of words. The returned object is that
        // same buffer, and the shown callers ignore it.
        onlyReadStringBuff.setLength(0);
        return onlyReadStringBuff;
    }

    /**
     * 通过View测量，判断加入试探性的只读单元后是否仍不超过最大行宽
     */
    private boolean isFit(List<FlowCell> line, StringBuffer onlyReadStringBuff
            , ReadOnlySentenceCell readOnlySentenceCell) {

        // 获取之前单元已经累计的宽度
        int preWidth = 0;
        // Existing cells are measured one at a time and summed, not measured as one joined string.
        for (FlowCell flowCell : line) {
            if (flowCell instanceof ReadOnlySentenceCell) {
                preWidth += widthReadOnlySentenceCell(flowCell.getText());
            } else {
                preWidth += widthFillInCell((FillInSentenceCell) flowCell);
            }
        }

        Sniffer.get().debug("OnlyReadCell"
                , "加入下一个节点" + onlyReadStringBuff.toString() + "," + readOnlySentenceCell.getText() + "前的长度" + preWidth);

        //获取累计单词之后的宽度
        preWidth += widthReadOnlySentenceCell(onlyReadStringBuff.toString() + readOnlySentenceCell.getText());

        Sniffer.get().debug("OnlyReadCell"
                , "加入下一个节点" + onlyReadStringBuff.toString() + "," + readOnlySentenceCell.getText() + "后的长度" + preWidth);

        // 如果没有超过最大长度就尝试继续加入
        return preWidth <= maxLineWidth;
    }


    /**
     * 判断之前的列表加上一个输入框后句子的宽度是否不超过最大行宽
     */
    private boolean isFit(List<FlowCell> line, FillInSentenceCell fillInSentenceCell) {

        // 获取之前单元已经累计的宽度
        int preWidth = 0;
        for (FlowCell flowCell : line) {
            if (flowCell instanceof ReadOnlySentenceCell) {
                preWidth += widthReadOnlySentenceCell(flowCell.getText());
            } else {
                preWidth += widthFillInCell((FillInSentenceCell) flowCell);
            }

        }

        Sniffer.get().debug("FillInCell", "加入下一个节点" + fillInSentenceCell.getText() + "前的长度" + preWidth);
        //获取新加入输入框以后的宽度
        preWidth += widthFillInCell(fillInSentenceCell);
        Sniffer.get().debug("FillInCell", "加入下一个节点" + fillInSentenceCell.getText() + "后的长度" + preWidth);

        return preWidth <= maxLineWidth;
    }


    /**
     * 只读单元的宽度
     */
    private int widthReadOnlySentenceCell(String text) {
        TextView readOnlyCell = (TextView) measureView.findViewById(R.id.read_only_cell);
        readOnlyCell.setText(text);
        // A spec of 0 means UNSPECIFIED with size 0 on both axes, so the text view reports its
        // natural unconstrained width.
        measureView.measure(0, 0);
        return readOnlyCell.getMeasuredWidth();
    }

    /**
     * 输入框的宽度
     *
     * @param fillInSentenceCell 单元
     */
    private int widthFillInCell(FillInSentenceCell fillInSentenceCell) {

        // The widget is configured with a new cell built from the same answers, never with the
        // caller's cell. The width comes from the sentence_cell_widget view, not the filled widget
        // itself.
        FillInSentenceCell copy = new FillInSentenceCell(fillInSentenceCell.getAnswers());

        SentenceFillInCellWidget widget = (SentenceFillInCellWidget) measureView.findViewById(R.id.fill_in_cell_widget);
        widget.setFillInCellWidget(copy);
        widget.initCellStateEvent();
        widget.triggerFocus();
        measureView.measure(0, 0);
        return measureView.findViewById(R.id.sentence_cell_widget).getMeasuredWidth();
    }

}
