/*
 * Decides when to fetch review questions from the server and hands them to ReviewFacade, as a
 * lazily created singleton. Lifecycle actions either run the checks at once or only set a
 * pending-load flag that the next check consumes. Each check first clears old review data once per
 * review day, which starts at DAYS_BEGIN_TIME o'clock and whose last clear time is kept per user
 * in shared preferences. It then loads when a load is pending, none has happened since the day
 * began, or the auto-load gap has passed, but only once the upload queue is empty. isOnLoading
 * keeps at most one request in flight, and a LOGOUT string event drops the instance.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model.loader;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.simplifier.BaseTaskListener2;
import com.pelnerex.core.net.InterceptResult;
import com.pelnerex.core.util.datapersistence.SharedPrefPersistence;
import com.pelnerex.core.util.formate.TimeUtil;
import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade;
import com.pelnerex.smartword.activity.reviewnew.study.model.model.ReviewConfig;
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewQuestion;
import com.pelnerex.smartword.activity.reviewnew.study.model.uploader.UploadReviewWordService;
import com.pelnerex.smartword.function.serverclock.ServerClock;
import com.pelnerex.smartword.model.UserSingleton;
import com.pelnerex.smartword.task.word.review.reiviewwords.HRGetNewReviewQuestions;
import com.pelnerex.smartword.task.word.review.reiviewwords.ReviewQuestionsTask;
import com.saltedfishcaptain.flog.FLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 负责从服务器拉取复习单词逻辑
 * 单例
 */
public class ReviewWordsLoader  implements IReviewWordsLoader{
    /**
     * Hour of day at which a review day starts; getTodayBeginTime passes it to
     * TimeUtil.getHourlyStamps.
     */
    public static final int DAYS_BEGIN_TIME = 4;//一天的划分时间

    /**
     * Source-only annotation marking the int codes that onLoadRelatedAction accepts.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
        int ON_MAIN_ACTIVITY_CREATE = 1;
        int ON_MAIN_ACTIVITY_RESUME = 2;
        int ON_FRAGMENT_SWITCH = 3;
        int ON_GENERATE_NEW_REVIEW_WORD = 4; //生成新的单词
        int ON_MAY_SEEN_NEW_WORD = 5;
        int ON_CHOOSE_UNIT_ACTIVITY_RESUME = 6;
    }

    /**
     * Server-clock time of the last load that stored questions; it starts at 0, so the first daily
     * check passes.
     */
    private long lastLoadTime = 0;//上次加载时间

    /**
     * Server-clock time of the last clearOldReviewData; the constructor restores it from per-user
     * preferences.
     */
    private long lastClearOldReviewDataTime = 0;

    /**
     * True while a ReviewQuestionsTask is in flight, so loadNewWords skips new requests; the
     * cancel, network, error, intercept and success callbacks reset it.
     */
    public boolean isOnLoading = false;

    /**
     * Pending-load flag set by needLoadNewWord and reset only after a successful load that has a
     * non-null config.
     */
    private boolean isNeedLoadNewWord = false;

    private volatile static ReviewWordsLoader instance;

    /**
     * Double-checked locking on the volatile field builds a single instance even under concurrent
     * calls, and construction registers it with EventBus.
     */
    public static ReviewWordsLoader getInstance(){
        if(instance==null){
            synchronized(ReviewWordsLoader.class) {
                if(instance==null){
                    instance = new ReviewWordsLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 登出时重置状态
     */
    public static void clear(){
        // Unregisters the current instance so it stops receiving events; the next getInstance
        // builds a fresh one with all flags reset and the clear time reread for the current user.
        EventBus.getDefault().unregister(instance);
        FLog.tag("XZY_ReviewManager").singleLine().print("clear ReviewWordsLoader instance");
        instance = null;
    }

    @Override
    public void onLoadRelatedAction(@Action int action){
        ReviewFacade.Companion.logDetail("onLoadRelatedAction:"+action);

        // Resume and fragment-switch actions run the checks now. Create, new-word and may-seen
        // actions only mark a load as pending for the next invoke. Any other code does nothing.
        switch (action){
            case Action.ON_CHOOSE_UNIT_ACTIVITY_RESUME:
            case Action.ON_FRAGMENT_SWITCH:
            case Action.ON_MAIN_ACTIVITY_RESUME:
                invoke();
                break;
            case Action.ON_MAIN_ACTIVITY_CREATE:
            case Action.ON_GENERATE_NEW_REVIEW_WORD:
            case Action.ON_MAY_SEEN_NEW_WORD:
                needLoadNewWord();
                break;
        }
    }

    @Override
    public void forceLoad(){
        ReviewFacade.Companion.logDetail("onLoadRelatedAction: forceLoad");

        // The flag is set first so invokeCheckLoadWords passes its first condition whatever the
        // time.
        needLoadNewWord();
        invoke();
    }

    private boolean isNotLoadForLongTime(){
        // With a gap G, this is true once more than G has passed on the server clock since the
        // last stored load.
        boolean ret = (ServerClock.getTime() - lastLoadTime) > ReviewFacade.Companion.get().getAutoLoadGap();
        FLog.tag("XZY_ReviewManager").singleLine().print("load check, isNotLoadForLongTime:%b", ret);
        return ret;
    }

    private void invoke(){
        FLog.tag("XZY_ReviewManager").singleLine().print("invoke");

        // Clearing runs before loading, so on the first check of a new day the old questions are
        // dropped before fresh ones are added.
        invokeCheckClearOldReviewData();
        invokeCheckLoadWords();
    }

    private void needLoadNewWord(){
        FLog.tag("XZY_ReviewManager").singleLine().print("needLoadNewWord");

        isNeedLoadNewWord = true;
    }

    private void invokeCheckLoadWords(){
        // The conditions short-circuit, so the later checks and their log lines run only when the
        // earlier ones are false.
        if(
                isNeedLoadNewWord()
                        || isTodayHaveNotLoadNewWord()
                        || isNotLoadForLongTime()){
            //1、当前还有需要上传的
            if(!isUploadFinish()){
                // isNeedLoadNewWord stays set here, so a later invoke retries the load once the
                // upload queue is empty.
                return;
            }

            //2、开始做load 检查
            FLog.tag("XZY_ReviewManager").singleLine().print("load check access");
            loadNewWords();
        }
    }

    private boolean isNeedLoadNewWord(){
        FLog.tag("XZY_ReviewManager").singleLine().print("load check, isNeedLoadNewWord:%b", isNeedLoadNewWord);

        return isNeedLoadNewWord;
    }

    /**
     * 当天有没有调用loadWords方法
     */
    private boolean isTodayHaveNotLoadNewWord(){
        long todayBeginTime = getTodayBeginTime();
        // Strict comparison: a load made exactly at the day start counts as today's.
        boolean ret = (this.lastLoadTime < todayBeginTime);
        FLog.tag("XZY_ReviewManager").singleLine().print("load check, isTodayHaveNotLoadNewWords:%b, lastLoadTime:%d, todayBeginTime:%d", ret, lastLoadTime, todayBeginTime);

        return ret;
    }

    private void loadNewWords(){
        // A skipped call queues nothing itself; only the flags already set cause a later retry.
        if(isOnLoading){
            FLog.tag("XZY_ReviewManager").singleLine().print("On Loading");

            return;
        }
        isOnLoading = true;

        // Captured so the response can be compared with the type that is current when it arrives.
        ReviewConfig.ReviewType loadType = ReviewFacade.Companion.get().getReviewType();

        FLog.tag("XZY_ReviewManager").singleLine().print("real load type:"+loadType.getServerId());

        new ReviewQuestionsTask(
                GSApplication.getContext(),
                loadType,
                new BaseTaskListener2<HRGetNewReviewQuestions>() {
            @Override
            public void onTaskStart() {
            }

            @Override
            public void onTaskCancel() {
                isOnLoading = false;
            }

            @Override
            public void onTaskComplete(@Nullable HRGetNewReviewQuestions data, @Nullable Exception ex) {

            }

            @Override
            public void onNetworkBroken() {
                isOnLoading = false;
            }

            @Override
            public void onReturnToastMsgErrorCode(@NonNull String str) {
                isOnLoading = false;
            }

            @Override
            public void onIntercept(InterceptResult interceptResult, HRGetNewReviewQuestions data, Exception exception) {
                isOnLoading = false;
            }

            @Override
            public void onSuccessReturn(@NonNull HRGetNewReviewQuestions data) {
                isOnLoading = false;

                ReviewFacade facade = ReviewFacade.Companion.get();

                ReviewConfig.ReviewType currentType = facade.getReviewType();
                // If the review type changed while the request was in flight, the result is
                // discarded. The questions are cleared and forceLoad starts again with the new
                // type, and it can send a request because isOnLoading was reset just above.
                if(currentType!=loadType){
                    ReviewFacade.Companion.log( "ReviewType change reload");

                    //1、清空当前
                    facade.clearAllQuestions();
                    //2、按当前类型重新走整个加载流程
                    forceLoad();
                    return;
                }
                ReviewConfig config = data.getConfig(loadType);

                // Without a config nothing is stored, and lastLoadTime and the pending flag keep
                // their values, so the next check loads again.
                if(config==null){
                    ReviewFacade.Companion.log("ReviewConfig load failed");
                    return;
                }

                facade.updateOnLoadWords(config);

                List<ReviewQuestion> questions = data.getQuestions(loadType);

                ReviewFacade.Companion.log("load success Question size:"+ questions.size());

                facade.addNew(questions);

                // Set only on this path, so the daily check and the gap check are measured from
                // the last load that stored questions.
                lastLoadTime = ServerClock.getTime();
                isNeedLoadNewWord = false;//置否

                data.getForceReviewConfig().save();
            }
        }
        ).execute(false);
    }

    /**
     * 判断是否上传完毕
     */
    private boolean isUploadFinish(){
        // Uploading counts as finished when UploadReviewWordService reports an empty queue.
        boolean ret = UploadReviewWordService.Companion.isEmpty(GSApplication.getContext());
        FLog.tag("XZY_ReviewManager").singleLine().print("load check, isUploadFinish:%b", ret);

        return ret;
    }

    private ReviewWordsLoader(){
        // Registration happens in the private constructor, so every instance that getInstance
        // creates receives the LOGOUT event.
        EventBus.getDefault().register(this);
        restoreLastClearOldReviewDataTime();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event){
        // Delivered on the main thread, and any other string event is ignored.
        if(event.equals("LOGOUT")){
            clear();
        }
    }


    public void clearOldReviewData(){
        FLog.tag("XZY_ReviewManager").singleLine().print("clearOldReviewData");

        // Drops the held questions and the review words record, then stamps and persists the time
        // so that invoke's daily check skips this until the next day start.
        ReviewFacade.Companion.get().clearAllQuestions();
        ReviewFacade.Companion.clearReviewWordsRecord();
        lastClearOldReviewDataTime = ServerClock.getTime();
        saveLastClearOldReviewDataTime();
    }

    private boolean isTodayHaveNotClearOldReviewData(){
        boolean ret = lastClearOldReviewDataTime < getTodayBeginTime();
        FLog.tag("XZY_ReviewManager").singleLine().print("isTodayHaveNotClearOldReviewData:%b", ret);
        return ret;
    }

    /**
     * 获得今日开始时间
     */
    private long getTodayBeginTime(){
        long currentTimeStamps = ServerClock.getTime();
        long todayBeginTime = TimeUtil.getHourlyStamps(currentTimeStamps, DAYS_BEGIN_TIME);
        // An equal time counts as before the boundary. Example: if the returned stamp is 04:00
        // today and it is 02:00 now, the day began at 04:00 yesterday; at 05:00 it began at 04:00
        // today.
        if(currentTimeStamps<=todayBeginTime){
            //当前时间在划分时间之前需要-24小时
            todayBeginTime -= 24*3600*1000;
        }
        return todayBeginTime;
    }


    private void invokeCheckClearOldReviewData(){
        if(isTodayHaveNotClearOldReviewData()){
            clearOldReviewData();
        }
    }

    private void saveLastClearOldReviewDataTime(){
        SharedPrefPersistence.saveLong(getLastClearOldReviewDataTimeStoreKey(), lastClearOldReviewDataTime, GSApplication.getContext());
    }

    private void restoreLastClearOldReviewDataTime(){
        // Called from the constructor, so the per-user value is read once for each instance.
        lastClearOldReviewDataTime = SharedPrefPersistence.getLong(getLastClearOldReviewDataTimeStoreKey(), GSApplication.getContext());
    }

    private String getLastClearOldReviewDataTimeStoreKey(){
        // The user id is appended so each account keeps its own clear time.
        return "SMART_REVIEW_SCHEDULE_LAST_CLEAR_OLD_REVIEW_DATA_TIME" + UserSingleton.getInstance().getUserId();
    }
}
