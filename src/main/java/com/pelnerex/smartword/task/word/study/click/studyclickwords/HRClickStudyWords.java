/*
 * Response model for click-study word groups. getWordGroups first copies base_config into the
 * global WordConfig, then turns each non-null group into a WordGroup of ClickStudyWord items,
 * sorted ascending by group number. The other getters expose the group to resume from, the unit
 * shorthand id and the maximum idle time. Each getter falls back to a default when data or
 * base_config is missing.
 */
package com.pelnerex.smartword.task.word.study.click.studyclickwords;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.activity.study.clickstudy.clickstudy.model.WordGroup;
import com.pelnerex.smartword.activity.study.clickstudy.clickstudy.wordlist.ClickStudyWord;
import com.pelnerex.smartword.base.module.wordquestion.model.FamiliarType;
import com.pelnerex.smartword.config.WordConfig;
import com.pelnerex.smartword.model.word.HRAudioResource;
import com.pelnerex.smartword.model.word.Pronunciation;
import com.pelnerex.smartword.model.word.Word;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HRClickStudyWords extends HttpResult {
    static class HRBaseConfig {
        String sound_type;
        String default_pos_switch;
        // 最大无操作时长
        String no_operate_max_time;
        //当前单词组索引
        String studied_group_no;
    }

    /**
     * click_num and type arrive as strings; getWordGroups converts them with DS.toInt, and type
     * then goes through FamiliarType.Type.valueOf.
     */
    static class HRWord {
        String word_id;
        String word;
        String word_meaning_pos;
        HRAudioResource audio_resource;
        String word_meaning;
        String click_num;
        // 熟悉度
        String type;
    }

    static class HRGroup {
        String click_group_no;
        List<HRWord> words;
    }

    static class HRData {
        HRBaseConfig base_config;
        List<HRGroup> list;
        String unit_shorthand_id;
    }

    HRData data;


    /**
     * Runs resolveStudyConfig before checking the list, so the settings are applied even when no
     * groups come back.
     */
    public List<WordGroup> getWordGroups() {
        resolveStudyConfig();

        // Compares only the first entry of each group's getGroupNo. Groups numbered 3, 1 and 2
        // come out as 1, 2, 3, and groups with equal numbers keep their server order because
        // Collections.sort is stable.
        Comparator comparator =
                new Comparator<WordGroup>() {
                    @Override
                    public int compare(WordGroup lhs, WordGroup rhs) {
                        if (lhs.getGroupNo().get(0) < rhs.getGroupNo().get(0)) {
                            return -1;
                        } else if (lhs.getGroupNo().get(0) > rhs.getGroupNo().get(0)) {
                            return 1;
                        }
                        return 0;
                    }
                };
        List<WordGroup> result = new ArrayList<>();
        if (!DS.isNotNull(data) || !DS.isNotEmpty(data.list)) {
            return result;
        }

        for (HRGroup hrGroup : data.list) {
            // 解析单词组
            if (!DS.isNotNull(hrGroup)) {
                continue;
            }

            // A group whose words are null or empty still becomes a WordGroup, with an empty list.
            List<ClickStudyWord> words = new ArrayList<>();
            if (DS.isNotEmpty(hrGroup.words)) {
                for (HRWord hrWords : hrGroup.words) {
                    if (!DS.isNotNull(hrWords)) {
                        continue;
                    }

                    Word word = new Word();
                    word.setWordId(DS.toString(hrWords.word_id));
                    word.setEnglish(DS.toString(hrWords.word));
                    word.setMeaningWithPos(DS.toStringList(hrWords.word_meaning_pos, "|"));
                    word.setMeaning(DS.toStringList(hrWords.word_meaning, "|"));

                    if (DS.isNotNull(hrWords.audio_resource))
                        word.setAudioResource(hrWords.audio_resource.getModel());

                    // Carries the server's per-word click count and familiarity level into the
                    // study item.
                    words.add(new ClickStudyWord(word, DS.toInt(hrWords.click_num), FamiliarType.Type.valueOf(DS.toInt(hrWords.type))));
                }
            }

            // click_group_no becomes the group number that the comparator sorts on.
            result.add(new WordGroup(words, DS.toInt(hrGroup.click_group_no)));

        }

        Collections.sort(result, comparator);
        return result;
    }

    //处理学习配置
    private void resolveStudyConfig() {
        if (!DS.isNotNull(data) || !DS.isNotNull(data.base_config)) {
            return;
        }

        HRBaseConfig baseConfig = data.base_config;
        //设置单词发音方式
        Pronunciation pronunciation =
                DS.toInt(baseConfig.sound_type) == 1
                        ? Pronunciation.AmericanPronunciation
                        : Pronunciation.BritishPronunciation;
        WordConfig.get().setPronunciation(pronunciation, true);
        //设置默认是否显示词性
        boolean defaultShowPOS = DS.toInt(baseConfig.default_pos_switch) == 1;
        WordConfig.get().setShowMeaningWithPos(defaultShowPOS, true);
    }

    //获取当前的学习点击的组
    public int getCurrentStudyGroupIndex() {
        return DS.isNotNull(data) && (DS.isNotNull(data.base_config)) ? DS.toInt(data.base_config.studied_group_no) : 0;
    }

    public String getUnitShortHandId() {
        // Gives "" when data is null; otherwise it passes unit_shorthand_id through DS.toString.
        return DS.isNotNull(data) ? DS.toString(data.unit_shorthand_id) : "";
    }

    /**
     * Gives 0 when data or base_config is missing. Otherwise it returns no_operate_max_time
     * converted with DS.toLong, with no unit conversion.
     */
    public long getMaxValidTime() {
        return DS.isNotNull(data) && (DS.isNotNull(data.base_config)) ? DS.toLong(data.base_config.no_operate_max_time) : 0;
    }
}
