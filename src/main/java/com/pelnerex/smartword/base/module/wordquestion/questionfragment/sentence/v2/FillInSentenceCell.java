/*
 * Holds the accepted answers for one blank in a sentence and checks typed input against them. The
 * first answer is the one shown and measured: getText, getFirstAnswer and getAnswerLength all read
 * answers[0] and fall back to "" or 0 when the array is null or empty. isRight accepts input that
 * matches any answer ignoring case, or that the application's multi-word manager reports as a
 * variant.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2;

import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public class FillInSentenceCell extends FlowCell {
    private String[] answers;

    public FillInSentenceCell(String[] answers) {
        this.answers = answers;
    }

    public FillInSentenceCell(String answer) {
        this.answers = new String[1];
        this.answers[0]=answer;
    }

    @Override
    public String toString() {
        return "FillInSentenceCell{" +
                "answers=" + Arrays.toString(answers) +
                '}';
    }

    public String getText() {
        if (answers!=null && answers.length>0){
            return answers[0];
        }
        return "";
    }

    public String[] getAnswers() {
        return answers;
    }


    public int getAnswerLength() {
        if (answers!=null && answers.length>0){
            return answers[0].length();
        }
        return 0;
    }

    /**
     * Stops at the first answer that matches, and a null answers array gives false. Example:
     * answers {"Color", "colour"} with input "COLOR" match the first entry once both sides are
     * lower-cased.
     */
    public boolean isRight(String input) {
        boolean result = false;
        if (answers!=null){
            for (String s: answers){
                if (isEqualWithNoCaseSensitive(s,input) || isInputVariantWithAnswer(s ,input)){
                    result=true;
                    break;
                }
            }
        }
        Sniffer.get().d("", "判断FillSentence内容的正确性,input:"+input+"answers:"+ Arrays.toString(answers)+",结果："+result);
        return result;
    }

    private boolean isInputVariantWithAnswer(String s, String input) {
        return GSApplication.getContext().getMultiWordManager().isVariant(s ,input);
    }

    private boolean isEqualWithNoCaseSensitive(String s ,String input    ){
        if (s!=null && input!=null ){
            return s.toLowerCase().equals(input.toLowerCase());
        }
        return false;
    }

    public String getFirstAnswer() {
        if (answers!=null && answers.length>0){
            return answers[0];
        }
        return "";
    }

    /**
     * Turns the cell into an option whose text is the first answer, or "" when there is none.
     */
    @NotNull
    public OptionOfSentence  mapto() {
        return new OptionOfSentence(this.getText());
    }
}
