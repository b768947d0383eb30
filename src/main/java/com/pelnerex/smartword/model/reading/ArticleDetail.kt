package com.pelnerex.smartword.model.reading

import android.text.TextUtils

/**
 * Status fields are compared as literal strings: only "2" means complete and only "1" means in
 * progress or chosen. Any other value, including empty, reads as false.
 */
class ArticleDetail(
    /**
     * 文章唯一标志(包括文章和练习)
     */
    var articleSign: String,
    /**
     * 文章id
     */
    val articleReadingId: String,
    private val status: String,
    private val wordStatus: String,
    private val isChooseWord: String
){
    /**
     * 文章是否学习完成
     * @return true 学习完成，false 未学习完成
     */
    val isStudyComplete: Boolean
        get() = "2" == status

    /**
     * 文章是否绑定
     * @return true 绑定，false 没有绑定
     */
    val isBind: Boolean
        get() = !TextUtils.isEmpty(articleReadingId)

    /**
     * 是否做过选词
     * @return true 做过选词，false 没做过
     */
    val isWordChoosed: Boolean
        get() = "1" == isChooseWord

    /**
     * 新词是否学习完成
     * @return true 完成，false 未完成
     */
    val isNewWordStudyComplete: Boolean
        get() = "2" == wordStatus

    /**
     * 学生是否正在新词学习中
     * @return true 正在新词学习中，false 不再识词状态
     */
    val isInNewWordStudyIng: Boolean
        get() = "1" == wordStatus

}
