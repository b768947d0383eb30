/*
 * Builds the request body for submitting familiar-word choices. The constructor reads the current
 * address and coordinates from BDLocationSingleton and records the student unit ID. It then
 * converts each SelectWord into an HPWord carrying its familiar-type code, word ID, English text
 * and a click group number.
 */
package com.pelnerex.smartword.task.word.study.click.choosefamiliarsubmit;

import com.pelnerex.smartword.activity.study.clickstudy.selectfamiliarwords.wordlist.SelectWord;
import com.pelnerex.smartword.model.Address;
import com.pelnerex.smartword.sdk.BDLocationSingleton;

import java.util.ArrayList;
import java.util.List;

public class HPSelectFamiliarWords {
    private String address;
    private String longitude;
    private String latitude;
    private String student_unit_id;
    private ArrayList<HPWord> words;

    public HPSelectFamiliarWords(List<SelectWord> list, String studentUnitID) {
        // The location is read once, so the body carries the position as of construction.
        Address addr = BDLocationSingleton.getAddress();
        this.address = addr.getAddr();
        this.longitude = addr.getLongitude();
        this.latitude = addr.getLatitude();
        this.student_unit_id = studentUnitID;

        words = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SelectWord selectWord = list.get(i);
            HPWord hpWord = new HPWord();
            hpWord.type = selectWord.getFamiliarType().typeCode + "";
            hpWord.word_id = selectWord.getWord().getWordId();
            hpWord.word = selectWord.getWord().getEnglish();
            // Groups follow list position in blocks of seven: indexes 0 to 6 get group 1, index 7
            // gets group 2 and index 14 gets group 3.
            hpWord.click_group_no = getGroupNum(i) + "";
            words.add(hpWord);
        }
    }

    private int getGroupNum(int i) {
        return (i / 7) + 1;
    }

    static class HPWord{
        private String type;
        private String word;
        private String word_id;
        private String click_group_no;
    }
}
