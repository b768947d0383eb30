/*
 * Turns the report returned after a vocabulary test into a ReportResult for display, with
 * getReportResultConfig as the entry point. When data is present, validateData first cross-checks
 * the answer counts. The level, suggestion, count and duration fields are then copied over, the
 * ability text is parsed by getAbilityItemList, and any listed word sets are mapped by
 * getWorSetList. Every server field arrives as a string and is converted through the DS helpers.
 * The greeting prefix uses the current user's profile name from User.
 */
package com.pelnerex.smartword.task.vocabulary.test.submit;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.modeldeprecated.vocabularytest.AbilityItem;
import com.pelnerex.smartword.modeldeprecated.vocabularytest.ReportResult;
import com.pelnerex.smartword.modeldeprecated.vocabularytest.ReportResultWordset;
import com.saltedfishcaptain.flog.FLog;

import java.util.ArrayList;
import java.util.List;

public class VocabularyTestReportResult extends HttpResult {

    public VocabularyTestReportResult.HRData data;

    public ReportResult getReportResultConfig() {
        ReportResult reportResult = new ReportResult();
        // With no data, an empty ReportResult is logged and returned.
        if (DS.isNotNull(this.data)) {
            validateData();
            reportResult.setVocabulary(DS.toString(this.data.vocabulary));
            reportResult.setLevel(DS.toString(this.data.level));
            // A null profile name becomes an empty string, so concatenation does not put the text
            // "null" in front of the greeting.
            String name = getUserName();
            if (name == null) {
                name = "";
            }
            // The prefix reads "<name>, classmate, your current English level is equivalent to",
            // and the server's level description is appended after it.
            String preFix = name + "同学，你目前的英语水平相当于";
            reportResult.setLevelDescription(preFix + DS.toString(this.data.level_description));
            reportResult.setAbility(DS.toString(this.data.ability));
            reportResult.setPrimarySuggestion(DS.toString(this.data.primary_suggestion));
            reportResult.setAdvancedSuggestion(DS.toString(this.data.advanced_suggestion));
            // Joins the two suggestions with the Chinese word for "or": primary "A" with advanced
            // "B" gives "A或B". A null or empty advanced suggestion leaves just "A".
            String sug = data.advanced_suggestion == null || data.advanced_suggestion.isEmpty()?
                    DS.toString(this.data.primary_suggestion) :
                    DS.toString(this.data.primary_suggestion)
                            + "或" + DS.toString(this.data.advanced_suggestion);
            reportResult.setSuggestion(sug);
            reportResult.setCreatedAt(DS.toString(this.data.created_at));
            reportResult.setTotalNum(DS.toString(this.data.total_num));
            reportResult.getAnswerStatics().setRightNum(DS.toInt(this.data.correct_num));
            reportResult.getAnswerStatics().setWrongNum(DS.toInt(this.data.wrong_num));
            reportResult.getAnswerStatics().setUnKnowNum(DS.toInt(this.data.unknown_num));
            reportResult.getAnswerStatics().setUnAnswerNum(DS.toInt(this.data.empty_num));
            double duration = DS.toDouble(DS.toString(this.data.duration));
            reportResult.setDuration(duration);
            reportResult.setAbilityList(getAbilityItemList());
            // Word sets are mapped only when the list is non-empty; otherwise the ReportResult
            // keeps its own default word-set list.
            if (DS.isNotEmpty(this.data.wordset_list)) {
                reportResult.setWordsetList(getWorSetList());
            }
        }
        LogUtil.d("VocabularyTestReportResult" + reportResult.toString());

        return reportResult;
    }

    private String getUserName() {
        return User.getUser().getProfile().getName();
    }

    /**
     * Parses all five counts with Integer.parseInt, which throws NumberFormatException for any
     * value that is not a plain integer. A mismatch, such as a total of 50 against 20+15+10+3=48,
     * is only logged through FLog, and the report is still built.
     */
    private void validateData() {
        int computeNum = Integer.parseInt(DS.toString(this.data.total_num));
        int subCorrectNum = Integer.parseInt(DS.toString(this.data.correct_num));
        int wrongNum = Integer.parseInt(DS.toString(this.data.wrong_num));
        int unKnownNum = Integer.parseInt(DS.toString(this.data.unknown_num));
        int emptyNum = Integer.parseInt(DS.toString(this.data.empty_num));
        if (computeNum != subCorrectNum + wrongNum + unKnownNum + emptyNum) {
            FLog.singleLine().print("数据返回错误：total_num！= (correct_num + wrong_num + unknown_num + empty_num)");
        }
    }

    /**
     * Splits the ability text into lines and each line on spaces: "A listening" gives symbol "A"
     * and content "listening". A line that does not split into exactly two parts still adds an
     * item, with neither field set. An empty ability string yields one such blank item.
     */
    private ArrayList<AbilityItem> getAbilityItemList() {
        ArrayList<AbilityItem> list = new ArrayList<>();
        String abilityStr = DS.toString(this.data.ability);
        String[] abilityArray = abilityStr.split("\n");
        for (String anAbilityArray : abilityArray) {
            AbilityItem abilityItem = new AbilityItem();
            String[] elements = anAbilityArray.split(" ");
            if (elements.length == 2) {
                abilityItem.setPreSymbol(elements[0]);
                abilityItem.setContent(elements[1]);
            }
            list.add(abilityItem);
        }
        return list;
    }

    private List<ReportResultWordset> getWorSetList() {
        List<ReportResultWordset> resultWordsetList = new ArrayList<>();
        // Index 0 is blank. Indexes 1 to 7 name the tiers in Chinese: primary-school vocabulary,
        // junior-high vocabulary, senior-high basic, senior-high advanced, college-English band 4,
        // band 6 and advanced vocabulary. So level "3" gives senior-high basic.
        String[] words = new String[]{
                "", "小学词汇", "初中词汇", "高中基础", "高中高级", "四级词汇", "六级词汇", "高阶词汇"};
        for (VocabularyTestReportResult.HRWordSet hrWordSet : this.data.wordset_list) {
            ReportResultWordset wordSet = new ReportResultWordset();
            wordSet.setLevel(DS.toString(hrWordSet.level));
            int idx = Integer.parseInt(DS.toString(hrWordSet.level));
            // An out-of-range level leaves the description unset rather than throwing. A
            // non-numeric level has already thrown NumberFormatException in the parse above.
            if (idx >= 0 && idx < words.length) {
                wordSet.setLevelDesc(words[Integer.parseInt(DS.toString(hrWordSet.level))]);
            }
            wordSet.setCorrectNum(DS.toString(hrWordSet.correct_num));
            wordSet.setTotalNum(DS.toString(hrWordSet.total_num));
            // Accuracy is computed only when the total is non-zero, which avoids dividing by zero.
            // The percentage is truncated: 2 of 3 gives 0.666… and "66%", and 45 of 60 gives
            // "75%".
            if (DS.toDouble(hrWordSet.total_num) != 0) {
                Double accuracy = DS.toDouble(hrWordSet.correct_num) / DS.toDouble(hrWordSet.total_num);
                String accuracyDesc = String.format("%d%%", (int) (accuracy * 100));
                wordSet.setAccuracy(accuracy);
                wordSet.setAccuracyDesc(accuracyDesc);
            }
            resultWordsetList.add(wordSet);
        }
        return resultWordsetList;
    }

    /**
     * Holds every report field as raw text; getReportResultConfig converts the counts and the
     * duration when it reads them.
     */
    public static class HRData {
        String vocabulary;
        String created_at;
        String total_num;
        String correct_num;
        String unknown_num;
        String empty_num;
        String level_description;
        String level;
        String wrong_num;
        String ability;
        String primary_suggestion;
        String advanced_suggestion;
        String duration;
        List<VocabularyTestReportResult.HRWordSet> wordset_list;
    }

    /**
     * One word-set tier: its numeric level plus its correct and total answer counts, all as
     * strings.
     */
    public static class HRWordSet {
        public String level;
        public String correct_num;
        public String total_num;
    }

    public VocabularyTestReportResult.HRData getData() {
        return data;
    }

    public void setData(HRData data) {
        this.data = data;
    }
}
