/*
 * Turns a sentence's cells into lines that fit a given width. First each read-only cell is split
 * into one cell per word. Words touching an input cell get a space on that side, and a
 * single-space read-only cell is inserted between two adjacent input cells. The word-level list
 * then goes to SentenceDivider, which measures with rootView and packs the cells into lines. Input
 * cells pass through as the same objects, while read-only cells are replaced by new per-word
 * cells, so padding never changes the caller's cells.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.sentencedivide;

import android.text.TextUtils;
import android.view.View;

import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.ReadOnlySentenceCell;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2.FillInSentenceCell;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2.FlowCell;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

import java.util.ArrayList;
import java.util.List;

public class SentenceCellUtils {

    public static List<List<FlowCell>> createOneLineList(final View rootView, int width, List<FlowCell> originData) {

        List<FlowCell> minFlowCellTags = createSentenceSingleWordCellTags(originData);

        Sniffer.get().debug("", "--------------------------最小单位的分解结果--------------------------");
        for (FlowCell cellTag : minFlowCellTags) {
            Sniffer.get().debug("", cellTag.getText());
        }


        // rootView must contain the children with ids read_only_cell, fill_in_cell_widget and
        // sentence_cell_widget, which the divider fills in and measures.
        final SentenceDivider divider = new SentenceDivider(width, rootView);
        List<List<FlowCell>> result = divider.createOneLineList(minFlowCellTags);

        Sniffer.get().debug("", "------------------------------------------句子分割结果------------------------------------------");
        for (int i = 0; i < result.size(); i++) {
            List<FlowCell> oneLine = result.get(i);
            Sniffer.get().debug("", "第" + (i + 1) + "行");
            for (FlowCell tag : oneLine) {
                Sniffer.get().debug("", tag.getText().equals(" ") ? "空格" : tag.getText());
            }
        }
        return result;
    }

    /**
     * 创建句子拆分单元
     */
    private static List<FlowCell> createSentenceSingleWordCellTags(List<FlowCell> originData) {
        // The passes must run in this order. Padding looks at neighbours in the split list. The
        // space cells are inserted afterwards so they never get padded themselves, which would
        // turn one space into three.
        List<FlowCell> result = new ArrayList<>();
        for (FlowCell cellTag : originData) {
            if (cellTag instanceof ReadOnlySentenceCell) {
                divReadOnlySentenceCell(result, (ReadOnlySentenceCell) cellTag);
            } else {
                result.add(cellTag);
            }
        }

        // Example: ["see the", input, "cat"] splits to ["see ", "the", input, "cat"], and padding
        // then gives ["see ", "the ", input, " cat"].
        for (int i = 0; i < result.size(); i++) {
            FlowCell cellTag = result.get(i);
            if (cellTag instanceof ReadOnlySentenceCell) {
                addSpaceToReadOnlyCellIfNeed((ReadOnlySentenceCell) cellTag, i, result);
            }

        }

        for (int i = 0; i < result.size(); i++) {
            FlowCell tag = result.get(i);
            if (tag instanceof FillInSentenceCell) {
                // Inserting at i pushes the current input to i+1. The next iteration sees that
                // input again, now preceded by the space cell, so each adjacent pair gets exactly
                // one space.
                fillSpaceReadOnlyCellIfNeed(i, result);
            }
        }

        return result;
    }

    /**
     * 在两个输入框之间加空格填充
     *
     * @param i      当前节点在列表的位置
     */
    private static void fillSpaceReadOnlyCellIfNeed(int i, List<FlowCell> result) {
        // Only the immediate predecessor is checked: [input A, input B] becomes [input A, " ",
        // input B].
        FlowCell preNode = getPreSentenceCell(i, result);
        if (preNode != null && preNode instanceof FillInSentenceCell) {
            result.add(i, new ReadOnlySentenceCell(" "));
            return;
        }


    }

    private static FlowCell getPreSentenceCell(int currentPosition, List<FlowCell> result) {
        // Returns null for position 0, so the first cell never gets a leading space.
        int pre = currentPosition - 1;
        if (pre >= 0 && pre < result.size()) {
            return result.get(pre);
        }

        return null;
    }

    /**
     * 与输入框相邻的只读单元在相邻一侧补空格
     */
    private static void addSpaceToReadOnlyCellIfNeed(ReadOnlySentenceCell oldCellTag, int oldPosition, List<FlowCell> result) {
        // Both sides can be padded: a word between two inputs, "and", becomes " and ".
        int preOldPosition = oldPosition - 1;
        int nextOldPosition = oldPosition + 1;

        if (preOldPosition >= 0) {
            FlowCell preOldNodeTag = result.get(preOldPosition);

            if (preOldNodeTag instanceof FillInSentenceCell) {
                oldCellTag.setText(" " + oldCellTag.getText());
            }
        }

        if (nextOldPosition < result.size()) {
            FlowCell nextOldNodeTag = result.get(nextOldPosition);

            if (nextOldNodeTag instanceof FillInSentenceCell) {
                oldCellTag.setText(oldCellTag.getText() + " ");
            }
        }
    }


    /**
     * 按空白拆分只读单元，除最后一个单词外都保留尾部空格
     */
    private static void divReadOnlySentenceCell(List<FlowCell> result
            , ReadOnlySentenceCell readOnlySentenceCell) {
        // A leading space yields an empty first element, which is logged and skipped, while
        // trailing spaces yield none. " a b" gives ["", "a", "b"] and produces "a " and "b". index
        // still counts skipped elements, so the last-word test uses the raw array length.
        String[] splitResult = readOnlySentenceCell.getText().split("\\s+");
        int index = 0;
        for (String text : splitResult) {
            if (!TextUtils.isEmpty(text)) {

                if (index != splitResult.length - 1) {
                    text += " ";
                }

                result.add(new ReadOnlySentenceCell(text));
            } else {
                Sniffer.get().e("", "句子分解出错，分解结果为空");
            }
            index++;
        }
    }
}
