/*
 * Records analytics for a word-recognition study screen. Each callback sends a statistics event
 * through StatisticsUtil, choosing the event id by whether the scene is STUDY or REVIEW. Every
 * callback except onClickReadNextStep also writes a line to the singleton
 * UserStudyRecordLocalLogger. The context, scene and word are fixed at construction and shared by
 * all callbacks.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.readword;

import android.content.Context;

import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene;
import com.pelnerex.smartword.model.word.Word;
import com.pelnerex.smartword.service.userstudyrecorder.UserStudyRecordLocalLogger;
import com.pelnerex.smartword.util.StatisticsUtil;

public class ReadWordBuryPointHelper {

    private Context context;
    /**
     * Selects which of the two event-id sets a callback uses. It must be non-null, because
     * switching on a null enum throws NullPointerException.
     */
    private StudyScene studyMode;
    /**
     * Supplies the English text for the local log lines in onCreate, onPlayAudio and
     * onClickWordMeaningDetail. The answer-button handlers never read it, so a null word only
     * fails in those three.
     */
    private Word word;

    public ReadWordBuryPointHelper(Context context, StudyScene studyMode, Word word) {
        this.context = context;
        this.studyMode = studyMode;
        this.word = word;
    }

    public void onCreate() {
        // Only STUDY and REVIEW have cases, so any other scene sends no statistics event. The
        // local log line below is still written.
        switch (studyMode) {
            case STUDY:
                StatisticsUtil.onEvent(context, "ZN00000058"); //页面曝光[新学]
                break;
            case REVIEW:
                StatisticsUtil.onEvent(context, "ZN000000117"); //页面曝光[复习]
                break;
        }

        UserStudyRecordLocalLogger.getInstance().log("开始单词识记", word.getEnglish());
    }

    public void onPlayAudio() {
        switch (studyMode) {
            case STUDY:
                StatisticsUtil.onEvent(context, "ZN00000060"); //点击[发音]
                break;
            case REVIEW:
                StatisticsUtil.onEvent(context, "ZN000000119"); //点击[发音]
                break;
        }

        // The payload joins the action label and the English word with "|", giving "label|word"
        // under the "Click" tag.
        UserStudyRecordLocalLogger.getInstance().log("Click", "单词发音|" + word.getEnglish());
    }

    public void onClickWordMeaningDetail() {
        UserStudyRecordLocalLogger.getInstance().log("Click", "单词详解|" + word.getEnglish());
        // Sends the same event id whatever the scene, unlike the mode-switched handlers.
        StatisticsUtil.onEvent(context, "ZN00000061"); //点击[单词详解]
    }

    public void onClickKnowBtn() {
        // Answer-button entries carry only the label, with no word attached.
        UserStudyRecordLocalLogger.getInstance().log("Click", "认识");
        switch (studyMode) {
            case STUDY:
                StatisticsUtil.onEvent(context, "ZN00000063"); //点击[认识]
                break;
            case REVIEW:
                StatisticsUtil.onEvent(context, "ZN000000120"); //点击[认识]
                break;
        }
    }

    public void onClickUnKnowBtn() {
        UserStudyRecordLocalLogger.getInstance().log("Click", "不认识");
        switch (studyMode) {
            case STUDY:
                StatisticsUtil.onEvent(context, "ZN00000064"); //点击[不认识]
                break;
            case REVIEW:
                StatisticsUtil.onEvent(context, "ZN000000121"); //点击[不认识]
                break;
        }
    }

    public void onClickAnswerRight() {
        UserStudyRecordLocalLogger.getInstance().log("Click", "答对了");
        switch (studyMode) {
            case STUDY:
                StatisticsUtil.onEvent(context, "ZN00000065"); //点击[答对了]
                break;
            case REVIEW:
                StatisticsUtil.onEvent(context, "ZN000000122"); //点击[答对了]
                break;
        }
    }

    public void onClickAnswerWrong() {
        UserStudyRecordLocalLogger.getInstance().log("Click", "答错了");
        switch (studyMode) {
            case STUDY:
                StatisticsUtil.onEvent(context, "ZN00000066"); //点击[答错了]
                break;
            case REVIEW:
                StatisticsUtil.onEvent(context, "ZN000000123"); //点击[答错了]
                break;
        }
    }

    public void onClickReadNextStep() {
        // Sends one scene-independent event and writes no local log entry.
        StatisticsUtil.onEvent(context, "ZN00000070"); //点击[下一步]
    }


}
