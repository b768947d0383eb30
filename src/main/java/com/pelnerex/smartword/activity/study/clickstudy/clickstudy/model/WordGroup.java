/*
 * Holds a batch of words with their click state, the numbers of the groups they came from, and
 * timing for one study session. A normal group is built from a word list and one number. A mix
 * group is built from two groups by cloning both, clearing their records, joining their words
 * without duplicates and concatenating their numbers, which isMixGroup then detects by having more
 * than one number. Words are sorted by FamiliarOrder on construction and in order().
 * mergeWordClickTimes adds click counts earned in a mix group back into a normal group.
 */
package com.pelnerex.smartword.activity.study.clickstudy.clickstudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnerex.smartword.activity.study.clickstudy.clickstudy.wordlist.ClickStudyWord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 带点击状态机的单词组
 */
public class WordGroup implements Parcelable, Cloneable {

    private List<ClickStudyWord> wordList = new ArrayList<>();//这一组的单词点击状态机
    private List<Integer> groupNo = new ArrayList<>();//出自哪一组
    private StudyRecord studyRecord = new StudyRecord();//学习记录

    /**
     * Works on clones, so clearStudyRecord and the state machine switch act on the copied word
     * objects rather than those held by group1 and group2. group1's words come first; a group2
     * word is added only if no equal word is present, so a shared word appears once.
     */
    public WordGroup(WordGroup group1, WordGroup group2) {
        WordGroup iWordGroup1 = group1.clone();
        WordGroup iWordGroup2 = group2.clone();

        iWordGroup1.clearStudyRecord();
        iWordGroup2.clearStudyRecord();

        wordList.addAll(iWordGroup1.getWordList());
        for (ClickStudyWord word : iWordGroup2.getWordList()) {
            if (!wordList.contains(word)) {
                wordList.add(word);
            }
        }

        groupNo.addAll(iWordGroup1.getGroupNo());
        groupNo.addAll(iWordGroup2.getGroupNo());

        // Collections.sort is stable, so words of equal priority keep the group1-then-group2
        // order.
        Collections.sort(wordList, new FamiliarOrder());
        // Each merged word has setUseDoubleClickMachine(false) applied.
        setUseTripleStateMachine();
    }
    /**
     * Keeps the caller's list instead of copying it, so the sort below reorders that list and
     * later changes through either reference are shared.
     */
    public WordGroup(List<ClickStudyWord> wordList, int groupNo) {
        this.wordList = wordList;
        this.groupNo.add(groupNo);
        Collections.sort(this.wordList, new FamiliarOrder());
    }

    public int size() {
        return wordList.size();
    }

    public boolean isMixGroup() {
        return groupNo.size() > 1;
    }

    /**
     * Mix groups count as finished at once. In a normal group each familiar word needs at least 1
     * click and each other word at least 3; an unfamiliar word with 2 clicks keeps the group
     * unfinished, and an empty group returns true.
     */
    public boolean isStudyFinish() {
        if (isMixGroup()) return true;
        for (ClickStudyWord word : wordList) {
            if (word.isFamiliar()) {
                if (word.getClickTimes() < 1) return false;
            } else {
                if (word.getClickTimes() < 3) return false;
            }
        }
        return true;
    }

    public void order() {
        Collections.sort(wordList, new FamiliarOrder());
    }

    /**
     * Appends without sorting; order() restores familiarity order.
     */
    public void addWord(ClickStudyWord word) {
        wordList.add(word);
    }

    /**
     * Swaps in a fresh record for the group as well as clearing each word's record.
     */
    public void clearStudyRecord() {
        studyRecord = new StudyRecord();
        for (ClickStudyWord word : wordList) {
            word.clearStudyRecord();
        }
    }

    public void resetStateMachine() {
        for (ClickStudyWord word : wordList) {
            word.resetStateMachine();
        }
    }

    public void setUseTripleStateMachine() {
        for (ClickStudyWord word : wordList) {
            word.setUseDoubleClickMachine(false);
        }
    }

    /**
     * Matches words by equals through indexOf, taking the first match in the other group, and
     * passes its click count to addClickTimes; words with no match are left alone.
     */
    public void mergeWordClickTimes(WordGroup group) {
        for (ClickStudyWord word : wordList) {
            int index = group.wordList.indexOf(word);
            if (index >= 0) {
                word.addClickTimes(group.wordList.get(index).getClickTimes());
            }
        }
    }

    /**
     * Each word is cloned and groupNo is copied, but studyRecord stays the same object as the
     * original's until clearStudyRecord replaces it. The class implements Cloneable, so the catch
     * does not fire and null is not returned.
     */
    @Override
    public WordGroup clone() {
        WordGroup group = null;
        try {
            group = (WordGroup)super.clone();
            group.wordList = new ArrayList<>();
            for (ClickStudyWord word : wordList) {
                group.wordList.add(word.clone());
            }

            group.groupNo = new ArrayList<>();
            group.groupNo.addAll(groupNo);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return group;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Word list, group numbers, then record: the Parcel constructor reads in this order.
        dest.writeTypedList(wordList);
        dest.writeList(groupNo);
        dest.writeParcelable(studyRecord, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WordGroup> CREATOR = new Creator<WordGroup>() {
        @Override
        public WordGroup createFromParcel(Parcel source) {
            return new WordGroup(source);
        }

        @Override
        public WordGroup[] newArray(int size) {
            return new WordGroup[size];
        }
    };

    protected WordGroup(Parcel in) {
        wordList = in.createTypedArrayList(ClickStudyWord.CREATOR);
        groupNo = new ArrayList<>();
        // readList fills an existing list, which is why groupNo is created first.
        in.readList(groupNo, Integer.class.getClassLoader());
        studyRecord = in.readParcelable(StudyRecord.class.getClassLoader());
    }

    /**
     * Orders by ascending typePriority of each word's familiar type.
     */
    private static class FamiliarOrder implements Comparator<ClickStudyWord> {
        @Override
        public int compare(ClickStudyWord left, ClickStudyWord right) {
            if (left.getFamiliarType().typePriority < right.getFamiliarType().typePriority)
                return -1;
            else if (left.getFamiliarType().typePriority > right.getFamiliarType().typePriority)
                return 1;
            else
                return 0;
        }
    }

    /**
     * Returns the live list; adding to it changes this group.
     */
    public List<ClickStudyWord> getWordList() {
        return wordList;
    }

    public void setWordList(List<ClickStudyWord> wordList) {
        this.wordList = wordList;
    }

    public List<Integer> getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(List<Integer> groupNo) {
        this.groupNo = groupNo;
    }

    /**
     * These time accessors read and write the current StudyRecord, so after clearStudyRecord they
     * return zero.
     */
    public long getStartStudyTime() {
        return studyRecord.startStudyTime;
    }

    public void setStartStudyTime(long startStudyTime) {
        studyRecord.startStudyTime = startStudyTime;
    }

    public long getEndStudyTime() {
        return studyRecord.endStudyTime;
    }

    public void setEndStudyTime(long endStudyTime) {
        studyRecord.endStudyTime = endStudyTime;
    }

    public long getValidStudyDuration() {
        return studyRecord.validStudyDuration;
    }

    public void setValidStudyDuration(long validStudyDuration) {
        studyRecord.validStudyDuration = validStudyDuration;
    }


    /**
     * 每组学习记录
     */
    private static class StudyRecord implements Parcelable, Cloneable {
        /**
         * Times for one group's session, parcelled as three longs in declaration order.
         */
        private long startStudyTime;//开始时间
        private long endStudyTime;//结束时间
        private long validStudyDuration;//有效学习时间


        @Override
        public StudyRecord clone() {
            StudyRecord record = null;
            try {
                // All fields are primitives, so the shallow copy from super.clone is complete.
                record = (StudyRecord)super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return record;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(startStudyTime);
            dest.writeLong(endStudyTime);
            dest.writeLong(validStudyDuration);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<StudyRecord> CREATOR = new Creator<StudyRecord>() {
            @Override
            public StudyRecord createFromParcel(Parcel in) {
                return new StudyRecord(in);
            }

            @Override
            public StudyRecord[] newArray(int size) {
                return new StudyRecord[size];
            }
        };

        public StudyRecord() {
        }

        protected StudyRecord(Parcel in) {
            startStudyTime = in.readLong();
            endStudyTime = in.readLong();
            validStudyDuration = in.readLong();
        }
    }
}
