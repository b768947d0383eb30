/*
 * Adapts the per-step strengthen intervals held by WordStudyFacade to how often learners answer
 * correctly at each step. addStudyRecord tallies right and wrong answers per step. Once a step's
 * tally reaches statisticThreshold, the next call turns the tally into a correct rate instead of
 * counting its own answer. It blends that rate into a smoothed per-step rate and resets the tally.
 * It then scales that step's interval up by gama when the smoothed rate is above the target band
 * and down when below. Tallies and smoothed rates are persisted after every call and restored when
 * the EventBus-registered singleton is built, and a LOGOUT event drops the singleton.
 */
package com.pelnerex.smartword.service.assignquestionmanager.studymanager;

import com.pelnerex.core.util.MathUtil;
import com.pelnerex.smartword.activity.study.wordstudy.WordStudyFacade;
import com.pelnerex.smartword.util.Persistence;
import com.saltedfishcaptain.flog.FLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnhanceIntervalAdjuster {

    private static final String KEY_LAST_CORRECT_RATES = "ENHANCE_INTERVAL_ADJUSTERlastCorrectRates";
    private static final String KEY_STUDY_RECORDS      = "ENHANCE_INTERVAL_ADJUSTERstudyRecords";
    private static final String KEY_CONFIG             = "ENHANCE_INTERVAL_ADJUSTERconfig";

    /**
     * Half-width of the dead band around correctThreshold: with the default 0.85, smoothed rates
     * from 0.83 to 0.87 leave the interval alone.
     */
    private static final float CORRECT_THRESHOLD_FLOATING = 0.02f;

    /**
     * Smoothed correct rate per strengthen step, indexed by step; -1 marks a step with no rate
     * computed yet.
     */
    private ArrayList<Float>       lastCorrectRates;
    /**
     * Right and wrong tallies per strengthen step, reset each time a rate is popped.
     */
    private ArrayList<StudyRecord> studyRecords;
    private EnhanceIntervalConfig  config;

    private static volatile EnhanceIntervalAdjuster instance;


    public static EnhanceIntervalAdjuster getInstance() {
        if (instance == null) {
            synchronized (EnhanceIntervalAdjuster.class) {
                if (instance == null) {
                    instance = new EnhanceIntervalAdjuster();
                }
            }
        }
        return instance;
    }

    /**
     * Unregisters and drops the singleton so the next getInstance rebuilds it from persisted
     * state; the stored records themselves are not removed.
     */
    public static void clear() {
        EventBus.getDefault().unregister(instance);
        FLog.tag("EnhanceIntervalAdjuster").singleLine().print("clear EnhanceIntervalAdjuster instance");
        instance = null;
    }

    /**
     * Registration happens in the constructor, so each rebuilt instance listens for LOGOUT again.
     */
    private EnhanceIntervalAdjuster() {
        EventBus.getDefault().register(this);
        restore();
    }

    /**
     * Every String posted on the default EventBus arrives here on the main thread; only LOGOUT has
     * an effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String s) {
        if (s.equals("LOGOUT")) {
            clear();
        }
    }

    public void addStudyRecord(OnceStudyResult onceStudyResult) {
        // Step n uses index n, and both lists grow so that index exists, filling new slots with an
        // empty tally and -1; strengthenStep 2 on empty lists adds three entries to each.
        int count = onceStudyResult.strengthenStep + 1;
        chargeStudyRecordsSize(count);
        chargeLastCorrectRatesSize(count);
        int index = count - 1;
        // When the tally is full, this call's answer is not recorded and only the statistic runs.
        if (isHaveEnoughRecord(index)) {
            statisticCorrectRate(index);
        } else {
            addRecord(index, onceStudyResult.isLastTimeRight);
        }
        saveRecord();
    }

    /**
     * Replaces and persists the whole config; the new values apply from the next statistic.
     */
    public void updateConfig(EnhanceIntervalConfig config) {
        this.config = config;
        this.config.save(KEY_CONFIG);
    }

    private void statisticCorrectRate(int index) {
        // Reads and resets the tally; its count is at least statisticThreshold here.
        float thisCorrectRate = studyRecords.get(index).popCorrectRate();
        float lastCorrectRate = lastCorrectRates.get(index);
        // A step's first rate is taken as is rather than blended with the -1 placeholder.
        if (lastCorrectRate < 0) {
            lastCorrectRate = thisCorrectRate;
        } else {
            // With alpha 0.25, a previous 0.9 and a fresh 0.8 give 0.25*0.9 + 0.75*0.8 = 0.825,
            // which is below 0.83, so the interval shrinks.
            lastCorrectRate = config.alpha * lastCorrectRate + (1 - config.alpha) * thisCorrectRate;
        }
        lastCorrectRates.set(index, lastCorrectRate);
        if (lastCorrectRate < config.correctThreshold - CORRECT_THRESHOLD_FLOATING) {
            tryChangeEnhanceInterval(index, false);
        } else if (lastCorrectRate > config.correctThreshold + CORRECT_THRESHOLD_FLOATING) {
            tryChangeEnhanceInterval(index, true);
        }
    }

    private void tryChangeEnhanceInterval(int index, boolean isIncrement) {
        // Reads the whole interval list, changes one entry and writes the list back; steps beyond
        // the list's end are ignored.
        List<Integer> interval = WordStudyFacade.getStrengthenInterval();
        if (index >= interval.size()) return;
        int currentInterval = interval.get(index);
        if (isIncrement) {
            // Increases round up and decreases truncate back to int: 10 * 1.1 gives 11,
            // 3 * 1.1 gives 4 and 10 / 1.1 gives 9.
            currentInterval = (int) Math.ceil(currentInterval * config.gama);
        } else {
            currentInterval /= config.gama;
        }
        // Step 0 is passed to MathUtil.getValid with maxT0 and minT0, and later steps with bounds
        // from the previous step: a previous interval of 10 gives max (int)(10*3.0)=30 and min
        // (int)(10*1.5)=15.
        if (index == 0) {
            currentInterval = MathUtil.getValid(currentInterval, config.maxT0, config.minT0);
        } else {
            int lastInterval = interval.get(index - 1);
            int maxInterval = (int) (lastInterval * config.highMultiple);
            int minInterval = (int) (lastInterval * config.lowMultiple);
            currentInterval = MathUtil.getValid(currentInterval, maxInterval, minInterval);
        }
        interval.set(index, currentInterval);
        FLog.tag("WordStudyActivity_DETAIL").singleLine().print("ChangeEnhanceInterval █ strengthenIndex:%d, currentInterval:%d", index, currentInterval);
        WordStudyFacade.setStrengthenInterval(interval);
    }

    /**
     * Only grows the list; a target at or below its size leaves it unchanged.
     */
    private void chargeStudyRecordsSize(int targetSize) {
        int delta = targetSize - studyRecords.size();
        if (delta > 0) {
            for (int i = 0; i < delta; i++) {
                studyRecords.add(new StudyRecord());
            }
        }
    }

    /**
     * New slots hold -1 so statisticCorrectRate can tell a step with no rate yet.
     */
    private void chargeLastCorrectRatesSize(int targetSize) {
        int delta = targetSize - lastCorrectRates.size();
        if (delta > 0) {
            for (int i = 0; i < delta; i++) {
                lastCorrectRates.add(-1f);
            }
        }
    }

    /**
     * A step is ready once its tally reaches statisticThreshold, which is 25 by default.
     */
    private boolean isHaveEnoughRecord(int index) {
        return studyRecords.get(index).getCount() >= config.statisticThreshold;
    }

    private void addRecord(int index, boolean isRight) {
        studyRecords.get(index).addRecord(isRight);
    }

    private void saveRecord() {
        // Saved after every call, so a rebuilt instance resumes with the latest tallies and rates.
        Persistence.save(KEY_LAST_CORRECT_RATES, lastCorrectRates);
        Persistence.save(KEY_STUDY_RECORDS, studyRecords);
    }

    private void restore() {
        // Empty lists and a default config are the fallback values passed to Persistence.get.
        lastCorrectRates = Persistence.get(KEY_LAST_CORRECT_RATES, new ArrayList<Float>());
        studyRecords = Persistence.get(KEY_STUDY_RECORDS, new ArrayList<StudyRecord>());
        config = EnhanceIntervalConfig.restore(KEY_CONFIG);
    }


    /**
     * One answer at a strengthen step: strengthenStep is the zero-based index into the per-step
     * lists, and isLastTimeRight tells whether it was right.
     */
    public static class OnceStudyResult{

        public int strengthenStep;
        public boolean isLastTimeRight;

        public OnceStudyResult(int strengthenStep, boolean isLastTimeRight) {
            this.strengthenStep = strengthenStep;
            this.isLastTimeRight = isLastTimeRight;
        }
    }

    /**
     * Serializable so the tally list can be persisted; 20 right and 5 wrong pop as 0.8 and leave
     * both counts at zero.
     */
    private static class StudyRecord implements Serializable {
        private static final long serialVersionUID = -1334565712243166805L;
        public int rightCount;
        public int wrongCount;

        public StudyRecord() {
            rightCount = 0;
            wrongCount = 0;
        }

        public void addRecord(boolean isRight) {
            if (isRight) {
                rightCount++;
            } else {
                wrongCount++;
            }
        }

        public int getCount() {
            return rightCount + wrongCount;
        }

        public float popCorrectRate() {
            float correctRate = (float) rightCount / (rightCount + wrongCount);
            clear();
            return correctRate;
        }

        private void clear() {
            rightCount = 0;
            wrongCount = 0;
        }
    }

    /**
     * Tuning values with built-in defaults; the outer class reads the private fields directly, and
     * the setters let callers adjust them before updateConfig persists the whole object.
     */
    public static class EnhanceIntervalConfig implements Serializable {

        private static final long serialVersionUID = -1334265712243166805L;
        /**
         * 预估的正确率
         */
        private float correctThreshold = 0.85f;
        /**
         * 相邻级强化次之间的间隔下界，后一强化次间隔需>= (前一强化次间隔 * lowMultiple)
         */
        private float lowMultiple      = 1.5f;
        /**
         * 相邻级强化次之间的间隔上界，后一强化次间隔需<= (前一强化次间隔 * highMultiple)
         */
        private float highMultiple     = 3.0f;
        /**
         * 改变强化间隔时的倍数
         */
        private float gama             = 1.1f;
        /**
         * 统计数量达到此数值进行正确率统计
         */
        private int statisticThreshold = 25;
        /**
         * 基础间隔时间最大值
         */
        private int maxT0 = 60;
        /**
         * 基础间隔时间最小值
         */
        private int minT0 = 3;
        /**
         * 权重参数
         */
        private float alpha = 0.25f;

        public void setCorrectThreshold(float correctThreshold) {
            this.correctThreshold = correctThreshold;
        }

        public void setLowMultiple(float lowMultiple) {
            this.lowMultiple = lowMultiple;
        }

        public void setHighMultiple(float highMultiple) {
            this.highMultiple = highMultiple;
        }

        public void setGama(float gama) {
            this.gama = gama;
        }

        public void setStatisticThreshold(int statisticThreshold) {
            this.statisticThreshold = statisticThreshold;
        }

        public void setMaxT0(int maxT0) {
            this.maxT0 = maxT0;
        }

        public void setMinT0(int minT0) {
            this.minT0 = minT0;
        }

        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }

        /**
         * Stores the whole object under the given key; restore reads it back, passing a default
         * config as the fallback.
         */
        public void save(String key){
            Persistence.save(key, this);
        }

        public static EnhanceIntervalConfig restore(String key){
            return Persistence.get(key, new EnhanceIntervalConfig());
        }
    }
}
