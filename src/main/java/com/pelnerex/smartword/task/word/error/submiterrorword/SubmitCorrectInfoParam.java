/*
 * Builds the JSON body for a word error-correction report from a CorrectInfo. getBody copies into
 * a helper object the report's source type, linked words, target word, wordset ids, chosen error
 * codes, free-text note and word update time, then Gson serializes it. The helper classes' field
 * names become the JSON keys, so renaming a field changes the request.
 */
package com.pelnerex.smartword.task.word.error.submiterrorword;

import com.google.gson.Gson;
import com.pelnerex.smartword.model.CorrectErrorType;
import com.pelnerex.smartword.model.CorrectInfo;
import com.pelnerex.smartword.model.word.Word;

import java.util.ArrayList;

class SubmitCorrectInfoParam {
    private CorrectInfo correctInfo;
    
    public SubmitCorrectInfoParam(CorrectInfo correctInfo){
        // A null argument leaves the field unset.
        if(correctInfo != null){
            this.correctInfo = correctInfo;
        }
    }
    
    /**
     * 返回Json格式的请求参数
     */
    public String getBody(){
        SubmitCorrectInfoParamInner innerParam = new SubmitCorrectInfoParamInner();
        innerParam.source = correctInfo.getCorrectType().getCorrectType();
        // Each linked word becomes one detail entry, with its English as word and its Chinese as
        // meaning; the entry is added before its fields are filled, which works because the list
        // holds that same object.
        for(Word wordLink:correctInfo.getLinkWordList()) {
            WordInner wordInner = new WordInner();
            innerParam.detail.add(wordInner);
            wordInner.word = wordLink.getEnglish();
            wordInner.meaning = wordLink.getChinese();
        }
        innerParam.word = correctInfo.getWord().getEnglish();
        innerParam.student_wordset_id = correctInfo.getStudentWordsetId();
        innerParam.wordset_id = correctInfo.getWordsetId();
        // Only each error type's code goes into the type list, in the order
        // getCorrectErrorTypeList returns them.
        for(CorrectErrorType errorType:correctInfo.getCorrectErrorTypeList()){
            innerParam.type.add(errorType.code);
        }
        innerParam.description = correctInfo.getOtherInfo();
        // String.valueOf turns whatever getWordUpdateTime returns into text for resource_version.
        innerParam.resource_version = String.valueOf(correctInfo.getWordUpdateTime());
        Gson gson = new Gson();
        return gson.toJson(innerParam);
    }

    //JSON辅助用类
    public static class SubmitCorrectInfoParamInner {
        ArrayList<WordInner> detail = new ArrayList<>();
        String student_wordset_id;
        String wordset_id;
        ArrayList<String> type = new ArrayList<>();
        String word;
        String source;
        String description;
        String resource_version;
    }

    //JSON辅助用类
    public static class WordInner {
        String word;
        String meaning;
    }
}
