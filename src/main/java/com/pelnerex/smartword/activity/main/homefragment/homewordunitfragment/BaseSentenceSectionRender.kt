/*
 * Fills one sentence section, with its short-sentence and long-sentence study and chuangguan
 * items, from the `CourseUnit` given at construction. `render` looks up each of the four item
 * views by id and hands it to an open refresh method. Each base refresh sets the item's name label
 * and its `R.id.text` line. Subclass overrides call super, as `@CallSuper` requires, and then add
 * icons or other widgets. Study items show a learned/total count. Chuangguan items show the last
 * score, or a placeholder from `getDoubtShortLine`, only when the unit is valid.
 */
package com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment

import android.content.Context
import android.support.annotation.CallSuper
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.wordunitchoose.view.WordUnitItemModel
import com.pelnerex.smartword.activity.wordunitchoose.view.WordUnitItemRender
import com.pelnerex.smartword.purejava.model.CourseUnit
import com.pelnerex.smartword.util.SimpleSpanBuilder

/**
 * 该render 是基类， 用于渲染句子section 中的短句、长句的学习与闯关条目，子类可覆盖以设置各自的图标
 * */
open class BaseSentenceSectionRender constructor(val context: Context, val courseUnit: CourseUnit){

    /**
     * Each lookup is null-checked, so a layout may hold any subset of the four items and the
     * missing ones are skipped without error. The refresh calls go through virtual dispatch, so a
     * subclass's overrides run here.
     */
    fun render(sentenceSectionView: View){
        sentenceSectionView.findViewById<View>(R.id.short_sentence_item_study)?.apply {
            refreshShortSentenceStudyItemView(this)
        }

        sentenceSectionView.findViewById<View>(R.id.short_sentence_item_chuangguan)?.apply {
            refreshShortSentenceChuangguanItemView(this)
        }

        sentenceSectionView.findViewById<View>(R.id.long_sentence_item_study)?.apply {
            refreshLongSentenceStudyItemView(this)
        }

        sentenceSectionView.findViewById<View>(R.id.long_sentence_item_chuangguan)?.apply {
            refreshLongSentenceChuangguanItemView(this)
        }
    }

    /**
     * Overrides must call this so that the label and count are set before they add their own
     * widgets on the same item view.
     */
    @CallSuper
    protected open fun refreshShortSentenceStudyItemView(itemView : View?){
        itemView?.findViewById<TextView>(R.id.item_view_name)?.apply {
            text = WordUnitItemModel.getShortSentenceButtonLable(courseUnit)
        }

        // If the unit is null the count text is not touched, so the view keeps whatever text it
        // already had.
        courseUnit.shortSentenceWordUnit?.apply {
            // Learned and total counts are joined, with only the learned part coloured
            // `R.color.c2_1`. For example, `learnedCount` 3 and `totalCount` 10 give "3/10" with
            // "3" coloured.
            val simpleSpanBuilder = SimpleSpanBuilder()
            simpleSpanBuilder.add(""+learnedCount, ForegroundColorSpan(this@BaseSentenceSectionRender.context.resources.getColor(R.color.c2_1)))
            simpleSpanBuilder.add("/"+totalCount)
            itemView?.findViewById<TextView>(R.id.text)?.apply {
                text = simpleSpanBuilder.build()
            }
        }
    }

    @CallSuper
    protected open fun refreshShortSentenceChuangguanItemView(itemView : View?){
        itemView?.findViewById<TextView>(R.id.item_view_name)?.apply {
            text = this@BaseSentenceSectionRender.context.getString(R.string.short_sentence_chuagnguan)
        }

        // This lookup may be null; both `setText` and `setTextColor` below receive it as it is.
        val textView = itemView?.findViewById<TextView>(R.id.text)

        /**
         * init text
         * */
        courseUnit.shortSentenceWordUnit.apply {
            // For an invalid unit neither the text nor its colour is changed.
            if(isValidUnit){
                // The score becomes a string by concatenation. A `lastChuangGuanScore` of 85 with
                // a chuangguan that happened yields "85分".
                val stringBuilder = getChuangGuanText(courseUnit.shortSentenceWordUnit.isChuangGuanHappened, ""+courseUnit.shortSentenceWordUnit.lastChuangGuanScore)
                textView?.apply {
                    setText(stringBuilder)
                }
                // The colour is picked by `WordUnitItemRender` from whether a chuangguan happened
                // and whether the last one succeeded.
                WordUnitItemRender.setTextColor(textView, courseUnit.shortSentenceWordUnit?.isChuangGuanHappened!!, courseUnit.shortSentenceWordUnit?.isLastChuangGuanSuccess()!!)
            }
        }
    }

    /**
     * Returns the score with "分" appended when a chuangguan happened; otherwise the score is
     * ignored and the overridable placeholder is returned. For example, (true, "90") gives "90分",
     * and (false, "90") gives the placeholder.
     */
    fun getChuangGuanText(isChuangGuanHappened : Boolean,chuangGuanScore : String) : CharSequence{
        return if(isChuangGuanHappened){
            chuangGuanScore+"分"
        }else{
            getDoubtShortLine()
        }
    }

    /**
     * This is the default placeholder for items with no chuangguan yet; subclasses may return a
     * different `CharSequence`.
     */
    protected open fun getDoubtShortLine() : CharSequence{
        return "— —"
    }

    @CallSuper
    protected open fun refreshLongSentenceStudyItemView(itemView : View?){
        itemView?.findViewById<TextView>(R.id.item_view_name)?.apply {
            text = WordUnitItemModel.getLongSentenceButtonLable(courseUnit)
        }

        // Same count logic as the short-sentence item, read from `longSentenceWordUnit`; a null
        // unit leaves the text unchanged.
        courseUnit.longSentenceWordUnit?.apply {
            val simpleSpanBuilder = SimpleSpanBuilder()
            simpleSpanBuilder.add(""+learnedCount, ForegroundColorSpan(this@BaseSentenceSectionRender.context.resources.getColor(R.color.c2_1)))
            simpleSpanBuilder.add("/"+totalCount)
            itemView?.findViewById<TextView>(R.id.text)?.apply {
                text = simpleSpanBuilder.build()
            }
        }
    }

    @CallSuper
    protected open fun refreshLongSentenceChuangguanItemView(itemView : View?){
        itemView?.findViewById<TextView>(R.id.item_view_name)?.apply {
            text = this@BaseSentenceSectionRender.context.getString(R.string.long_sentence_chuangguan)
        }

        // Same flow as the short-sentence chuangguan item, using `longSentenceWordUnit` and the
        // `long_sentence_chuangguan` label.
        val textView = itemView?.findViewById<TextView>(R.id.text)

        /**
         * init text
         * */
        courseUnit.longSentenceWordUnit.apply {
            if(isValidUnit){
                val stringBuilder = getChuangGuanText(courseUnit.longSentenceWordUnit.isChuangGuanHappened, ""+courseUnit.longSentenceWordUnit.lastChuangGuanScore)
                textView?.apply {
                    setText(stringBuilder)
                }
                WordUnitItemRender.setTextColor(textView, courseUnit.longSentenceWordUnit?.isChuangGuanHappened!!, courseUnit.longSentenceWordUnit?.isLastChuangGuanSuccess()!!)
            }
        }
    }
}
