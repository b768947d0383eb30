/*
 * Persists per-user flags and counters in shared preferences through companion helpers. The review
 * flag and the review count use keys stamped with the server clock's current yyyy-MM-dd date, so
 * each day reads and writes a fresh entry and earlier days' values stay behind. Study-mode flags
 * are keyed by word set and unit ids instead. Each tag method writes true, and its matching Taged
 * method reads it back, defaulting to false when nothing was stored.
 */
package com.pelnerex.smartword.model

import com.pelnerex.core.util.formate.TimeUtil
import com.pelnerex.smartword.function.serverclock.ServerClock
import com.pelnerex.smartword.purejava.constant.SharedPrefKeys
import com.pelnerex.smartword.util.SharedPreferenceUtil

class UserStorage {
    companion object {
        fun setWeeklyReview(weeklyReview: String?) {
            // A null argument is ignored, so the previously stored review stays in place.
            if (weeklyReview != null)
                SharedPreferenceUtil.put(SharedPrefKeys.getUserKey("WEEKLY_REVIEW "), weeklyReview)
        }

        /**
         * Reads the same key the setter writes; both literals must stay identical, trailing space
         * included.
         */
        fun getWeeklyReview(): String {
            return SharedPreferenceUtil.getString(SharedPrefKeys.getUserKey("WEEKLY_REVIEW "), "")
        }

        fun tagReview() {
            SharedPreferenceUtil.put(reviewTagKey, true)
        }

        /**
         * Recomputed on each access, so a call just after midnight by server time hits the next
         * day's key; a null user key throws NullPointerException.
         */
        private val reviewTagKey: String
            get() = SharedPrefKeys.getUserKey("REVIEW" + TimeUtil.formatMillisecond(ServerClock.getTime(), "yyyy-MM-dd"))?: throw NullPointerException()

        fun isReviewTaged(): Boolean {
            return SharedPreferenceUtil.getBoolean(reviewTagKey, false)
        }


        fun isSmartStudyTaged(studentWordSetId: String?, studentUnitId: String?): Boolean {
            return SharedPreferenceUtil.getBoolean(getSmartStudyTagKey(studentWordSetId, studentUnitId), false)
        }

        /**
         * Plain concatenation without getUserKey; ids "12" and "3" give SMART_STUDY12,3, and a
         * null id becomes the text null.
         */
        private fun getSmartStudyTagKey(studentWordSetId: String?, studentUnitId: String?): String {
            return "SMART_STUDY" + studentWordSetId + "," + studentUnitId
        }

        fun tagSmartStudy(studentWordSetId: String?, studentUnitId: String?) {
            SharedPreferenceUtil.put(getSmartStudyTagKey(studentWordSetId, studentUnitId), true)
        }

        fun isWriteChuangguanTaged(studentWordSetId: String?, studentUnitId: String?): Boolean {
            return SharedPreferenceUtil.getBoolean(getWriteChuagnguanTagKey(studentWordSetId, studentUnitId), false)
        }

        private fun getWriteChuagnguanTagKey(studentWordSetId: String?, studentUnitId: String?): String {
            return "WRING_CHUANGGUAN" + studentWordSetId + "," + studentUnitId
        }

        fun tagWriteChuangguan(studentWordSetId: String?, studentUnitId: String?) {
            SharedPreferenceUtil.put(getWriteChuagnguanTagKey(studentWordSetId, studentUnitId), true)
        }

        fun isMeaningChuangguanTaged(studentWordSetId: String?, studentUnitId: String?): Boolean {
            return SharedPreferenceUtil.getBoolean(getMeaningChuangguanTagKey(studentWordSetId, studentUnitId), false)
        }

        private fun getMeaningChuangguanTagKey(studentWordSetId: String?, studentUnitId: String?): String {
            return "MEANING_CHUANGGUAN" + studentWordSetId + "," + studentUnitId
        }

        fun tagMeaningChuangguanTag(studentWordSetId: String?, studentUnitId: String?) {
            SharedPreferenceUtil.put(getMeaningChuangguanTagKey(studentWordSetId, studentUnitId), true)
        }

        /**
         * Overwrites rather than adds, so callers pass the day's full total.
         */
        fun saveTodayReviewRecord(reviewCount: Int) {
            SharedPreferenceUtil.put(reviewedRecordKey, reviewCount)
        }

        private val reviewedRecordKey: String
            private get() = SharedPrefKeys.getUserKey("ReviewedRecord" + TimeUtil.formatMillisecond(ServerClock.getTime(), "yyyy-MM-dd"))?: throw NullPointerException()

        fun getTodayReviewRecord(): Int {
            return SharedPreferenceUtil.getInt(reviewedRecordKey, 0)
        }
    }

}
