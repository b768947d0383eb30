/*
 * Declares a deprecated study-mode enum and a getter so that an implementer can report which mode
 * its questions run in.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionactivity;

@Deprecated
public interface IQuestionActivity {
    enum StudyMode {
        CLICK_STUDY,
        STUDY,      //学习模式
        REVIEW,     //复习模式
        UNIT_TEST_MEANING,  //单元测试模式
        UNIT_TEST_WATCH,    //看拼写题
        UNIT_TEST_LISTEN,    //听写题
        EXERCISE,     // 练习
        READING       //朗读单词时候使用
    }

    StudyMode getStudyMode();
}
