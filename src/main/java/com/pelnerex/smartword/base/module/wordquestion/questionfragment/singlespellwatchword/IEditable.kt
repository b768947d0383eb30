/*
 * Input contract for an editable answer: characters and deletions come in, submit returns a
 * result, and two hint actions exist.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword

interface IEditable {

    enum class SubmitResult {
        RIGHT, WRONG, IGNORE //提交的结果:正确、错误、忽略
    }

    /**
     * 输入文本
     */
    fun onInput(ch: Char)

    /**
     * 删除文本
     */
    fun onDelete()

    /**
     * 提交
     */
    fun onSubmit(): SubmitResult

    /**
     * 小贴士功能
     */
    fun onLittleTips()

    /**
     * tips 功能
     */
    fun onTips()

}
