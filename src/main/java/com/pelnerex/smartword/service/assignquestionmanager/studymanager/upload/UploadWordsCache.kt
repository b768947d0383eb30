/*
 * Collects studied words in one in-memory list shared by all instances, then packages them one
 * group at a time for upload. addWord and addWords only append. packageCurrentGroup lets
 * mergeCache pick the entries whose positionGroupNo equals the group and fold duplicates of each
 * wordId into one. It wraps the merged list in HPStudySubmitKt, serializes it with Gson and hands
 * the JSON to pushGroupWords. It then removes only that group's entries, so other groups stay
 * until they are packaged or clear is called.
 */
package com.pelnerex.smartword.service.assignquestionmanager.studymanager.upload

import com.google.gson.Gson
import com.pelnerex.core.util.DS
import com.pelnerex.smartword.activity.reading.ReadingIdentity
import com.pelnerex.smartword.task.word.study.studysubmit.HPStudySubmitKt
import com.pelnerex.smartword.util.chooseSet
import com.saltedfishcaptain.flog.FLog
import kotlin.math.max

/**
 * 每组背得单词的上报缓存
 */
class UploadWordsCacheKt {

    companion object{
        /**
         * Shared by every instance; it holds words of all groups until packageCurrentGroup removes
         * those of the packaged group.
         */
        val cache: MutableList<UploadWordKt> = mutableListOf()
        /**
         * Also imported by UploadWordsTaskHandler, so both classes log under one tag.
         */
        const val TAG = "WordStudyActivity_DETAIL"
    }

    /**
     * 收集单词
     */
    @Synchronized
    fun addWords(words: List<UploadWordKt>){
        // The early return keeps the log below from reading words[0] of an empty list.
        if (DS.isEmpty(words)){
            return
        }

        FLog.tag(TAG).singleLine().print("add words to upload █ size:%d firstWord:%s",
                words.size, words[0].studyWord.content.word.english)
        cache.addAll(words)
    }

    @Synchronized
    fun addWord(word: UploadWordKt){
        FLog.tag(TAG).singleLine().print("add words to upload █ Word:%s", word.studyWord.content.word.english)
        cache.add(word)
    }

    /**
     * 清空所有缓存
     */
    @Synchronized
    fun clear(){
        cache.clear()
    }

    /**
     * 将当前组缓存的单词合并后封装成 JSON 字符串，交给 WordWaitingUpdateDatabaseHelper 存储
     */
    @Synchronized
    fun packageCurrentGroup(unitId: String,
                            groupNo: Int,
                            isComplete: Boolean,
                            isRemoveSpellPeriod: Boolean,
                            readingIdentity: ReadingIdentity,
                            dbHelp: WordWaitingUpdateDatabaseHelper){
        FLog.tag(TAG).singleLine().print("packageWords █ groupNo:%d isComplete:%b size:%d",
                groupNo, isComplete, cache.size)

        // With nothing cached there is nothing to push, and the database is left untouched.
        if (cache.isEmpty()) {
            return
        }

        val words = mergeCache(groupNo)
        // The cache holds words, but none belong to groupNo; they are kept for their own groups
        // and nothing is pushed.
        if (words.isEmpty()){
            FLog.e().tag(TAG).singleLine().print("ErrorPackage █ GroupNo error")
            return
        }

        val taskUnit = HPStudySubmitKt(words,unitId,groupNo,isComplete,isRemoveSpellPeriod,readingIdentity)
        val groupWordsJsonString = Gson().toJson(taskUnit)

        // The group leaves the cache only after pushGroupWords returns, so a throw before this
        // point keeps its words cached.
        dbHelp.pushGroupWords(unitId, groupNo,groupWordsJsonString)

        // Removes only the words of groupNo; words of other groups are kept for their own group.
        cache.removeAll { it.studyWord.controlParam.positionGroupNo == groupNo }
    }

    /**
     * 合并算法：同组,同wordId,进行合并
     *
     * 合并规则：
     * complete 取并, familiarType 取 completeLevel 较高者, statisticRecord 核心字段取并,
     * readChooseKnowDuration 取最后有效值, onceStudyTag 取最大
     */
    private fun mergeCache(
            groupNo: Int
    ): List<UploadWordKt>{
        val words = cache.filter { it.studyWord.controlParam.positionGroupNo == groupNo }
        val wordsMap = mutableMapOf<String,UploadWordKt>()
        for (word in words) {
            // The first entry seen for a wordId becomes the accumulator and later ones are folded
            // into it in place; for example, three entries of one wordId yield one object.
            if (wordsMap[word.studyWord.content.word.wordId] == null){
                wordsMap[word.studyWord.content.word.wordId] = word
            }else{
                // merge as one
                val one = wordsMap[word.studyWord.content.word.wordId]!!

                one.mergeComplete(word)

                // On equal completeLevel the later entry's familiarType wins.
                one.studyWord.familiarType =
                    if (one.studyWord.familiarType.completeLevel > word.studyWord.familiarType.completeLevel)
                        one.studyWord.familiarType
                    else
                        word.studyWord.familiarType

                one.studyWord.statisticRecord.core.merge(word.studyWord.statisticRecord.core)

                //readChooseKnowDuration 只在有效(大于 0)时覆盖
                val readChooseKnowDuration = word.studyWord.statisticRecord.readChooseKnowDuration
                // For durations 1200, 0 and 800 in cache order the result is 800, since a 0 never
                // overwrites.
                if (readChooseKnowDuration > 0){
                    one.studyWord.statisticRecord.readChooseKnowDuration = readChooseKnowDuration
                }

                //onceStudyTag 取最大值
                chooseSet(one, word,
                    { studyWord.statisticRecord.onceStudyTag },
                    { studyWord.statisticRecord.onceStudyTag = it },
                    ::max)
            }
        }

        // mutableMapOf keeps insertion order, so words come out in the order their wordId first
        // appeared.
        return ArrayList(wordsMap.values)
    }

    /**
     * Counts cached entries of all groups before any merging.
     */
    fun size(): Int {
        return cache.size
    }

}
