/*
 * Holds a reading-article reply and turns it into a ReadingActivityVM with one ReadingQuestionVM
 * per question. For the PARSE type it also marks each question's correct option and the option
 * that was answered, both found by findOption among the options built for that question.
 */
package com.pelnerex.smartword.task.read.article.question;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.smartword.activity.reading.ReadingModelTagUtils;
import com.pelnerex.smartword.activity.reading.readinganswer.ReadingActivityVM;
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingArticleType;
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingQuestionVM;
import com.pelnerex.smartword.model.reading.InnerReadingQuestion;
import com.pelnerex.smartword.model.reading.InnerReadingQuestionOption;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.read.article.question.intermediate.Data;
import com.pelnerex.smartword.task.read.article.question.intermediate.Options;
import com.pelnerex.smartword.task.read.article.question.intermediate.Questions;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ReadingArticleResult extends HttpResult {

    private Data data;

    public ReadingArticleResult() {
        super();
        this.data = new Data();
    }

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Copies the article-level fields first, then builds the questions in reply order.
     * restrict_duration is converted by Utils.parseLong with 0L as its second argument, and
     * data.type by Utils.parseInt with 1.
     */
    @NotNull
    public ReadingActivityVM getReadingAnswerActivityVM(ReadingArticleType type,String articleSign){
        ReadingActivityVM readingActivityVM = new ReadingActivityVM(type,articleSign);
        readingActivityVM.setArticle(data.getArticle());
        readingActivityVM.setExplain(data.getExplain());
        readingActivityVM.setNewWords(data.getNewWords());
        readingActivityVM.setUsedDuration(data.getUseduration());
        readingActivityVM.setTotalNum(data.getTotalNum());
        readingActivityVM.setRightNum(data.right_num);
        readingActivityVM.setExpectedDuration(data.getExpect_duration());
        readingActivityVM.setTitle(data.title);
        readingActivityVM.setSumMinDuration(Utils.parseLong(data.restrict_duration,0L));

        // Questions are numbered from 1 in reply order, so the third question gets id 3 whatever
        // its no field holds; no is passed separately.
        int parseId = 1;

        for (Questions questions : data.getQuestions()) {

            List<InnerReadingQuestionOption> questionVMOptions = new ArrayList<>();
            // Index i sets each option's order label through changeToQuestionOrderNum, so the
            // labels follow the reply's option order, starting from index 0.
            for (int i = 0;i < questions.getOptions().size();i++) {
                Options innerOption = questions.getOptions().get(i);
                InnerReadingQuestionOption questionVMOptionVM = new InnerReadingQuestionOption(innerOption.getValue(),
                        innerOption.getContent(), ReadingModelTagUtils.Companion.changeToQuestionOrderNum(i));
                questionVMOptions.add(questionVMOptionVM);
            }
            // For any type other than PARSE, or when right_answer matches no option, the question
            // keeps this empty default option as its right answer.
            InnerReadingQuestionOption rightOption = new InnerReadingQuestionOption();//没有判断正确选项
            if(type == ReadingArticleType.PARSE){
                InnerReadingQuestionOption _rightOption = findOption(questions.right_answer, questionVMOptions);
                if(_rightOption != null){
                    rightOption = _rightOption;
                }
            }
            InnerReadingQuestion innerQuestion = new InnerReadingQuestion(parseId++,
                    questions.getQuestion_stem(), questionVMOptions, rightOption,
                    questions.analysis,Utils.parseInt(data.type,1),questions.no);
            ReadingQuestionVM readingQuestionVM = new ReadingQuestionVM(type,innerQuestion);
            // The recorded answer is preselected only for PARSE; if answer matches no option,
            // nothing is selected.
            if(type == ReadingArticleType.PARSE){//如果是解析界面要给问题选择选项
                InnerReadingQuestionOption _answerOption = findOption(questions.answer, questionVMOptions);
                if(_answerOption != null){
                    readingQuestionVM.setSelectAnswer(_answerOption);
                }
            }
            readingActivityVM.add(readingQuestionVM);
        }
        return readingActivityVM;
    }

    /**
     * Returns the first option whose getOption() equals the given string, or null when none match
     * or the list is empty. Each option's getOption() must be non-null, since equals is called on
     * it.
     */
    public InnerReadingQuestionOption findOption(String option, List<InnerReadingQuestionOption> questionVMOptions) {
        InnerReadingQuestionOption rightOption = null;
        for(InnerReadingQuestionOption questionVMOption : questionVMOptions){
            if(questionVMOption.getOption().equals(option)){
                rightOption = questionVMOption;
                break;
            }
        }
        return rightOption;
    }
}
