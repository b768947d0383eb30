/*
 * Server form of a fill-in-the-blank sentence, converted by getModel into a WordSentence. Each '#'
 * in hollow_sentence marks a blank, and the text between blanks becomes stem sections. The answer
 * string, split on '#', supplies one answer group per blank in order. Each group is split on '|'
 * into the correct answer plus same-length alternatives. Meaning, hint and audio are passed
 * through, with a default AudioResource when no audio was sent.
 */
package com.pelnerex.smartword.model.word;

import android.text.TextUtils;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.base.module.wordquestion.model.wordsentence.WordSentence;
import com.pelnerex.smartword.util.MyMailUtils;
import com.saltedfishcaptain.flog.FLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HRSentence {
    public String hollow_sentence;
    public String answer;
    public String sentence_mean; // 可能是空串
    public String hint;
    public HRAudioResource audio_resource;

    /**
     * Returns null when hollow_sentence is empty so callers can drop malformed items. Otherwise it
     * always builds a WordSentence, even if some blanks had no answer.
     */
    public WordSentence getModel() {
        // 异常数据就返回null
        if (TextUtils.isEmpty(hollow_sentence)) {
            return null;
        }

        List<WordSentence.SentenceSection> sentenceSections = getSentenceSections();
        AudioResource audioResource = new AudioResource();
        // When DS.isNotNull rejects audio_resource, the sentence keeps a default AudioResource (id
        // -1, empty url) rather than null.
        if (DS.isNotNull(audio_resource, true)) {
            audioResource = audio_resource.getModel();
        }
        return new WordSentence(sentenceSections, DS.toString(sentence_mean), DS.toString(hint), audioResource);
    }

    /**
     * Example: hollow_sentence "I # an #." with answer "am|is|are#apple" yields stem "I ", blank
     * {am, is}, stem " an ", blank {apple}, stem ".".
     */
    private List<WordSentence.SentenceSection> getSentenceSections() {
        List<String> answerItems = DS.toStringList(answer, "#");
        List<WordSentence.SentenceSection> sections = new ArrayList<>();

        if (TextUtils.isEmpty(hollow_sentence)) {
            return sections;
        }

        Pattern pattern = Pattern.compile("#");
        Matcher matcher = pattern.matcher(hollow_sentence);

        int preEnd = 0; // 起点，每次匹配#时刷新，是前一个#的结束位置

        int i = 0; // 同matcher的快照遍历次序，标识第i个#，从0开始
        // 匹配#x#的位置，找到start和end位置
        while (matcher.find()) {
            int start = matcher.start(); // #的起点
            int end = matcher.end(); // #的终点

            // stem
            addStem(sections, preEnd, start);

            // hollow
            addHollow(answerItems, sections, i);

            i++;

            // end指向#之后的位置，下一段stem从这里开始
            preEnd = end;
        }

        // Adds the text after the last '#' as a final stem; this is skipped if the sentence ends
        // with '#'.
        addStem(sections, preEnd, hollow_sentence.length());
        return sections;
    }

    /**
     * Adds the span between the previous '#' and the current position as a non-blank section.
     * Empty spans, such as before a leading '#' or between two adjacent '#', are skipped.
     */
    private void addStem(List<WordSentence.SentenceSection> sections, int preEnd, int start) {
        // 更新每个段落
        if (start > preEnd) {
            // #v#con#ject#可以解析出 v con ject前面没有stem部分
            WordSentence.SentenceSection stem = new WordSentence.SentenceSection(new String[]{hollow_sentence.substring(preEnd, start)}, false);
            sections.add(stem);
        }
    }

    private void addHollow(List<String> answerItems, List<WordSentence.SentenceSection> sections, int i) {
        // hollow
        if (i < answerItems.size()) {
            List<String> list = DS.toStringList(answerItems.get(i), "|");

            // The first alternative is the correct answer, and the others are kept only if they
            // are the same length. So in "am|is|are" the three-letter "are" is dropped.
            String correct = list.get(0);  // 取出来最正确的答案
            int length = correct.length();

            List<String> result = new ArrayList<>();
            result.add(list.get(0));

            for (int j = 1; j < list.size(); j++) {
                // 截取所有长度等于correct的
                if (list.get(j).length() == length) {
                    result.add(list.get(j));
                }
            }

            WordSentence.SentenceSection hollowSection = new WordSentence.SentenceSection(result.toArray(new String[result.size()]), true);
            sections.add(hollowSection);


        } else {
            // Runs when a blank has no answer item, meaning there are more '#' than answer parts.
            // No section is added for that blank, the error is logged and sent through
            // MyMailUtils, and parsing continues.
            final String s = String.format("Sentence parse error! id:%s sentence:%s answer:%s", getSentenceId(), hollow_sentence, answer);
            FLog.e().tag("Sentence").singleLine().print(s);
            MyMailUtils.sendToBear("Sentence parse error", s);

        }
    }

    /**
     * Uses the audio resource id as the sentence id in the error text, or an empty string when
     * there is no audio.
     */
    private String getSentenceId() {
        if (audio_resource != null) {
            return DS.toString(audio_resource.id);
        }
        return "";
    }

}
