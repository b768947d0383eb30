/*
 * Turns sentence-question strings into display pieces: joined prefixed lines, a flow of read-only
 * and fill-in cells, a shuffled numbered option list, and a total answer time. Sentence text uses
 * "&&" between lines and "#" for each blank. Answers and split options are separated by "#", and
 * distractors by "|". The cell and option builders catch any exception, log the inputs with the
 * user's id, and return what they had built so far. getTotalSubmitTime reuses the option parsers,
 * so its counts follow the same splitting and empty-skipping rules as getOptionList.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceQuestion;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.ReadOnlySentenceCell;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2.FillInSentenceCell;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2.FlowCell;
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2.OptionOfSentence;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.util.SimpleSpanBuilder;
import com.pelnerex.smartword.util.ui.CustomVerticalCenterSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class WatchSentenceUtils {

    /**
     * Joins the sentences with newlines. Only when there are two or more sentences and showPrefix
     * is set does each line start with a "— —" marker and a space; the marker is drawn with a
     * vertical-center span of prefixWidth pixels. Example: ["A","B"] with showPrefix gives "— —
     * A\n— — B", while ["A"] gives just "A".
     */
    public static @NotNull CharSequence getCombineCharSequence(@NotNull List<String> sentenceList, boolean showPrefix, int prefixWidth) {
        SimpleSpanBuilder sb = new SimpleSpanBuilder();
        for (int i = 0; i < sentenceList.size(); i++) {
            if (i != 0) {
                sb.add("\n");
            }
            if (sentenceList.size() > 1 && showPrefix) {
                CustomVerticalCenterSpan span = new CustomVerticalCenterSpan(prefixWidth);
                sb.add("— —", span);
                sb.add(" ");
            }
            sb.add(sentenceList.get(i));
        }

        return sb.build();
    }
    public static CharSequence getCombineCharSequence(@NotNull List<String> sentenceList, boolean showPrefix) {
        // Reads the prefix width from the application's dimension resources, so the application
        // context must already be available.
        return getCombineCharSequence(sentenceList, showPrefix, GSApplication.getContext().getResources().getDimensionPixelSize(R.dimen.linebreak_width_in_prefix));
    }
    /**
     * Walks the lines in order and keeps answerIndex as a running offset into the "#"-split
     * answers, so each line takes exactly as many answers as it has blanks. Example: "I # go&&He #
     * #" with "am#does#not" has lines with 1 and 2 blanks. Line one yields "— —", I, fill(am), g,
     * o. Line two yields "— —" with a line break, then H, e, fill(does), fill(not). If there are
     * fewer answers than blanks, getSubAnswer throws, and the catch returns only the lines
     * finished before it.
     */
    public static @NotNull List<FlowCell> getFillInSentenceCell(String baseSentence, @NotNull String answer) {
        List<FlowCell> cellList = new ArrayList<>();

        try {
            String[] sentencePieces = baseSentence.split("&&");
            String[] answerPieces = answer.split("#");

            int answerIndex = 0;
            for (int i = 0; i < sentencePieces.length; i++) {
                String piece = sentencePieces[i];

                int fillCount = getFillCountAtOneLine(piece);

                String[] subAnswerAtOneLine = getSubAnswer(answerPieces, answerIndex, fillCount);

                answerIndex += fillCount;

                List<FlowCell> cellsAtOneLine = parseOneLine(piece, subAnswerAtOneLine, sentencePieces.length, i);

                cellList.addAll(cellsAtOneLine);
            }
        } catch (Exception e){
            Sniffer.get().e("" , e.getMessage() + User.getUser().getUID() + "," +baseSentence+","+answer);
        }

        int a = cellList.size() ;
        return cellList;
    }

    /**
     * Copies fillCount answers in a row, starting at beginIndex. A count of zero gives an empty
     * array.
     */
    private static String[] getSubAnswer(String[] array, int beginIndex, int fillCount) {
        String[] answer = new String[fillCount];
        for (int i = 0; i < fillCount; i++) {
            answer[i] = array[beginIndex + i];
        }

        return answer;
    }

    private static int getFillCountAtOneLine(String str) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '#') {
                count++;
            }
        }

        return count;
    }

    /**
     * Splits one line into one cell per character and drops spaces. length is the total number of
     * lines. When there is more than one, a "— —" marker cell leads each line, and from the second
     * line on it carries a line break so each line starts on a new row. A "#" that has no answer
     * left adds no cell.
     */
    private static List<FlowCell> parseOneLine(String piece, String[] subAnswer, int length, int thisLinePositon) {
        List<FlowCell> cells = new ArrayList<>();

        if (length > 1) {
            ReadOnlySentenceCell cell = new ReadOnlySentenceCell("— —");

            if (thisLinePositon > 0) {
                cell.setLineBreak(true);
            }
            cells.add(cell);
        }

        int answerIndex = 0;
        for (int i = 0; i < piece.length(); i++) {
            char c = piece.charAt(i);

            if (c == ' ') {
                continue;
            }

            if (c == '#') {
                if (answerIndex < subAnswer.length) {
                    FillInSentenceCell fillInSentenceCell = new FillInSentenceCell(subAnswer[answerIndex]);
                    answerIndex++;
                    cells.add(fillInSentenceCell);
                }
            } else {
                ReadOnlySentenceCell normalSentenceCell = new ReadOnlySentenceCell(c + "");

                cells.add(normalSentenceCell);
            }
        }

        return cells;
    }

    public static @NotNull List<OptionOfSentence> getOptionList(@NotNull String splitOption, @NotNull String disturbOption) {
        List<OptionOfSentence> optionList = new ArrayList<>();

        try {
            optionList.addAll(getSplitOption(splitOption));

            optionList.addAll(getDisturbOption(disturbOption));
            // Shuffling after both lists are merged mixes correct pieces with distractors.
            // Numbering afterwards gives 1-based indexes in the order shown.
            Collections.shuffle(optionList);

            for (int i = 0; i < optionList.size(); i++) {
                OptionOfSentence optionOfSentence = optionList.get(i);
                optionOfSentence.setIndex(i + 1);
            }
        } catch (Exception e){
            Sniffer.get().e("" , splitOption + User.getUser().getUID() + "," +disturbOption);
        }
        return optionList;
    }

    private static @NonNull List<OptionOfSentence> getDisturbOption(@NotNull String disturbOption) {
        List<OptionOfSentence> optionList = new ArrayList<>();
        // String.split takes a regex, so the bar is escaped. Empty pieces from leading or doubled
        // separators are skipped.
        String[] disturbWords = disturbOption.split("\\|");
        for (String disturbWord : disturbWords) {
            if (!TextUtils.isEmpty(disturbWord)) {
                OptionOfSentence optionOfSentence = new OptionOfSentence(disturbWord);
                optionList.add(optionOfSentence);
            }
        }
        return optionList;
    }

    private static @NonNull List<OptionOfSentence> getSplitOption(@NotNull String splitOption) {
        List<OptionOfSentence> optionList = new ArrayList<>();

        String[] splitWords = splitOption.split("#");
        for (String splitWord : splitWords) {
            if (!TextUtils.isEmpty(splitWord)) {
                OptionOfSentence optionOfSentence = new OptionOfSentence(splitWord);
                optionList.add(optionOfSentence);
            }
        }
        return optionList;
    }

    public static int getTotalSubmitTime(CombineSentenceQuestion question){
        // Each answer piece is worth the split factor and each distractor the disturb factor.
        // Example: factors 3 and 2, answer "a#b#c" and distractors "x|y" give 3*3 + 2*2 = 13.
        return question.getConfig().getSplitFactorCountdown()* getSplitOption(question.getCombine().getAnswer()).size()
                + question.getConfig().getDisturbFactorCountdown()* getDisturbOption(question.getCombine().getConfuseSplit()).size();
    }
}
