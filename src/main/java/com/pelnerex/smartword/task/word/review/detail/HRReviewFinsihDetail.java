/*
 * Holds the parsed review-finish reply and copies it into a WordReviewFinishVM. getVM always sets
 * the caller's times, course and unit; the server values in HRData are copied only when data is
 * present, with count strings converted through DS and the remaining strings passed through.
 */
package com.pelnerex.smartword.task.word.review.detail;

import android.text.TextUtils;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.activity.review.reviewfinish.WordReviewFinishVM;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;

public class HRReviewFinsihDetail extends HttpResult {
    /**
     * When this is null, getVM returns a model carrying only the caller-supplied times, course and
     * unit.
     */
    private HRData data;

    public WordReviewFinishVM getVM(long reviewStartTime, long reviewEndTime, Course course,
                                    CourseUnit courseUnit){
        WordReviewFinishVM reviewFinishVM = new WordReviewFinishVM();
        reviewFinishVM.setReviewStartTime(reviewStartTime);
        reviewFinishVM.setReviewEndTime(reviewEndTime);
        reviewFinishVM.setCourse(course);
        reviewFinishVM.setCourseUnit(courseUnit);
        if (this.data != null){
            // The server's credit value becomes the growth value; DS.toInt converts each numeric
            // string for the count setters.
            reviewFinishVM.setGrowthValue(DS.toInt(this.data.credit));
            reviewFinishVM.setReviewTotalAmount(DS.toInt(this.data.total_num));
            reviewFinishVM.setWrongWordAmount(DS.toInt(this.data.total_wrong_word_num));
            reviewFinishVM.setWrongSentenceAmount(DS.toInt(this.data.total_wrong_sentence_num));

            // Multiplying by 1000L keeps the product in long arithmetic, so 95 seconds becomes
            // 95000.
            reviewFinishVM.setValidReviewDuration(DS.toLong(this.data.duration) * 1000L); //单词复习时长，秒转毫秒

            // These values are handed over as the raw strings received, without numeric
            // conversion.
            reviewFinishVM.setGold(this.data.gold);
            reviewFinishVM.setMultiple(this.data.multiple);
            reviewFinishVM.setAccuracy(this.data.accuracy);
            reviewFinishVM.setReviewGold(this.data.review_gold);
            reviewFinishVM.setDeductGold(this.data.deduct_gold);
            // A null or empty days or punch_card value becomes "", so the view model gets an empty
            // string rather than null.
            reviewFinishVM.setDays(TextUtils.isEmpty(this.data.days)?"":this.data.days);
            reviewFinishVM.setPunchCard(TextUtils.isEmpty(this.data.punch_card)?"":this.data.punch_card);
            reviewFinishVM.setIsCheckSuccess(this.data.is_review_success);
        }

        return reviewFinishVM;
    }

    /**
     * Every field is a string, including counts and flags; all conversion happens in getVM.
     */
    static class HRData {
        private String total_num;
        private String total_wrong_word_num;
        private String total_wrong_sentence_num;
        private String credit;

        private String duration;

        private String gold;
        private String multiple;
        private String review_gold;
        private String deduct_gold;
        private String accuracy;
        private String days;
        private String punch_card;

        private String is_review_success; //复习是否完成
    }
}
