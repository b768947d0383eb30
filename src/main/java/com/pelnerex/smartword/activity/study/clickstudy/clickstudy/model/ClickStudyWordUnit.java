/*
 * Walks a learner through a list of word groups, alternating normal groups with review (mix)
 * rounds and serving one current group at a time. getCurrentGroup builds the group for the current
 * position on first use and caches it. nextGroup moves the position and drops the cache, and
 * isHaveRemainGroup tells the caller whether calling nextGroup still leads to another group. After
 * each group at an odd index, a mix round merges that group with the one before it.
 * mergeMixGroupStudyRecord adds that round's click counts back into the source groups, and the
 * last normal group is topped up to seven words.
 */
package com.pelnerex.smartword.activity.study.clickstudy.clickstudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnerex.smartword.activity.study.clickstudy.clickstudy.wordlist.ClickStudyWord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 每单元学习数据
 */
public class ClickStudyWordUnit implements Parcelable {

    private List<WordGroup> wordGroupList = new ArrayList<>();
    /**
     * Index into wordGroupList of the normal group being studied; during a mix round it names the
     * newer of the two merged groups.
     */
    private int currentStudyGroupIndex = 0;
    /**
     * When true, the current group is the merge of the groups at index and index - 1, not a single
     * stored group.
     */
    private boolean isInMix = false;//是否进进行复习的过程

    /**
     * Result of generateCurrentGroup kept so a newly built mix group stays one instance across
     * calls; nextGroup resets it to null.
     */
    private WordGroup currentGroupCache = null;

    public ClickStudyWordUnit(List<WordGroup> wordGroupList, int currentStudyGroupIndex) {
        this.wordGroupList = wordGroupList;
        this.currentStudyGroupIndex = currentStudyGroupIndex;
    }

    public WordGroup getCurrentGroup() {
        if (currentGroupCache == null) {
            currentGroupCache = generateCurrentGroup();
        }
        return currentGroupCache;
    }

    private WordGroup generateCurrentGroup() {
        if (isInMix) {//在进行复习中
            // Mix mode is entered only at an odd index (see isNextMixGroup), so index - 1 is at
            // least 0 here.
            return new WordGroup(wordGroupList.get(currentStudyGroupIndex), wordGroupList.get(currentStudyGroupIndex - 1));
        }
        // Past the end of the list there is no group, and callers get null.
        if (currentStudyGroupIndex >= wordGroupList.size()) {
            return null;
        }
        WordGroup group = wordGroupList.get(currentStudyGroupIndex);
        // Changes the stored group in place, so any top-up words stay in wordGroupList.
        tryFullFinalGroup(group);
        return group;
    }

    private void tryFullFinalGroup(WordGroup group) {
        // Example: with 5 groups at index 4 and not in mix, a final group of 4 words takes up to 3
        // unfamiliar words from groups 0 to 3.
        if (isFinalNormalGroup() && isGroupNotFull(group)) {
            List<ClickStudyWord> words = new ArrayList<>(getAllWordsExceptFinalGroup());
            // Words with equal click counts keep the HashSet's iteration order, which is
            // unspecified.
            orderByClickTimes(words);//点击多的次数排在前面
            for (ClickStudyWord word : words) {
                if (!word.isFamiliar()) {//跳过认识的单词
                    if (isGroupNotFull(group)) {
                        // The added copy has its study record cleared, so it starts this group
                        // without its earlier counts.
                        ClickStudyWord copiedWord = word.clone();
                        copiedWord.clearStudyRecord();
                        group.addWord(copiedWord);
                    } else {
                        break;
                    }
                }
            }
        }
        // Re-sorts by familiarity so added words fall in among the group's own words.
        group.order();
    }

    private void orderByClickTimes(List<ClickStudyWord> list) {
        Collections.sort(list, new Comparator<ClickStudyWord>() {
            @Override
            public int compare(ClickStudyWord o1, ClickStudyWord o2) {
                if (o1.getClickTimes() < o2.getClickTimes()) {
                    return 1;
                } else if (o1.getClickTimes() > o2.getClickTimes()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * An empty list or a list of one group yields an empty set; duplicates collapse by
     * ClickStudyWord's equals and hashCode.
     */
    public Set<ClickStudyWord> getAllWordsExceptFinalGroup() {
        Set<ClickStudyWord> set = new HashSet<>();
        for (int i = 0; i < wordGroupList.size() - 1; i++) {
            set.addAll(wordGroupList.get(i).getWordList());
        }
        return set;
    }

    private boolean isFinalNormalGroup() {
        return !isInMix && (currentStudyGroupIndex == wordGroupList.size() - 1);
    }

    private boolean isGroupNotFull(WordGroup group) {
        // Seven words is the size the final group is filled to.
        return group.size() < 7;
    }

    /**
     * 合并到各组中
     * @param group
     */
    public void mergeMixGroupStudyRecord(WordGroup group) {
        // Each number in the mix group names a source group; only groups holding exactly that one
        // number receive the counts.
        List<Integer> groupNoList = group.getGroupNo();
        for (Integer groupNo : groupNoList) {
            for (WordGroup targetGroup : wordGroupList) {
                if (targetGroup.getGroupNo().size() == 1 && targetGroup.getGroupNo().get(0).equals(groupNo)) {
                    targetGroup.mergeWordClickTimes(group);
                }
            }
        }
    }

    /**
     * From index 0 the sequence is 0, 1, mix(1,0), 2, 3, mix(3,2), 4; a mix round keeps the index,
     * and the next call leaves mix mode and advances.
     */
    public void nextGroup() {
        if (isNextMixGroup()) {
            isInMix = true;
        } else {
            isInMix = false;
            currentStudyGroupIndex ++;
        }
        currentGroupCache = null;
    }

    public boolean isHaveRemainGroup() {
        if (isNextMixGroup()) {
            return true;
        } else {
            // With 4 groups at index 3, true is returned first because the mix round for groups 3
            // and 2 is pending; inside that round, 3 >= 3 gives false.
            return currentStudyGroupIndex >= (wordGroupList.size() - 1) ? false : true;
        }
    }

    private boolean isNextMixGroup() {
        if (isInMix) return false;
        // True only from a normal group at an odd index, so mix rounds follow groups 1, 3, 5 and
        // so on.
        return  currentStudyGroupIndex >= 1 && currentStudyGroupIndex % 2 == 1;
    }

    /**
     * Union of every group's words, including copies added to the final group.
     */
    public Set<ClickStudyWord> getAllWords() {
        Set<ClickStudyWord> set = new HashSet<>();
        for (WordGroup group : wordGroupList) {
            set.addAll(group.getWordList());
        }
        return set;
    }

    public boolean isEmpty() {
        return wordGroupList.isEmpty();
    }

    /**
     * Reads fields in the order writeToParcel writes them; the cached group may be null.
     */
    protected ClickStudyWordUnit(Parcel in) {
        wordGroupList = in.createTypedArrayList(WordGroup.CREATOR);
        currentStudyGroupIndex = in.readInt();
        isInMix = in.readByte() != 0;
        currentGroupCache = in.readParcelable(WordGroup.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order must match the Parcel constructor.
        dest.writeTypedList(wordGroupList);
        dest.writeInt(currentStudyGroupIndex);
        dest.writeByte((byte) (isInMix ? 1 : 0));
        dest.writeParcelable(currentGroupCache, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClickStudyWordUnit> CREATOR = new Creator<ClickStudyWordUnit>() {
        @Override
        public ClickStudyWordUnit createFromParcel(Parcel in) {
            return new ClickStudyWordUnit(in);
        }

        @Override
        public ClickStudyWordUnit[] newArray(int size) {
            return new ClickStudyWordUnit[size];
        }
    };
}
