/*
 * Runs one vocabulary test. The questions from the sorted lexicons are joined into a single
 * ordered list and handed out one by one, while wrong answers are counted per word until a word's
 * allowance is exceeded. At the end the collected answers are sent with timing and location data.
 * Callers are expected to call setLexicons, then startTest, then firstQuestion, then nextQuestion
 * repeatedly (calling wrong() on each miss and addAnswerResults for each answer), and finally
 * gotoReport. A successful submit opens the report screen and closes the activity; a failed one
 * shows a network error toast.
 */
package com.pelnerex.smartword.activity.vocabularytest.test;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.vocabularytest.report.VocabularyTestReportActivity;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.function.serverclock.ServerClock;
import com.pelnerex.smartword.model.Address;
import com.pelnerex.smartword.modeldeprecated.vocabularytest.Lexicon;
import com.pelnerex.smartword.modeldeprecated.vocabularytest.Option;
import com.pelnerex.smartword.modeldeprecated.vocabularytest.Question;
import com.pelnerex.smartword.sdk.BDLocationSingleton;
import com.pelnerex.smartword.task.vocabulary.test.submit.VocabularyTestSubmitTask;
import com.pelnerex.smartword.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VocabularyTestHelper {

    /**
     * Integer divisor applied to ServerClock.getTime() for start and end stamps; e.g. 12,345
     * becomes 12, dropping the remainder.
     */
    private static final int MILLIS = 1000;

    //总题目列表
    private List<Question> questions;

    //统计用
    private long startAtTime, endAtTime;
    private BaseActivity context;

    private int wrongCount;//下一个词错误次数
    private int maxWrongCount;//下一个词的允许错误次数
    private String address;
    private String longitude;
    private String latitude;

    /**
     * Index of the next question to hand out, not of the one on screen; firstQuestion sets it to 1
     * so that nextQuestion continues from index 1.
     */
    private int questionPosition;//当前做到哪一个Question

    /**
     * Created lazily by addAnswerResults; if that is never called, gotoReport submits null as the
     * word list.
     */
    private List<VocabularyTestSubmitTask.HRWord> answerResults;

    public VocabularyTestHelper(BaseActivity context){
        this.context=context;
    }


    /**
     * Sorts the caller's list in place before flattening it. Calling this again appends to the
     * existing questions rather than replacing them, and questions stays null if no lexicon has
     * any.
     */
    public void setLexicons(List<Lexicon> lexicons) {
        Collections.sort(lexicons);
        for(Lexicon lexicon:lexicons){
            for(Question question:lexicon.getQuestions()){
                if(questions==null){
                    questions =new ArrayList<>();
                }
                questions.add(question);
            }
        }
    }

    /**
     * Location arrives asynchronously; if gotoReport runs before either callback fires, address,
     * longitude and latitude are still null when submitted.
     */
    public void startTest(){
        startAtTime= ServerClock.getTime()/MILLIS;
        BDLocationSingleton.getInstance().startLocation(new BDLocationSingleton.LocateListener() {
            @Override
            public void onSucceed(Address address) {
                VocabularyTestHelper.this.address = address.getAddr();
                longitude = address.getLongitude();
                latitude = address.getLatitude();
            }

            @Override
            public void onFailed() {
                loadLocalLocationData();
            }
        });
    }

    /**
     * Fallback to stored location data; each of the three loadLocationData() calls must return a
     * non-null object.
     */
    private void loadLocalLocationData(){
        address = BDLocationSingleton.getInstance().loadLocationData().getAddr();
        longitude = BDLocationSingleton.getInstance().loadLocationData().getLongitude();
        latitude = BDLocationSingleton.getInstance().loadLocationData().getLatitude();
    }


    public void endTest(){
        endAtTime= ServerClock.getTime()/MILLIS;

    }

    /**
     * Returns null for a null or empty list; it does not reset wrongCount.
     */
    public Question firstQuestion(){
        if(questions!=null&&!questions.isEmpty()){
            Question question=questions.get(0);
            maxWrongCount=question.getMaxWrongCount();
            questionPosition=1;
            return question;
        }
        return null;
    }

    /**
     * Returns the question at questionPosition and advances. At each change of lexicon id, the
     * previous word's allowance is checked: for example, with a max of 1 and two misses, 2 > 1 so
     * null is returned without advancing, and later calls keep returning null. Null also marks the
     * end of the list, so the caller cannot tell the two cases apart.
     */
    public Question nextQuestion(){
        if(questions!=null&&!questions.isEmpty()&&questionPosition<questions.size()&&questionPosition>=0){
            Question question=questions.get(questionPosition);
            if(questionPosition>0){
                //如果和上一个题目不在同一个词，就要判断下一个词的错误次数，是否达到淘汰要求
                if(question.getLexiconId()!=questions.get(questionPosition-1).getLexiconId()){
                    // Takes the allowance of the word just finished, overwriting the value set by
                    // firstQuestion.
                    maxWrongCount=questions.get(questionPosition-1).getMaxWrongCount();
                    if(wrongCount<=maxWrongCount){
                        wrongCount=0;
                    }else {
                        //错误数超出允许的错误数，淘汰
                        return null;
                    }
                }
            }
            questionPosition++;
            return question;
        }
        return null;
    }

    /**
     * Counts against the current word until the next lexicon boundary is crossed in nextQuestion.
     */
    public void wrong(){
        wrongCount++;
    }

    /**
     * 提交考试结果，跳转到详情页面
     */
    public void gotoReport(){
        // Stamps endAtTime first so that end_at is filled in before the parameters are built.
        endTest();
        VocabularyTestSubmitTask.VocabularyTestSubmitParam submitParam=new VocabularyTestSubmitTask.VocabularyTestSubmitParam();
        submitParam.start_at=startAtTime;
        submitParam.end_at=endAtTime;
        submitParam.store_id=SharedPreferenceUtil.get("store_id", String.class);
        // A missing or empty stored store id is sent as "0".
        if (submitParam.store_id == null || submitParam.store_id.isEmpty()) {
            submitParam.store_id = "0";
        }
        submitParam.address=address;
        submitParam.longitude=longitude;
        submitParam.latitude=latitude;
        submitParam.words=answerResults;
        executeSubmit(submitParam, context);
    }


    /**
     * The loading view is shown on start and hidden on both completion and cancel. Only a non-null
     * result with isSuccess() counts as success; the exception argument is not inspected.
     */
    private void executeSubmit(VocabularyTestSubmitTask.VocabularyTestSubmitParam submitParam, final BaseActivity context) {
        new VocabularyTestSubmitTask(
                context,
                new TaskListener<HttpResult>() {

                    @Override
                    public void onTaskStart(TaskListener<HttpResult> listener) {
                        context.getViewHelper().showLoadingView();
                    }

                    @Override
                    public void onTaskComplete(TaskListener<HttpResult> listener, HttpResult result, Exception exp) {
                        context.getViewHelper().hideLoadingView();
                        if (result != null&&result.isSuccess()) {
                            handleResult(context);
                        } else {
                            ToastUtil.toastShort(context, context.getResources().getString(R.string.network_error_tips));
                        }
                    }

                    @Override
                    public void onCancel() {
                        context.getViewHelper().hideLoadingView();
                    }
                },
                HttpResult.class,
                submitParam
        ).execute();
    }

    /**
     * Finishing the activity after starting the report keeps the test screen out of the back
     * stack.
     */
    private void handleResult(BaseActivity context){
        context.startActivity(new Intent(context, VocabularyTestReportActivity.class));
        context.finish();
    }

    public List<VocabularyTestSubmitTask.HRWord> getAnswerResults() {
        return answerResults;
    }

    /**
     * The list is created even when result is null, so getAnswerResults returns non-null after any
     * call; null results themselves are dropped.
     */
    public void addAnswerResults(VocabularyTestSubmitTask.HRWord result) {
        if(answerResults==null){
            answerResults=new ArrayList<>();
        }
        if(result!=null){
            this.answerResults.add(result);
        }
    }

    /**
     * 不懂的选项
     * option：0
     */
    @NonNull
    public Option getUnanswerOption(Question question) {
        // Builds the "0" option for the don't-know choice with an empty description; a null
        // question yields null.
        if(question!=null){
            Option unanswerOption=new Option();
            unanswerOption.setQuestion(question.getDescription());
            unanswerOption.setCorrect(false);//手动设置不是正确答案
            unanswerOption.setDescription("");//不懂没有描述
            unanswerOption.setOption("0");
            return unanswerOption;
        }
        return null;
    }

    /**
     * 未选择的选项
     * option: -1
     */
    @NonNull
    public Option getUnknownOption(Question question) {
        // Builds the "-1" option for a question left unanswered; a null question yields null.
        if(question!=null){
            Option unknownOption=new Option();
            unknownOption.setQuestion(question.getDescription());
            unknownOption.setCorrect(false);//手动设置不是正确答案
            unknownOption.setDescription("");//不懂没有描述
            unknownOption.setOption("-1");
            return unknownOption;
        }
        return null;
    }
}
