/*
 * Adapts the detail response into the app's own model types. The Data payload holds raw strings
 * and lists, and each getter converts one part of it on demand. Strings become ints, doubles,
 * enums or booleans, and the day-by-day word and vocabulary lists are copied into
 * LatestLearningStatus through two private parser classes. Nothing is cached, so every call
 * re-reads the current data and builds fresh objects.
 */
package com.pelnerex.smartword.task.my.info.detail.intermediate;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.reviewnew.study.model.model.ReviewConfig;
import com.pelnerex.smartword.model.Address;
import com.pelnerex.smartword.model.Gender;
import com.pelnerex.smartword.model.Grade;
import com.pelnerex.smartword.purejava.model.LatestLearningStatus;
import com.pelnerex.smartword.purejava.model.statistics.NewlyIncreasedEveryDay;
import com.pelnerex.smartword.purejava.model.statistics.NewlyIncreasedList;
import com.pelnerex.smartword.purejava.model.statistics.VocabularyEveryDay;
import com.pelnerex.smartword.purejava.model.statistics.VocabularyList;
import com.pelnerex.smartword.purejava.util.Utils;

import java.util.List;

public class PersonalResult extends HttpResult {

    private final static String TAG = "PersonalResult";
    /**
     * Starts as an empty Data so the getters always have an object to read, even before anything
     * is assigned.
     */
    private Data data = new Data();

    public String getSchool() {
        return data.getSchool();
    }

    public String getCoin() {
        return data.getCoin();
    }

    public String getGold() {
        return data.gold;
    }

    /**
     * Builds a new status on every call by converting word_list into NewlyIncreasedEveryDay
     * entries and vocabulary_list into VocabularyEveryDay entries, keeping the server's order.
     * Both lists must be non-null, because the parsers iterate them directly.
     */
    public LatestLearningStatus getLatestLearningStatus() {
        LatestLearningStatus status = new LatestLearningStatus();
        status.addNewlyIncreasedEveryDayList(new NewlyIncreasedParse()
                .parse(data.getWord_list()));
        status.addVocabularyList(new VocabularyParse().parse(data.getVocabulary_list()));
        return status;
    }

    public String getPhone() {
        return data.getMobile();
    }

    public Gender getGender() {
        return Gender.valueOf(DS.toInt(data.getGender()));
    }

    public String getName() {
        return data.getName();
    }

    public Grade getGrade() {
        return Grade.getEnum(data.getGrade());
    }

    /**
     * Only the exact string "1" counts as true. For example, "0", " 1" or a null field all give
     * false, and a null field throws no exception because the literal is the receiver of equals.
     */
    public boolean isFinishExtranceExamination() {
       return ("1".equals(data.is_entrance_test));
    }

    public boolean isJoinedHuanQiu() {
        return ("1".equals(data.is_bind_global_top));
    }

    /**
     * Utils.parseInt is given 0 as its second argument. The same conversion is used for the
     * click-study limit and today's review count.
     */
    public int getSmartStudyDistanceLimit() {
        return Utils.parseInt(data.wisdom_distance, 0);
    }

    public int getClickStudyDistanceLimit() {
        return Utils.parseInt(data.single_distance, 0);
    }

    /**
     * Both coordinates go through Utils.parseDouble with 0 as the second argument, and they are
     * read from data.store, so store must be present when this is called.
     */
    public Address getStoreAddress() {
        Address address = new Address();
        address.setLatitude(Utils.parseDouble(data.store.getLatitude(), 0));
        address.setLongitude(Utils.parseDouble(data.store.getLongitude(), 0));
        return address;
    }

    public int getTodayReviewedCount(){
        return Utils.parseInt(data.today_review_num, 0);
    }

    /**
     * Falls back to ORIGIN. It switches to NUMERIC only when review_type, passed through DS.toInt,
     * equals 2. For example, "2" gives NUMERIC, while "1" or any other value stays ORIGIN.
     */
    public ReviewConfig.ReviewType getReviewType() {
        ReviewConfig.ReviewType type = ReviewConfig.ReviewType.ORIGIN;
        if (DS.isNotNull(data) && DS.toInt(data.review_type) == 2) {
            type = ReviewConfig.ReviewType.NUMERIC;
        }
        return type;
    }

    /**
     * Non-static inner classes, so the log lines can use the outer TAG. Each one copies the count
     * and date of every network entry into a new model object.
     */
    private class NewlyIncreasedParse {
        public NewlyIncreasedList parse(List<NetIncrease> list) {
            return parseNewlyIncreaseList(list);
        }

        private NewlyIncreasedList parseNewlyIncreaseList(List<NetIncrease> list) {
            NewlyIncreasedList list1 = new NewlyIncreasedList();
            for (NetIncrease increase : list) {
                list1.add(copyToIncreasedEveryDay(increase));
            }
            return list1;
        }

        private NewlyIncreasedEveryDay copyToIncreasedEveryDay(NetIncrease increase) {
            NewlyIncreasedEveryDay e = new NewlyIncreasedEveryDay();
            e.setCount(increase.getNumber());
            e.setDate(increase.getDate());
            LogUtil.v(TAG, e.toString());
            return e;
        }
    }

    private class VocabularyParse {
        public VocabularyList parse(List<NetVocabulary> list) {
            VocabularyList vList = new VocabularyList();
            for (NetVocabulary v : list) {
                vList.add(cpToVocabularyEveryDay(v));
            }
            return vList;
        }

        private VocabularyEveryDay cpToVocabularyEveryDay(NetVocabulary v) {
            VocabularyEveryDay vocabularyEveryDay = new VocabularyEveryDay();
            vocabularyEveryDay.setDate(v.getDate());
            vocabularyEveryDay.setCount(v.getNumber());
            LogUtil.v(TAG, vocabularyEveryDay.toString());
            return vocabularyEveryDay;
        }
    }
}
