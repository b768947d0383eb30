/*
 * Holds the study parameters and one instance of each of the seven states, built once and reused
 * for every transition. start enters the default state, and states move on by calling the goto
 * methods here. There is no current-state field: each goto logs and runs the target's prepareOP at
 * once, so a chain of transitions is nested calls on one stack. Only the word-choose transition
 * passes an entry parameter; the others pass null.
 */
package com.pelnerex.smartword.operators.operator.study.state;

import com.pelnerex.smartword.operators.opparam.v1.StudyOPParam;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

public class StudyOPContext {
    /**
     * The same object is read by every state through getStudyOPParam.
     */
    private StudyOPParam studyOPParam;

    StudyOPDefaultState studyOPDefaultState;
    StudyOPChooseStudyModeState chooseStudyModeState;// 学习类型选择状态
    StudyOPClickStudyState clickStudyState;// 点读模式状态
    StudyOPSmartStudyState smartStudyState;// 智能学习、熟词学习状态
    StudyOPChooseWordState familyWordChooseState;// 点读体验学习
    ExperienceCountConfirmState experienceCountConfirmState;// 体验次数确认状态
    ExperienceCountOverState experienceCountOverState;// 体验次数用完状态


    public StudyOPContext(StudyOPParam param) {
        this.studyOPParam = param;

        // Each state receives this context, so states can call the goto methods while routing.
        studyOPDefaultState = new StudyOPDefaultState(this);
        chooseStudyModeState = new StudyOPChooseStudyModeState(this);
        clickStudyState = new StudyOPClickStudyState(this);
        smartStudyState = new StudyOPSmartStudyState(this);
        familyWordChooseState = new StudyOPChooseWordState(this);
        experienceCountConfirmState = new ExperienceCountConfirmState(this);//学生用完体验后重新确认
        experienceCountOverState = new ExperienceCountOverState(this);
    }

    /**
     * Package-private so only the states in this package read the parameters.
     */
    StudyOPParam getStudyOPParam() {
        return studyOPParam;
    }

    public void start() {
        Sniffer.get().d("", "进入学习操作----默认状态");
        // The default state ignores the argument, so null is passed.
        studyOPDefaultState.prepareOP(null);
    }

    public void gotoChooseWordState(StudyOPStateEntryParam param) {
        Sniffer.get().d("", "进入学习操作----单词选择状态");
        // Callers must supply a param with studyModel set, since the word-choose state reads it.
        familyWordChooseState.prepareOP(param);
    }

    public void gotoClickStudy() {
        Sniffer.get().d("", "进入学习操作----点读状态");
        clickStudyState.prepareOP(null);
    }

    public void gotoSmartStudy() {
        Sniffer.get().d("", "进入学习操作----智能状态");
        smartStudyState.prepareOP(null);
    }

    public void gotoStudyModelChooseState() {
        Sniffer.get().d("", "进入学习操作----学习模式选择状态");
        chooseStudyModeState.prepareOP(null);
    }

    public void gotoExperienceCountConfirmState() {
        Sniffer.get().d("", "进入学习操作----体验次数确认状态");
        experienceCountConfirmState.prepareOP(null);
    }

    public void gotoExperienceCountOverState() {
        Sniffer.get().d("", "进入学习操作----体验用完状态");
        experienceCountOverState.prepareOP(null);
    }
}
